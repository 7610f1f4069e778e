package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.Area;

import java.util.List;

/**
 * Envelope whose data is the list of address filter areas.
 */
public class AddressAreaResponse extends ResponseBase<List<Area>> {

}
