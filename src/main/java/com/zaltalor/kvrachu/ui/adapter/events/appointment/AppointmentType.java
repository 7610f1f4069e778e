/*
 * Defines the integer view-type codes and one wrapper class for each row kind of the appointment
 * list: a heading row holding a title string, and five rows that each hold one model object (drug,
 * regime, diet, lab or func). Each wrapper's getType returns its constant. The adapter uses that
 * value both as the RecyclerView view type and to pick the cast when binding. The five model
 * wrappers extend ExpandedAppointmentType, whose expanded flag the adapter reads and flips through
 * isExpanded and setExpanded.
 */
package com.zaltalor.kvrachu.ui.adapter.events.appointment;

import com.zaltalor.kvrachu.model.Diet;
import com.zaltalor.kvrachu.model.Drug;
import com.zaltalor.kvrachu.model.Func;
import com.zaltalor.kvrachu.model.Lab;
import com.zaltalor.kvrachu.model.Regime;

public class AppointmentType {

    /**
     * These codes double as RecyclerView view types, so each must stay distinct. Adding a row kind
     * needs a new code, a wrapper returning it, and matching cases in both switches of the
     * adapter.
     */
    public static final int TITLE = 0;
    public static final int DRUGS = 1;
    public static final int REGIME = 2;
    public static final int DIET = 3;
    public static final int LAB = 4;
    public static final int FUNC = 5;


    /**
     * Implements IAppointmentType directly instead of ExpandedAppointmentType, so heading rows
     * carry no expanded flag and are never toggled.
     */
    public static class TitleAppointmentType implements IAppointmentType {

        private String title;

        public TitleAppointmentType(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public int getType() {
            return TITLE;
        }
    }

    public static class DrugsAppointmentType extends ExpandedAppointmentType {

        private Drug drug;

        public DrugsAppointmentType(Drug drug) {
            this.drug = drug;
        }

        public Drug getDrug() {
            return drug;
        }

        @Override
        public int getType() {
            return DRUGS;
        }
    }

    public static class RegimeAppointmentType extends ExpandedAppointmentType {

        private Regime regime;

        public RegimeAppointmentType(Regime regime) {
            this.regime = regime;
        }

        public Regime getRegime() {
            return regime;
        }

        @Override
        public int getType() {
            return REGIME;
        }
    }

    public static class DietAppointmentType extends ExpandedAppointmentType {

        private Diet diet;

        public DietAppointmentType(Diet diet) {
            this.diet = diet;
        }

        public Diet getDiet() {
            return diet;
        }

        @Override
        public int getType() {
            return DIET;
        }
    }

    public static class LabAppointmentType extends ExpandedAppointmentType {

        private Lab lab;

        public LabAppointmentType(Lab lab) {
            this.lab = lab;
        }

        public Lab getLab() {
            return lab;
        }

        @Override
        public int getType() {
            return LAB;
        }
    }

    public static class FuncAppointmentType extends ExpandedAppointmentType {

        private Func func;

        public FuncAppointmentType(Func func) {
            this.func = func;
        }

        public Func getFunc() {
            return func;
        }

        @Override
        public int getType() {
            return FUNC;
        }
    }
}
