package com.zaltalor.kvrachu.server.model;

/**
 * Untyped envelope of changing the reminder settings of a booking.
 */
public class ChangeNotifyResponse extends ResponseBase {

}
