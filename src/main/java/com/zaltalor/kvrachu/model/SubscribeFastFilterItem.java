/*
 * Models one selectable option in the search filters: a label, an id, a selected flag and an
 * optional Calendar. When a Calendar is set, getName shows that date as dd.MM.yyyy instead of the
 * label, so one item can stand for a chosen day. The copy constructor clones the Calendar so that
 * a copy's date can change without touching the source.
 */
package com.zaltalor.kvrachu.model;

import java.util.Calendar;

public class SubscribeFastFilterItem {

    String name;
    String sId;
    boolean selected;
    Calendar calendar;

    /**
     * Reads the name through getName, so copying an item that has a date stores the formatted date
     * as the copy's name rather than the original label.
     */
    public SubscribeFastFilterItem(SubscribeFastFilterItem ffi) {
        this.name = ffi.getName();
        this.sId = ffi.getId();
        this.selected = ffi.isSelected();
        this.calendar = ffi.getCalendar() != null ? (Calendar) ffi.getCalendar().clone() : null;
    }

    /**
     * Starts unselected and with no Calendar.
     */
    public SubscribeFastFilterItem(String name, String id) {
        this.name = name;
        sId = id;
        selected = false;
    }

    public SubscribeFastFilterItem(String name, String id, boolean selected) {
        this.name = name;
        sId = id;
        this.selected = selected;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public String getId() {
        return sId;
    }

    public String getName() {
        // With no Calendar set, the plain label is returned.
        if (calendar == null) return name;

        // Pads day and month to two digits. Calendar.MONTH is zero-based, hence the +1, so day 5
        // with month index 2 gives "05" and "03".
        String dd = calendar.get(Calendar.DAY_OF_MONTH) < 10 ? 0 + "" + (calendar.get(Calendar.DAY_OF_MONTH)) : (calendar.get(Calendar.DAY_OF_MONTH)) + "";
        String mm = Integer.valueOf((calendar.get(Calendar.MONTH)) + 1).intValue() < 10 ?
                0 + "" + (calendar.get(Calendar.MONTH) + 1) : (calendar.get(Calendar.MONTH) + 1) + "";
        String yyyy = calendar.get(Calendar.YEAR) + "";

        return dd + "." + mm + "." + yyyy;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public void setId(String id) {
        sId = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
