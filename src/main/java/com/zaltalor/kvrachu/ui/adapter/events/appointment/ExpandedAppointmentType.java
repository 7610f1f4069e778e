package com.zaltalor.kvrachu.ui.adapter.events.appointment;

/**
 * An appointment row that can be opened to show its details; rows start closed.
 */
public abstract class ExpandedAppointmentType implements IAppointmentType {

    private boolean expanded;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
