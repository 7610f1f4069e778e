package com.zaltalor.kvrachu.model;

import java.io.Serializable;

/**
 * Лаборатория
 */
public class Lab extends EMKDestination implements Serializable {

    /**
     * Passes every argument to EMKDestination in the same order; most are strings, so a swap still
     * compiles.
     */
    public Lab(String id, String labId, String serviceId, Object uslugaComplexTariffId, String lpuId, String bon, String cmn, String medPersonId, String lpuCode, String lpuName) {
        super(id, labId, serviceId, uslugaComplexTariffId, lpuId, bon, cmn, medPersonId, lpuCode, lpuName);
    }
}
