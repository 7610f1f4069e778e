package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.Unit;

import java.util.List;

/**
 * Envelope whose data is the list of hospitals.
 */
public class GetHospitalsResponse extends ResponseBase<List<Unit>> {

}
