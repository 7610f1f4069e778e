/*
 * Describes a health rate as shown to the user, grouping HealthRate items under one name and
 * optionally carrying reference id-value pairs for dictionary rates. isDictionary, getDicValue,
 * isEnable and isPressure derive answers from these fields without changing them.
 */
package com.zaltalor.kvrachu.model;

import java.io.Serializable;
import java.util.List;

/**
 * Описание показателя здоровья
 */
public class HealthRateGroupItem implements Serializable {
    /**
     * These bounds are Integer, unlike HealthRate's Float ones, so fractional limits cannot be
     * stored here; they stay null when unset.
     */
    Integer chartRate_Max;
    Integer chartRate_Min;
    String isGrouped;
    /**
     * The lists are declared as interfaces, so Java serialization of this object, including the
     * linked relateGroupItem, succeeds only if the runtime lists and their elements are
     * serializable.
     */
    List<HealthRate> items;
    String LabelObserveChartRate_IsShowValue;
    String RateType_Alias;
    String RateType_Name;
    String RateType_SysNick;
    List<HealthRateRefereceItem> reference;

    HealthRateGroupItem relateGroupItem;

    public Integer getChartRate_Max() {
        return chartRate_Max;
    }

    public Integer getChartRate_Min() {
        return chartRate_Min;
    }

    /**
     * Scans the list in order and returns the value of the first entry whose id equals the
     * argument, or null if none does; with ids "1" and "2", getDicValue("2") yields the second
     * value. A null reference list, a null argument or an entry with a null id throws
     * NullPointerException, so call isDictionary first.
     */
    public String getDicValue(String id) {
        for (HealthRateRefereceItem item : reference) {
            if (id.compareTo(item.id) == 0) {
                return item.value;
            }
        }
        return null;
    }

    public String getIsGrouped() {
        return isGrouped;
    }

    public List<HealthRate> getItems() {
        return items;
    }

    public String getLabelObserveChartRate_IsShowValue() {
        return LabelObserveChartRate_IsShowValue;
    }

    public String getRateType_Alias() {
        return RateType_Alias;
    }

    public String getRateType_Name() {
        return RateType_Name;
    }

    public String getRateType_SysNick() {
        return RateType_SysNick;
    }

    public List<HealthRateRefereceItem> getReference() {
        return reference;
    }

    public HealthRateGroupItem getRelateGroupItem() {
        return relateGroupItem;
    }

    /**
     * Проверка, является ли показатель справочным
     */
    public boolean isDictionary() {
        return this.reference != null && this.reference.size() > 0;
    }

    public boolean isEnable() {
        // True only for exactly "2"; "02" gives false, and a null string throws.
        return getLabelObserveChartRate_IsShowValue().compareTo("2") == 0;
    }

    /**
     * Проверка, является ли показатель давлением
     */
    public boolean isPressure() {
        // Stops at the first item whose sys nick matches either pressure nick. An empty list gives
        // false, while a null list or a null nick throws.
        for (HealthRate item : items) {
            if ((item.getRateType_SysNick().compareTo("systolic_blood_pressure") == 0) || (item.getRateType_SysNick().compareTo("diastolic_blood_pressure") == 0)) {
                return true;
            }
        }
        return false;
    }

    public void setChartRate_Max(Integer chartRate_Max) {
        this.chartRate_Max = chartRate_Max;
    }

    public void setChartRate_Min(Integer chartRate_Min) {
        this.chartRate_Min = chartRate_Min;
    }

    public void setIsGrouped(String isGrouped) {
        this.isGrouped = isGrouped;
    }

    public void setItems(List<HealthRate> items) {
        this.items = items;
    }

    public void setLabelObserveChartRate_IsShowValue(String labelObserveChartRate_IsShowValue) {
        LabelObserveChartRate_IsShowValue = labelObserveChartRate_IsShowValue;
    }

    public void setRateType_Alias(String rateType_Alias) {
        RateType_Alias = rateType_Alias;
    }

    public void setRateType_Name(String rateType_Name) {
        RateType_Name = rateType_Name;
    }

    public void setRateType_SysNick(String rateType_SysNick) {
        RateType_SysNick = rateType_SysNick;
    }

    public void setReference(List<HealthRateRefereceItem> reference) {
        this.reference = reference;
    }

    public void setRelateGroupItem(HealthRateGroupItem relateGroupItem) {
        this.relateGroupItem = relateGroupItem;
    }
}
