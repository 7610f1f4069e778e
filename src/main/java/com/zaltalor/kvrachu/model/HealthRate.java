/*
 * Holds the description of one health rate: its type ids, names and aliases, the binding group it
 * belongs to, chart bounds with a scale step, and a unit name. Every field is a plain value
 * reached through a matching getter and setter, with no validation or derived state.
 * HealthRateGroupItem keeps a list of these as its items, and its isPressure reads each one's
 * RateType_SysNick to decide whether the group holds blood pressure.
 */
package com.zaltalor.kvrachu.model;

import java.io.Serializable;

/**
 * Данные о показателе здоровья
 */
public class HealthRate implements Serializable {
    /**
     * Fields are package-private, so code in the same package can read or write them directly,
     * bypassing the setters. With no serialization annotation, a name-based mapper would use these
     * exact mixed-case names as keys, so renaming a field changes its key.
     */
    String LabelObserveChartRate_IsShowValue;
    String LabelObserveChartRate_id;
    String RateType_Alias;
    String RateType_BindingGroupAlias;
    String RateType_BindingGroupName;
    String RateType_BindingGroupSysNick;
    String RateType_Name;
    /**
     * HealthRateGroupItem.isPressure reads this with a case-sensitive compareTo, so a null here
     * throws there, and only exact lowercase nicks such as systolic_blood_pressure match.
     */
    String RateType_SysNick;
    String RateType_id;
    String RateValueType_id;
    /**
     * Bounds and step are boxed Floats that stay null when unset; unboxing a null into a float,
     * for example in chart arithmetic, throws NullPointerException.
     */
    Float chartRate_Max;
    Float chartRate_Min;
    Float scale_step;
    String unit_name;

    public Float getChartRate_Max() {
        return chartRate_Max;
    }

    public Float getChartRate_Min() {
        return chartRate_Min;
    }

    public String getLabelObserveChartRate_IsShowValue() {
        return LabelObserveChartRate_IsShowValue;
    }

    public String getLabelObserveChartRate_id() {
        return LabelObserveChartRate_id;
    }

    public String getRateType_Alias() {
        return RateType_Alias;
    }

    public String getRateType_BindingGroupAlias() {
        return RateType_BindingGroupAlias;
    }

    public String getRateType_BindingGroupName() {
        return RateType_BindingGroupName;
    }

    public String getRateType_BindingGroupSysNick() {
        return RateType_BindingGroupSysNick;
    }

    public String getRateType_Name() {
        return RateType_Name;
    }

    public String getRateType_SysNick() {
        return RateType_SysNick;
    }

    public String getRateType_id() {
        return RateType_id;
    }

    public String getRateValueType_id() {
        return RateValueType_id;
    }

    public Float getScale_step() {
        return scale_step;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setChartRate_Max(Float chartRate_Max) {
        this.chartRate_Max = chartRate_Max;
    }

    public void setChartRate_Min(Float chartRate_Min) {
        this.chartRate_Min = chartRate_Min;
    }

    public void setLabelObserveChartRate_IsShowValue(String labelObserveChartRate_IsShowValue) {
        LabelObserveChartRate_IsShowValue = labelObserveChartRate_IsShowValue;
    }

    public void setLabelObserveChartRate_id(String labelObserveChartRate_id) {
        LabelObserveChartRate_id = labelObserveChartRate_id;
    }

    public void setRateType_Alias(String rateType_Alias) {
        RateType_Alias = rateType_Alias;
    }

    public void setRateType_BindingGroupAlias(String rateType_BindingGroupAlias) {
        RateType_BindingGroupAlias = rateType_BindingGroupAlias;
    }

    public void setRateType_BindingGroupName(String rateType_BindingGroupName) {
        RateType_BindingGroupName = rateType_BindingGroupName;
    }

    public void setRateType_BindingGroupSysNick(String rateType_BindingGroupSysNick) {
        RateType_BindingGroupSysNick = rateType_BindingGroupSysNick;
    }

    public void setRateType_Name(String rateType_Name) {
        RateType_Name = rateType_Name;
    }

    public void setRateType_SysNick(String rateType_SysNick) {
        RateType_SysNick = rateType_SysNick;
    }

    public void setRateType_id(String rateType_id) {
        RateType_id = rateType_id;
    }

    public void setRateValueType_id(String rateValueType_id) {
        RateValueType_id = rateValueType_id;
    }

    public void setScale_step(Float scale_step) {
        this.scale_step = scale_step;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }
}
