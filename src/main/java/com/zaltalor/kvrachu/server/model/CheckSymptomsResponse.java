package com.zaltalor.kvrachu.server.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Envelope of the symptom check before a home visit. status 1 means the visit may be requested;
 * any other status is a refusal explained by message.
 */
public class CheckSymptomsResponse extends ResponseBase<CheckSymptomsResponse.Data> {

    public static class Data implements Serializable {
        @SerializedName("status")
        private int status;
        @SerializedName("message")
        private String message;

        public String getMessage() {
            return message;
        }

        public int getStatus() {
            return status;
        }
    }
}
