package com.zaltalor.kvrachu.server.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Envelope whose data names the room a doctor receives in at one slot.
 */
public class DoctorRoomResponse extends ResponseBase<DoctorRoomResponse.Data> {

    public static class Data implements Serializable {
        @SerializedName("room")
        private String room;

        public String getRoom() {
            return room;
        }
    }
}
