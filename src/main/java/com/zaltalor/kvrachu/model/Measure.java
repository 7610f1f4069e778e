/*
 * Bundles a list of MeasureMetric readings with a list of Rates under the Gson keys measures and
 * rates. The constructor stores both lists as given, so later changes to the caller's lists show
 * here too.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Measure implements Serializable {
    @SerializedName("measures")
    private List<MeasureMetric> measures;
    @SerializedName("rates")
    private List<Rates> rates;

    public Measure(List<MeasureMetric> measures, List<Rates> rates) {
        this.measures = measures;
        this.rates = rates;
    }

    public List<MeasureMetric> getMeasures() {
        return measures;
    }

    public List<Rates> getRates() {
        return rates;
    }

    public void setMeasures(List<MeasureMetric> measures) {
        this.measures = measures;
    }

    public void setRates(List<Rates> rates) {
        this.rates = rates;
    }
}
