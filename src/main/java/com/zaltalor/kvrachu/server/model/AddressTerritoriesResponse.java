package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.Territory;

import java.util.List;

/**
 * Envelope whose data is the list of territories.
 */
public class AddressTerritoriesResponse extends ResponseBase<List<Territory>> {

}
