/*
 * Describes one failed API call to the screens that report it: the server's message and codes, the
 * exception that ended the call, and whether the session had expired. All fields but one are fixed
 * when Builder.build() copies them. The screen's own text id may still be set on the built object.
 * Anything never given to the builder keeps the Java default: null, 0 or false.
 */
package com.zaltalor.kvrachu.server.model;

/**
 * A failed call: an API error code replaced by NetworkErrorTransformer, or a thrown HTTP or
 * network exception. Built only through {@link Builder}.
 */
public class ErrorParams implements ApiCallResult {

    private final String errorMessage;
    private final int statusCode;
    private final int errorCode;
    private final Exception exception;
    private final boolean isExpired;
    /**
     * A screen's own text, shown instead of errorMessage when the failure is not a network one.
     * 0 means none.
     */
    private int notNetworkMessageResId;

    /**
     * Private, so Builder is the only way in; it copies the builder's values at this moment, and
     * notNetworkMessageResId starts at 0.
     */
    private ErrorParams(Builder builder) {
        this.errorMessage = builder.errorMessage;
        this.statusCode = builder.statusCode;
        this.errorCode = builder.errorCode;
        this.exception = builder.exception;
        this.isExpired = builder.isExpired;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Exception getException() {
        return exception;
    }

    public int getNotNetworkMessageResId() {
        return notNetworkMessageResId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isExpired() {
        return isExpired;
    }

    /**
     * The only field that can change after build(), so a screen can attach its text to an error it
     * received.
     */
    public void setNotNetworkMessageResId(int notNetworkMessageResId) {
        this.notNetworkMessageResId = notNetworkMessageResId;
    }

    @Override
    public String toString() {
        // Leaves out notNetworkMessageResId.
        return "ErrorParams{" +
                "errorCode=" + errorCode +
                ", statusCode=" + statusCode +
                ", errorMessage='" + errorMessage + '\'' +
                ", isExpired=" + isExpired +
                ", exception=" + exception +
                '}';
    }

    /**
     * Each setter returns the same builder so calls chain, and a setter called twice keeps its
     * last value. build() can run more than once; each call makes a new ErrorParams from the
     * current values.
     */
    public static class Builder {
        private String errorMessage;
        private int statusCode;
        private int errorCode;
        private Exception exception;
        private boolean isExpired;

        public Builder errorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public Builder statusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public Builder errorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder exception(Exception exception) {
            this.exception = exception;
            return this;
        }

        public Builder isExpired(boolean isExpired) {
            this.isExpired = isExpired;
            return this;
        }

        public ErrorParams build() {
            return new ErrorParams(this);
        }
    }
}
