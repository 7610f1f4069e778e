/*
 * Holds two independent lists in memory: paid services and UslugaComplex entries from the server
 * model. Neither list is created here, so both read as null until their setters run, and the
 * getters return the stored lists directly.
 */
package com.zaltalor.kvrachu.manager.storage;

import com.zaltalor.kvrachu.model.PaidService;
import com.zaltalor.kvrachu.server.model.UslugaComplex;

import java.util.List;

public class PaidServicesStorage {

    private List<PaidService> paid_services;
    private List<UslugaComplex> uslugaComplexList;

    public List<PaidService> getPaidServices() {
        return paid_services;
    }

    public List<UslugaComplex> getUslugaComplexList() {
        return uslugaComplexList;
    }

    public void setPaidServices(List<PaidService> paid_services) {
        this.paid_services = paid_services;
    }

    public void setUslugaComplexList(List<UslugaComplex> uslugaComplexList) {
        this.uslugaComplexList = uslugaComplexList;
    }
}
