/*
 * Coordinates arrive and stay as strings, so a caller must parse lat and lng to numbers and handle
 * null when a key is absent.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The map centre of a region.
 */
public class MapData implements Serializable {

    @SerializedName("lat")
    private String lat;
    @SerializedName("lng")
    private String lng;

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
