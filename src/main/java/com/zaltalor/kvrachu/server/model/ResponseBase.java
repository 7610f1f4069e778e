/*
 * Generic JSON envelope shared by server replies. error_code and error_msg report failure, data
 * holds the typed payload T, and offset and count carry paging values. Subclasses fix T so that
 * the data field parses to a concrete type, and isNoError reduces the error check to a comparison
 * with zero.
 */
package com.zaltalor.kvrachu.server.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseBase<T> implements Serializable, ApiCallResult {
    public static final int ERROR_CODE_NO_ERROR = 0;
    /**
     * error_code values common to all replies; ResendEmailResponse, PhoneSendCodeResponse and
     * PhoneVerifyCodeResponse add codes 104 to 110 on top of these.
     */
    public static int ERROR_CODE_MISSING_REQUIRED_SESSION = 1;
    public static int ERROR_CODE_INVALID_SESSION = 2;
    public static int ERROR_CODE_MISSING_REQUIRED_PARAMETER = 3;
    public static int ERROR_CODE_ERROR_INCOMING_PARAMETERS = 4;
    public static int ERROR_CODE_TRY_EDIT_DB_BY_DEMO_USER = 5;

    /**
     * HTTP status values, a separate channel from the error_code field in the response body.
     */
    public static int HTTP_ERROR_CODE_INVALID_API_KEY_OR_NOT_SEND = 401;
    public static int HTTP_ERROR_CODE_CALL_NOT_EXIST_METHOD = 404;

    /**
     * Primitive int, so a body without error_code leaves it at 0 and the reply counts as
     * successful.
     */
    @SerializedName("error_code")
    private int errorCode;
    @SerializedName("error_msg")
    private String errorString;
    @SerializedName("data")
    private T data;

    /**
     * Boxed Integers stay null when a reply carries no paging keys.
     */
    @SerializedName("offset")
    private Integer offset;
    @SerializedName("count")
    private Integer count;

    public Integer getCount() {
        return count;
    }

    public T getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorString() {
        return errorString;
    }

    public Integer getOffset() {
        return offset;
    }

    /**
     * True only when errorCode equals ERROR_CODE_NO_ERROR (0); any other value, including 401 or
     * 404 if one was stored here, yields false.
     */
    public boolean isNoError() {
        if (errorCode != ERROR_CODE_NO_ERROR) {
            return false;
        }
        return true;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorString(String errorString) {
        this.errorString = errorString;
    }

    /**
     * Embeds data through its own toString, so a large payload list produces a long log string.
     */
    @Override
    public String toString() {
        return "Response{" +
                "errorCode=" + errorCode +
                ", data=" + data +
                ", errorString='" + errorString + '\'' +
                ", count=" + count +
                ", offset=" + offset +
                '}';
    }
}
