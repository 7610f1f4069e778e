package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.PaidService;

import java.util.List;

/**
 * Envelope whose data is the list of paid services.
 */
public class GetPaidServicesResponse extends ResponseBase<List<PaidService>> {

}
