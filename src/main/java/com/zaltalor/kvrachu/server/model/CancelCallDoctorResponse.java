package com.zaltalor.kvrachu.server.model;

/**
 * Untyped envelope of cancelling a home visit.
 */
public class CancelCallDoctorResponse extends ResponseBase {

}
