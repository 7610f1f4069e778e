/*
 * Describes a service unit within a hospital, with its ids, names, address, tariff and an optional
 * first-free-date block; getFirstFreeDate flattens that block to a plain string.
 */
package com.zaltalor.kvrachu.server.model;

import java.io.Serializable;

public class ServiceHospitalUnit implements Serializable {
    Boolean attach_unit;
    /**
     * May be null; read it through getFirstFreeDate to avoid handling that case.
     */
    ServiseHospitalFirstFreeDate first_free_date;
    String lpubuilding_name;
    Long lpuunit_id;
    String lpuunit_name;
    String medservice_address;
    Long medservice_id;
    String medservice_name;
    String medservice_nick;
    String tariff;
    Long uslugacomplex_id;

    public Boolean getAttach_unit() {
        return attach_unit;
    }

    /**
     * Gives "" when the block is null, otherwise the nested value, which itself turns null or
     * empty into "", so the result is never null.
     */
    public String getFirstFreeDate() {
        return first_free_date != null ? first_free_date.getFirstFreeDate() : "";
    }

    public ServiseHospitalFirstFreeDate getFirst_free_date() {
        return first_free_date;
    }

    public String getLpubuilding_name() {
        return lpubuilding_name;
    }

    public Long getLpuunit_id() {
        return lpuunit_id;
    }

    public String getLpuunit_name() {
        return lpuunit_name;
    }

    public String getMedservice_address() {
        return medservice_address;
    }

    public Long getMedservice_id() {
        return medservice_id;
    }

    public String getMedservice_name() {
        return medservice_name;
    }

    public String getMedservice_nick() {
        return medservice_nick;
    }

    public String getTariff() {
        return tariff;
    }

    public Long getUslugacomplex_id() {
        return uslugacomplex_id;
    }
}
