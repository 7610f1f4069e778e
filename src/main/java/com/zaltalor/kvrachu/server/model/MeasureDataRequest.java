/*
 * Request body for submitting measure readings for a person. The outer object carries the person
 * id, observation date, time-of-day id and feedback-method id, and each RateMeasures entry pairs a
 * rate id with one measured value. SerializedName annotations fix the server-side JSON keys, so
 * renaming a Java field leaves the wire format unchanged, while editing an annotation string
 * changes it.
 */
package com.zaltalor.kvrachu.server.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MeasureDataRequest extends RequestBase {
    @SerializedName("person_id")
    private Long personId;
    @SerializedName("ObserveDate")
    private String date;
    @SerializedName("TimeOfDay_id")
    private Integer dayTime;
    @SerializedName("FeedbackMethod_id")
    private Integer methodId;
    @SerializedName("RateMeasures")
    private List<RateMeasures> rateMeasures;

    public MeasureDataRequest() {
    }

    public MeasureDataRequest(String name, Long personId, String date, Integer dayTime, Integer methodId, List<RateMeasures> rateMeasures) {
        this.personId = personId;
        this.date = date;
        this.dayTime = dayTime;
        this.methodId = methodId;
        // The list is stored by reference and not copied, so changes the caller makes afterwards
        // show up in the serialized request.
        this.rateMeasures = rateMeasures;
    }

    public String getDate() {
        return date;
    }

    public Integer getDayTime() {
        return dayTime;
    }

    public Integer getMethodId() {
        return methodId;
    }

    public Long getPersonId() {
        return personId;
    }

    public List<RateMeasures> getRateMeasures() {
        return rateMeasures;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDayTime(Integer dayTime) {
        this.dayTime = dayTime;
    }

    public void setMethodId(Integer methodId) {
        this.methodId = methodId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public void setRateMeasures(List<RateMeasures> rateMeasures) {
        this.rateMeasures = rateMeasures;
    }

    /**
     * One measured value keyed by its Rate_id; Serializable so entries can also go through Java
     * serialization, independent of the Gson keys.
     */
    public static final class RateMeasures implements Serializable {
        @SerializedName("Rate_id")
        private Integer id;
        /**
         * Sent as a string, so a numeric reading must be formatted by the caller before it is put
         * into the entry.
         */
        @SerializedName("Measure_Value")
        private String value;

        public RateMeasures(Integer id, String value) {
            this.id = id;
            this.value = value;
        }

        public Integer getId() {
            return id;
        }

        public String getValue() {
            return value;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
