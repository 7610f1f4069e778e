package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.SubUnit;

/**
 * Envelope whose data is one unit of a hospital.
 */
public class GetHospitalsByUnitResponse extends ResponseBase<SubUnit> {

}
