/*
 * Gson target for a list response: the attached Unit comes from attach_lpu and the remaining Units
 * from other_lpus, and either field stays null when its key is missing.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Units {
    @SerializedName("attach_lpu")
    private Unit attachLpu;

    @SerializedName("other_lpus")
    private List<Unit> otherLpus;


    public Unit getAttachLpu() {
        return attachLpu;
    }

    public List<Unit> getOtherLpus() {
        return otherLpus;
    }

    public void setAttachLpu(Unit attachLpu) {
        this.attachLpu = attachLpu;
    }

    public void setOtherLpus(List<Unit> otherLpus) {
        this.otherLpus = otherLpus;
    }
}
