package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.Service;

import java.util.List;

/**
 * Envelope whose data is the list of services.
 */
public class GetServicesResponse extends ResponseBase<List<Service>> {

}
