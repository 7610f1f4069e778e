/*
 * Describes a medical service with descriptions, a list id, a name and boolean flags; two fields,
 * a paid-service flag and a service type, can also be changed through setters.
 */
package com.zaltalor.kvrachu.server.model;

import android.text.TextUtils;

import java.io.Serializable;

public class UslugaComplex implements Serializable {
    String description;
    String description_short;
    boolean is_allowed_by_age;
    boolean is_pay;
    String list_id;
    String name;
    boolean only_attach;
    boolean isPaidService;
    /**
     * Read through getServiceType, which turns null or empty into "".
     */
    String sServiceType;

    public String getDescription() {
        return description;
    }

    public String getDescription_short() {
        return description_short;
    }

    /**
     * Exposes list_id under a camel-case getter name.
     */
    public String getListId() {
        return list_id;
    }

    public String getName() {
        return name;
    }

    public String getServiceType() {
        return TextUtils.isEmpty(sServiceType) ? "" : sServiceType;
    }

    public boolean isIs_allowed_by_age() {
        return is_allowed_by_age;
    }

    public boolean isIs_pay() {
        return is_pay;
    }

    public boolean isOnly_attach() {
        return only_attach;
    }

    /**
     * Separate from isIs_pay; the class keeps the two flags independently and never syncs them.
     */
    public boolean isPaidService() {
        return isPaidService;
    }

    public void setPaidService(boolean isPaidService) {
        this.isPaidService = isPaidService;
    }

    public void setServiceType(String sServiceType) {
        this.sServiceType = sServiceType;
    }

}
