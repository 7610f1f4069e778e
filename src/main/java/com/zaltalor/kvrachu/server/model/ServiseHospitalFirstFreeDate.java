/*
 * Holds Free, Pay, Reserved and Total as strings alongside a first free date, the one value
 * normalized on read.
 */
package com.zaltalor.kvrachu.server.model;

import android.text.TextUtils;

import java.io.Serializable;

public class ServiseHospitalFirstFreeDate implements Serializable {
    String FirstFreeDate;
    String Free;
    String Pay;
    String Reserved;
    String Total;

    /**
     * TextUtils.isEmpty covers both null and length zero, so callers always get a non-null string.
     */
    public String getFirstFreeDate() {
        return TextUtils.isEmpty(FirstFreeDate) ? "" : FirstFreeDate;
    }

    public String getFree() {
        return Free;
    }

    public String getPay() {
        return Pay;
    }

    public String getReserved() {
        return Reserved;
    }

    public String getTotal() {
        return Total;
    }
}
