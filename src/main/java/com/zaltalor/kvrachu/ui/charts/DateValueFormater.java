/*
 * Turns an x-axis position into a date label by reading the millisecond string stored at that
 * index in dates and formatting it with the pattern in format; the chart fragment sets both fields
 * before attaching it.
 */
package com.zaltalor.kvrachu.ui.charts;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class DateValueFormater implements IAxisValueFormatter {

    public String[] dates;
    public String format = "dd";

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        try{
            // The int cast truncates toward zero, so -0.7 reads dates[0] while -1.5 gives index
            // -1, whose exception returns an empty label; positions at or past dates.length are
            // blank too.
            if (value<dates.length) {
                String ds = dates[(int) value];

                long longV = Long.parseLong(ds);
                Date date = new Date(longV);

                SimpleDateFormat df2 = new SimpleDateFormat(format, Locale.getDefault());
                return df2.format(date);
            }
        }catch(ArrayIndexOutOfBoundsException e){

        }
        return "";
    }
}
