package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.EMKRecord;

/**
 * Envelope whose data is one visit of the medical record.
 */
public class EMRVisitResponse extends ResponseBase<EMKRecord> {

}
