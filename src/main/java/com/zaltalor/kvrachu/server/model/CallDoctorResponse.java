package com.zaltalor.kvrachu.server.model;

/**
 * Untyped envelope of a home-visit request.
 */
public class CallDoctorResponse extends ResponseBase {

}
