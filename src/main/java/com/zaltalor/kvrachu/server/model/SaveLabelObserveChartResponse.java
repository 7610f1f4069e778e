/*
 * Response envelope whose data returns a list of HealthMeasure entries.
 */
package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.HealthMeasure;

import java.util.List;

public class SaveLabelObserveChartResponse extends ResponseBase<List<HealthMeasure>>{
}
