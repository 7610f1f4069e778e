package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.DoctorSubscribeRecord;

import java.util.List;

/**
 * Envelope whose data is the list of a person's doctors with their next free slots.
 */
public class DoctorSubscribeRecordsResponse extends ResponseBase<List<DoctorSubscribeRecord>> {

}
