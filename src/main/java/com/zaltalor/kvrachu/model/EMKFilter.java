/*
 * Mutable set of Boolean switches whose defaults turn everything on except the month and year
 * options, with week chosen; callers read and flip them through plain getters and setters.
 */
package com.zaltalor.kvrachu.model;

public class EMKFilter {
    Boolean enable;
    Boolean actual;
    Boolean recept;
    Boolean receptWithout;
    Boolean weekRadio;
    Boolean monthRadio;
    Boolean yearRadio;

    /**
     * Explicit defaults mean no getter returns null on a fresh instance.
     */
    public EMKFilter() {

        enable = true;
        actual = true;
        recept = true;
        receptWithout = true;
        weekRadio = true;
        monthRadio = false;
        yearRadio = false;
    }

    public Boolean getActual() {
        return actual;
    }

    public Boolean getEnable() {
        return enable;
    }

    public Boolean getMonthRadio() {
        return monthRadio;
    }

    public Boolean getRecept() {
        return recept;
    }

    public Boolean getReceptWithout() {
        return receptWithout;
    }

    public Boolean getWeekRadio() {
        return weekRadio;
    }

    public Boolean getYearRadio() {
        return yearRadio;
    }

    /**
     * Setters accept null, after which the matching getter returns null and unboxing it in a
     * condition throws NullPointerException; each setter changes only its own flag, so keeping
     * week, month and year consistent is left to the caller.
     */
    public void setActual(Boolean actual) {
        this.actual = actual;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setMonthRadio(Boolean monthRadio) {
        this.monthRadio = monthRadio;
    }

    public void setRecept(Boolean recept) {
        this.recept = recept;
    }

    public void setReceptWithout(Boolean receptWithout) {
        this.receptWithout = receptWithout;
    }

    public void setWeekRadio(Boolean weekRadio) {
        this.weekRadio = weekRadio;
    }

    public void setYearRadio(Boolean yearRadio) {
        this.yearRadio = yearRadio;
    }
}
