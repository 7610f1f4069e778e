/*
 * Gson binds lpu_id and lpuregion_id to primitive longs, so a key missing from the JSON leaves 0
 * rather than null, and callers cannot tell an absent id from zero.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Участок пользователя
 */
public class LpuRegion implements Serializable {
    @SerializedName("lpu_id")
    private long lpuId;
    @SerializedName("lpuregion_id")
    private long lpuregionId;

    public long getLpuId() {
        return lpuId;
    }

    public long getLpuregionId() {
        return lpuregionId;
    }

    public void setLpuId(long lpuId) {
        this.lpuId = lpuId;
    }

    public void setLpuregionId(long lpuregionId) {
        this.lpuregionId = lpuregionId;
    }
}
