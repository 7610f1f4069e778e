package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.Appointment;

/**
 * Envelope whose data holds all prescriptions of a person, grouped by kind.
 */
public class AppointmentsResponse extends ResponseBase<Appointment> {

}
