/*
 * Represents one health observation: a dated entry with complaint text and time-of-day ids, plus a
 * list of HealthMeasureValue readings. It is built either from a Cursor row, which leaves the
 * readings null, or from a date, complaint and readings list, which leaves the ids null and
 * measureId at -1. The typed getters scan the readings for a RateType_SysNick key and parse its
 * string value into a float. So the list must be set, by the constructor or setMeasures, before
 * they run. Both constructors fix the source id to the string 7.
 */
package com.zaltalor.kvrachu.model;

import android.database.Cursor;

import com.zaltalor.kvrachu.util.DateUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HealthMeasure implements Serializable {


    String LabelObserveChartInfo_id;                //LabelObserveChartInfo_id - ключ таблицы
    String LabelObserveChartInfo_ObserveDate;
    String LabelObserveChartInfo_Complaint;         //LabelObserveChartInfo_Complaint - жалобы
    String TimeOfDay_id;                            //TimeOfDay_id - ключ таблицы суток. =LabelObserveChartInfo.TimeOfDay_id
    String TimeOfDay_Name;                          //TimeOfDay_Name - наименование суток TimeOfDay_Name
    String FeedbackMethod_id;
    String LabelObserveChartSource_id;              //LabelObserveChartSource_id - ключ таблицы источник ПД. Для БЭС значение равное 7.
    Long measureId;
    Date obsrvDate;
    List<HealthMeasureValue> measures;

    /**
     * Reads columns by position: 0 is the numeric measureId, and 1 to 6 feed the string fields in
     * declaration order, so the query must select them in exactly that order.
     */
    public HealthMeasure(Cursor cursor) {
        measureId = cursor.getLong(0);
        LabelObserveChartInfo_id = cursor.getString(1);
        LabelObserveChartInfo_ObserveDate = cursor.getString(2);
        LabelObserveChartInfo_Complaint = cursor.getString(3);
        TimeOfDay_id = cursor.getString(4);
        TimeOfDay_Name = cursor.getString(5);
        FeedbackMethod_id = cursor.getString(6);
        LabelObserveChartSource_id = "7";
        this.measures = null;
    }

    public HealthMeasure(String LabelObserveChartInfo_ObserveDate
            , String LabelObserveChartInfo_Complaint
            , List<HealthMeasureValue> measures) {
        this.LabelObserveChartInfo_id = null;
        this.LabelObserveChartInfo_ObserveDate = LabelObserveChartInfo_ObserveDate;
        this.LabelObserveChartInfo_Complaint = LabelObserveChartInfo_Complaint;
        this.TimeOfDay_id = null;
        this.TimeOfDay_Name = null;
        this.FeedbackMethod_id = null;
        this.LabelObserveChartSource_id = "7";
        this.measures = measures;
        // -1 here stands where a cursor-built entry holds its column 0 value.
        this.measureId = -1L;
    }


    /**
     * Parses the observe date with the pattern day.month.year hours:minutes through
     * DateUtils.getDateFromText and returns its getTime() epoch milliseconds.
     */
    public Long getDate() {
        return DateUtils.getDateFromText(LabelObserveChartInfo_ObserveDate, "dd.MM.yyyy HH:mm").getTime();
    }

    public String getFeedbackMethod_id() {
        return FeedbackMethod_id;
    }

    /**
     * Returns the first systolic_blood_pressure reading, matched case-insensitively, whose value
     * is non-null, and 0 when none match. Float.valueOf needs a dot decimal, so a value such as
     * 120,5 throws NumberFormatException here.
     */
    public float getHigh() {
        for (HealthMeasureValue v : measures) {
            // Calling compareToIgnoreCase on the key means each scanned reading needs a non-null
            // RateType_SysNick.
            if (v.getRateType_SysNick().compareToIgnoreCase("systolic_blood_pressure") == 0) {
                if (v.getLabelObserveChartMeasure_Value() != null) {
                    return Float.valueOf(v.getLabelObserveChartMeasure_Value());
                }
            }
        }
        return 0;
    }

    public String getLabelObserveChartInfo_Complaint() {
        return LabelObserveChartInfo_Complaint;
    }

    public String getLabelObserveChartInfo_ObserveDate() {
        return LabelObserveChartInfo_ObserveDate;
    }

    public String getLabelObserveChartInfo_id() {
        return LabelObserveChartInfo_id;
    }

    public String getLabelObserveChartSource_id() {
        return LabelObserveChartSource_id;
    }

    /**
     * Same scan and parse as getHigh, keyed on diastolic_blood_pressure.
     */
    public float getLow() {
        for (HealthMeasureValue v : measures) {
            if (v.getRateType_SysNick().compareToIgnoreCase("diastolic_blood_pressure") == 0) {
                if (v.getLabelObserveChartMeasure_Value() != null) {
                    return Float.valueOf(v.getLabelObserveChartMeasure_Value());
                }
            }
        }
        return 0;
    }

    public Long getMeasureId() {
        return measureId;
    }

    public List<HealthMeasureValue> getMeasures() {
        return measures;
    }

    /**
     * Neither constructor sets obsrvDate, so it holds a value only after setObsrvDate.
     */
    public Date getObsrvDate() {
        return obsrvDate;
    }

    /**
     * Parses the first person_heart_beating reading with no check on its value, so that value must
     * be a non-null numeric string. The result is 0 only when no reading has the key.
     */
    public float getPulseValue() {

        for (HealthMeasureValue v : measures) {
            if (v.getRateType_SysNick().compareToIgnoreCase("person_heart_beating") == 0) {

                return Float.valueOf(v.getLabelObserveChartMeasure_Value());
            }
        }
        return 0;
    }

    public float getSugarValue() {

        for (HealthMeasureValue v : measures) {
            if (v.getRateType_SysNick().compareToIgnoreCase("person_heart_beating") == 0) {

                return Float.valueOf(v.getLabelObserveChartMeasure_Value());
            }
        }
        return 0;
    }

    public String getTimeOfDay_Name() {
        return TimeOfDay_Name;
    }

    public String getTimeOfDay_id() {
        return TimeOfDay_id;
    }

    /**
     * Reads only the first reading, so the list must hold at least one entry with a non-null
     * value. Commas become dots before a US-symbol DecimalFormat parses the text, so 36,6 gives
     * 36.6. The pattern does not cap parsed digits, and parsing stops at the first unusable
     * character, so 98.4abc gives 98.4. Text with no leading number throws ParseException, and the
     * result then stays 0.
     */
    public float getValue() {
        String resultString = getMeasures().get(0).getLabelObserveChartMeasure_Value();
        resultString = resultString.replace(',', '.');
        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        Float result = 0.0f;
        try {
            result = df.parse(resultString).floatValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
    public void setFeedbackMethod_id(String feedbackMethod_id) {
        FeedbackMethod_id = feedbackMethod_id;
    }

    public void setLabelObserveChartInfo_Complaint(String labelObserveChartInfo_Complaint) {
        LabelObserveChartInfo_Complaint = labelObserveChartInfo_Complaint;
    }

    public void setLabelObserveChartInfo_ObserveDate(String labelObserveChartInfo_ObserveDate) {
        LabelObserveChartInfo_ObserveDate = labelObserveChartInfo_ObserveDate;
    }

    public void setLabelObserveChartInfo_id(String labelObserveChartInfo_id) {
        LabelObserveChartInfo_id = labelObserveChartInfo_id;
    }

    public void setLabelObserveChartSource_id(String labelObserveChartSource_id) {
        LabelObserveChartSource_id = labelObserveChartSource_id;
    }

    public void setMeasureId(Long measureId) {
        this.measureId = measureId;
    }

    public void setMeasures(List<HealthMeasureValue> measures) {
        this.measures = measures;
    }

    public void setObsrvDate(Date obsrvDate) {
        this.obsrvDate = obsrvDate;
    }

    public void setTimeOfDay_Name(String timeOfDay_Name) {
        TimeOfDay_Name = timeOfDay_Name;
    }

    public void setTimeOfDay_id(String timeOfDay_id) {
        TimeOfDay_id = timeOfDay_id;
    }
}
