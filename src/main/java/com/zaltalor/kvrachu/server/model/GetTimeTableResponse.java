package com.zaltalor.kvrachu.server.model;

/**
 * Free times of a doctor for a person: the same shape as ScheduleTimeTableResponse.
 */
public class GetTimeTableResponse extends ScheduleTimeTableResponse {

}
