package com.zaltalor.kvrachu.server.model;

import com.google.gson.annotations.SerializedName;
import com.zaltalor.kvrachu.model.DoctorSubscribe;

import java.util.List;

/**
 * One page of the doctor search, plus the number of all matching doctors and the cost range of the
 * paid ones.
 */
public class DoctorsSubscribeResponse extends ResponseBase<List<DoctorSubscribe>> {

    @SerializedName("minCost")
    private Long minCost;
    @SerializedName("maxCost")
    private Long maxCost;
    /**
     * Primitive, so a missing key reads as 0 ("no doctors").
     */
    @SerializedName("totalCount")
    private long totalCount;

    public Long getMaxCost() {
        return maxCost;
    }

    public Long getMinCost() {
        return minCost;
    }

    public long getTotalCount() {
        return totalCount;
    }
}
