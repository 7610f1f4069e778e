/*
 * Lets a host read the measure a chart currently highlights and move the highlight back to the
 * newest value.
 */
package com.zaltalor.kvrachu.ui.charts;

import com.zaltalor.kvrachu.model.HealthMeasure;

public interface IChartFragment {

    HealthMeasure getSelected();
    void fetchToLastValue();
}
