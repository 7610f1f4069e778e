package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.Town;

import java.util.List;

/**
 * Envelope whose data is the list of towns of a territory.
 */
public class AddressTownsResponse extends ResponseBase<List<Town>> {

}
