package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.EMKInfo;

/**
 * Envelope whose data is the summary of a person's medical record.
 */
public class EMKInfoResponse extends ResponseBase<EMKInfo> {

}
