package com.zaltalor.kvrachu.server.model;

import com.google.gson.annotations.SerializedName;
import com.zaltalor.kvrachu.model.Doctor;
import com.zaltalor.kvrachu.model.TagItem;

import java.io.Serializable;

/**
 * Envelope of the slot offered from a waiting queue: the slot (day, time, room) and its doctor.
 */
public class DoctorInfoAndTTGInfoBase extends ResponseBase<DoctorInfoAndTTGInfoBase.Data> {

    public static class Data implements Serializable {
        @SerializedName("ttgInfo")
        private TagItem ttgInfo;
        @SerializedName("doctorInfo")
        private Doctor doctorInfo;

        public Doctor getDoctorInfo() {
            return doctorInfo;
        }

        public TagItem getTtgInfo() {
            return ttgInfo;
        }
    }
}
