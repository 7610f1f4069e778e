/*
 * Labels an axis from a dictionary group: the axis value is truncated to an int, turned into a
 * string key and looked up through getDicValue of the HealthRateGroupItem given at construction.
 */
package com.zaltalor.kvrachu.ui.charts;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.zaltalor.kvrachu.model.HealthRateGroupItem;

public class ChartDictionaryFormatter implements IAxisValueFormatter {
    
    public HealthRateGroupItem groupItem;
    
    public ChartDictionaryFormatter(HealthRateGroupItem group){
        groupItem = group;
    }
    
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        try {
            // A missing group, a null or empty reference list, or an
            // ArrayIndexOutOfBoundsException from the lookup all yield an empty label; e.g. 2.9
            // looks up key "2".
            if (groupItem != null && groupItem.getReference() != null && groupItem.getReference().size() > 0) {
                return groupItem.getDicValue(String.valueOf((int)value));
            }
        }catch(ArrayIndexOutOfBoundsException e){

        }
        return "";
    }
}
