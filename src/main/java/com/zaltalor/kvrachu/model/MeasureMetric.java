/*
 * Models one dated observation: Gson fills ChartInfo_id, the ObserveDate string and a list of
 * MeasureValue readings, each pairing a Rate_id and a SysNick with a Float value. Both classes are
 * plain Serializable holders whose constructors store their arguments unchanged. MeasureValue is a
 * static nested type, so it can be created and serialized without an outer instance.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Изменение показателей
 */
public class MeasureMetric implements Serializable {
    @SerializedName("ChartInfo_id")
    private Long id;
    @SerializedName("ObserveDate")
    private String date;
    @SerializedName("Measure_Values")
    private List<MeasureValue> measure;

    public MeasureMetric(Long id, String date, List<MeasureValue> measure) {
        this.id = id;
        this.date = date;
        this.measure = measure;
    }

    public String getDate() {
        return date;
    }

    public Long getId() {
        return id;
    }

    public List<MeasureValue> getMeasure() {
        return measure;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMeasure(List<MeasureValue> measure) {
        this.measure = measure;
    }

    @Override
    public String toString() {
        // Prints the nested list through its own toString. MeasureValue defines no toString of its
        // own, so each reading appears as its class name and hash, for example MeasureMetric{id=7,
        // date='x', measure=[...MeasureValue@1b6d3586]}.
        return "MeasureMetric{" +
                "id=" + id +
                ", date='" + date + '\'' +
                ", measure=" + measure +
                '}';
    }

    public static final class MeasureValue implements Serializable {
        @SerializedName("Rate_id")
        private Long id;
        @SerializedName("SysNick")
        private String sysNick;
        /**
         * The value is boxed, so a reading without Measure_Value stays null and unboxing it
         * throws.
         */
        @SerializedName("Measure_Value")
        private Float value;

        public MeasureValue(Long id, String sysNick, Float value) {
            this.id = id;
            this.sysNick = sysNick;
            this.value = value;
        }

        public Long getId() {
            return id;
        }

        public String getSysNick() {
            return sysNick;
        }

        public Float getValue() {
            return value;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setSysNick(String sysNick) {
            this.sysNick = sysNick;
        }

        public void setValue(Float value) {
            this.value = value;
        }
    }
}
