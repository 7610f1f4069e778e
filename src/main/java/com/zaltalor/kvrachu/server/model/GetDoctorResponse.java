package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.Doctor;

/**
 * Envelope whose data is one doctor.
 */
public class GetDoctorResponse extends ResponseBase<Doctor> {

}
