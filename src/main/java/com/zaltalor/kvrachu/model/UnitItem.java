/*
 * Pairs a Unit with one SubUnit and two fixed flags, and from them derives the SubUnit to show and
 * its display name. The two-argument constructor sets both flags to false.
 */
package com.zaltalor.kvrachu.model;

import com.zaltalor.kvrachu.util.Strings;

import java.io.Serializable;

public class UnitItem implements Serializable {
    public final Unit unit;
    public final SubUnit subUnit;
    public final boolean main;
    public final boolean attach;

    public UnitItem(Unit unit, SubUnit subUnit) {
        this(unit, subUnit, false, false);
    }

    public UnitItem(Unit unit, SubUnit subUnit, boolean main, boolean attach) {
        this.unit = unit;
        this.subUnit = subUnit;
        this.main = main;
        this.attach = attach;
    }

    /**
     * With main set and a main SubUnit present, that SubUnit's getLpuNick value wins, else the
     * unit's name. Otherwise the subUnit's nick or name is used, and null when subUnit is null.
     * For example, main=true with no main SubUnit falls through to subUnit.
     */
    public String getCurrentName() {
        if (main) {
            if (unit != null && unit.getMainUnit() != null) {
                return Strings.notEmpty(unit.getMainUnit().getLpuNick()) ? unit.getMainUnit().getLpuNick() : unit.getName();
            }
        }

        if (subUnit != null) {
            return Strings.notEmpty(subUnit.getLpuNick()) ? subUnit.getLpuNick() : subUnit.getName();
        }

        return null;
    }

    /**
     * A null subUnit falls back to the unit's main SubUnit, so unit must be non-null in that case.
     */
    public SubUnit getCurrentUnit() {
        return subUnit == null ? unit.getMainUnit() : subUnit;
    }

    public Unit getUnit() {
        return unit;
    }
}
