package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.EMKHistory;

import java.util.List;

/**
 * Envelope whose data is the list of medical record history entries.
 */
public class EMKHistoryResponse extends ResponseBase<List<EMKHistory>> {

}
