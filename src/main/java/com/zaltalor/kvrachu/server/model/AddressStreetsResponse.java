package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.Street;

import java.util.List;

/**
 * Envelope whose data is the list of streets of a town.
 */
public class AddressStreetsResponse extends ResponseBase<List<Street>> {

}
