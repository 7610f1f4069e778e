package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.BookingRecord;

/**
 * Envelope of a booking: data is the booked record with its e-queue code and talon.
 */
public class BookingRecordResponse extends ResponseBase<BookingRecord> {

}
