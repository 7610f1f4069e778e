/*
 * Holds polyclinic lookup state in memory: a region id, a list of areas, one attach unit and a
 * list of other units. All four start null, are replaced only through their setters, and nothing
 * here keeps them consistent with each other.
 */
package com.zaltalor.kvrachu.manager.storage;

import com.zaltalor.kvrachu.model.Area;
import com.zaltalor.kvrachu.model.Unit;

import java.util.List;

public class PolyclinicsStorage {

    private Long regionId;
    private List<Area> areas;
    private Unit attachUnit;
    private List<Unit> otherUnits;

    public List<Area> getAreas() {
        return areas;
    }

    public Unit getAttachUnit() {
        return attachUnit;
    }

    public List<Unit> getOtherUnits() {
        return otherUnits;
    }

    public Long getRegionId() {
        return regionId;
    }

    public void setAreas(List<Area> areas) {
        this.areas = areas;
    }

    public void setAttachUnit(Unit attachUnit) {
        this.attachUnit = attachUnit;
    }

    public void setOtherUnits(List<Unit> otherUnits) {
        this.otherUnits = otherUnits;
    }

    public void setRegionId(Long regionId) {
        this.regionId = regionId;
    }
}
