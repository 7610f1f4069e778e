package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.HealthMeasure;

import java.util.List;

/**
 * Envelope whose data is the list of health diary measures.
 */
public class LabelObserveChartMeasuresResponse extends ResponseBase<List<HealthMeasure>> {

}
