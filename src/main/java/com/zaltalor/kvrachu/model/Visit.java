package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One visit date of a medical record history entry.
 */
public class Visit implements Serializable {

    @SerializedName("id")
    private Long id;
    @SerializedName("date")
    private String date;

    public String getDate() {
        return date;
    }

    public Long getId() {
        return id;
    }
}
