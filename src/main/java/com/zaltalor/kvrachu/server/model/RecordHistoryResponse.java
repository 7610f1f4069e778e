/*
 * Response envelope whose data field holds a list of Record entries.
 */
package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.Record;

import java.util.List;

public class RecordHistoryResponse extends ResponseBase<List<Record>> {
}
