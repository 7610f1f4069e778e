/*
 * Describes one hospital with its address, ids and names, plus two unit lists, main and other; the
 * emptiness checks guard the last-element getters, so callers get null rather than an exception.
 */
package com.zaltalor.kvrachu.server.model;

import java.io.Serializable;
import java.util.List;

public class ServiceHospital implements Serializable {
    String address;
    String full_address;
    String lpu_id;
    String lpu_name;
    String lpu_nick;
    List<ServiceHospitalUnit> main_units;
    List<ServiceHospitalUnit> other_units;

    public String getAddress() {
        return address;
    }

    public String getFull_address() {
        return full_address;
    }

    /**
     * Returns the final entry, e.g. index 2 for three units, or null when the list is null or has
     * no entries.
     */
    public ServiceHospitalUnit getLastMain() {
        if (isMainEmpty())
            return null;
        else
            return main_units.get(main_units.size() - 1);
    }

    public ServiceHospitalUnit getLastOther() {
        if (isOtherEmpty())
            return null;
        else
            return other_units.get(other_units.size() - 1);
    }

    public String getLpu_id() {
        return lpu_id;
    }

    public String getLpu_name() {
        return lpu_name;
    }

    public String getLpu_nick() {
        return lpu_nick;
    }

    public List<ServiceHospitalUnit> getMain_units() {
        return main_units;
    }

    public List<ServiceHospitalUnit> getOther_units() {
        return other_units;
    }

    /**
     * Treats a missing list the same as an empty one.
     */
    public boolean isMainEmpty() {
        return main_units == null || main_units.size() == 0;
    }

    public boolean isOtherEmpty() {
        return other_units == null || other_units.size() == 0;
    }
}
