/*
 * Response envelope listing HealthRateGroupItem groups, plus a top-level isPersonRatesExist value
 * that has no setter in this class.
 */
package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.HealthRateGroupItem;

import java.util.List;

public class RateTypesListResponse extends ResponseBase<List<HealthRateGroupItem>> {
    Long isPersonRatesExist;

    public Long getIsPersonRatesExist() {
        return isPersonRatesExist;
    }
}
