package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.IdleRecord;

/**
 * Envelope whose data is the number of people waiting before an e-queue code.
 */
public class IdleResponse extends ResponseBase<IdleRecord> {

}
