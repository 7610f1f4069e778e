/*
 * Pairs one attach_lpu hospital with a list of other_lpus hospitals, exposed through getters only.
 */
package com.zaltalor.kvrachu.server.model;

import java.io.Serializable;
import java.util.List;

public class ServiceData implements Serializable {
    ServiceHospital attach_lpu;
    List<ServiceHospital> other_lpus;

    public ServiceHospital getAttach_lpu() {
        return attach_lpu;
    }

    public List<ServiceHospital> getOther_lpus() {
        return other_lpus;
    }
}
