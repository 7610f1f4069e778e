/*
 * Declares one method, getType, that returns an int type code.
 */
package com.zaltalor.kvrachu.ui.adapter.events.appointment;

public interface IAppointmentType {
    int getType();
}
