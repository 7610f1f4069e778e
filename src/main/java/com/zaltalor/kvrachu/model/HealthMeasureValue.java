/*
 * Holds one reading of a HealthMeasure: a RateType_SysNick key and its value as a string. It is
 * built either from a Cursor row carrying all ids, or from just a key and a value. HealthMeasure
 * getters match readings by this key, ignoring case, and parse the value into a float.
 */
package com.zaltalor.kvrachu.model;

import android.database.Cursor;

import java.io.Serializable;

public class HealthMeasureValue implements Serializable {

    String LabelObserveChartRate_id;                    //LabelObserveChartRate_id - ключ таблицы
    String LabelObserveChartMeasure_id;                 //LabelObserveChartMeasure_id - ключ LabelObserveChartInfo_id
    String RateType_SysNick;                            //RateType_SysNick - поле только для быстрого поиска
    String LabelObserveChartMeasure_Value;              //LabelObserveChartMeasure_Value - значение
    String LabelObserveChartMeasure_outGUID;            // LabelObserveChartMeasure_outGUID - идентификатор

    /**
     * Column 0 is not read. Columns 1 to 5 must hold, in order, the key, rate id, measure id,
     * value and outGUID, which differs from the field declaration order.
     */
    public HealthMeasureValue(Cursor cursor) {
        this.RateType_SysNick = cursor.getString(1);
        this.LabelObserveChartRate_id = cursor.getString(2);
        this.LabelObserveChartMeasure_id = cursor.getString(3);
        this.LabelObserveChartMeasure_Value = cursor.getString(4);
        this.LabelObserveChartMeasure_outGUID = cursor.getString(5);
    }

    /**
     * Builds a reading not linked to stored rows: all three ids stay null and only the key and
     * value are set.
     */
    public HealthMeasureValue(String RateType_SysNick
            , String LabelObserveChartMeasure_Value) {
        this.RateType_SysNick = RateType_SysNick;
        this.LabelObserveChartRate_id = null;
        this.LabelObserveChartMeasure_id = null;
        this.LabelObserveChartMeasure_Value = LabelObserveChartMeasure_Value;
        this.LabelObserveChartMeasure_outGUID = null;
    }

    public String getLabelObserveChartMeasure_Value() {
        return LabelObserveChartMeasure_Value;
    }

    public String getLabelObserveChartMeasure_id() {
        return LabelObserveChartMeasure_id;
    }

    public String getLabelObserveChartMeasure_outGUID() {
        return LabelObserveChartMeasure_outGUID;
    }

    public String getLabelObserveChartRate_id() {
        return LabelObserveChartRate_id;
    }

    public String getRateType_SysNick() {
        return RateType_SysNick;
    }

    /**
     * The value is stored as given. HealthMeasure.getValue accepts a comma decimal, while getHigh,
     * getLow and getPulseValue need a dot.
     */
    public void setLabelObserveChartMeasure_Value(String labelObserveChartMeasure_Value) {
        LabelObserveChartMeasure_Value = labelObserveChartMeasure_Value;
    }

    public void setLabelObserveChartMeasure_id(String labelObserveChartMeasure_id) {
        LabelObserveChartMeasure_id = labelObserveChartMeasure_id;
    }

    public void setLabelObserveChartMeasure_outGUID(String labelObserveChartMeasure_outGUID) {
        LabelObserveChartMeasure_outGUID = labelObserveChartMeasure_outGUID;
    }

    public void setLabelObserveChartRate_id(String labelObserveChartRate_id) {
        LabelObserveChartRate_id = labelObserveChartRate_id;
    }

    public void setRateType_SysNick(String rateType_SysNick) {
        RateType_SysNick = rateType_SysNick;
    }
}
