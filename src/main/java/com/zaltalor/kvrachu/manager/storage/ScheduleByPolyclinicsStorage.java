/*
 * Two independent reference fields, both null until set; setting the areas never clears the units,
 * and lists are returned as stored, not copied.
 */
package com.zaltalor.kvrachu.manager.storage;

import com.zaltalor.kvrachu.model.Area;
import com.zaltalor.kvrachu.model.Unit;

import java.util.List;

/**
 * Holds the areas and units of the schedule by polyclinics screen.
 */
public class ScheduleByPolyclinicsStorage {

    private List<Area> areas;
    private List<Unit> units;

    public List<Area> getAreas() {
        return areas;
    }

    public List<Unit> getUnits() {
        return units;
    }

    public void setAreas(List<Area> areas) {
        this.areas = areas;
    }

    public void setUnits(List<Unit> units) {
        this.units = units;
    }
}
