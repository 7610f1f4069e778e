/*
 * Wraps the idleCount value from JSON as a String, so callers must parse it before doing
 * arithmetic; a missing key leaves it null.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Количество свободных мест
 */
public class IdleRecord implements Serializable {
    @SerializedName("idleCount")
    private String idleCount;

    public String getIdleCount() {
        return idleCount;
    }

    public void setIdleCount(String idleCount) {
        this.idleCount = idleCount;
    }
}
