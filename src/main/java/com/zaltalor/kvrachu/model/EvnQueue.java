/*
 * Adds queue fields to Record. With no setters, these package-private fields get values only
 * through reflection or code in this package, and the getters return them unchanged.
 */
package com.zaltalor.kvrachu.model;

public class EvnQueue extends Record {

    Long inQueueCounter;
    String forecast;
    String EvnQueueStatus_Name;
    String EvnQueueStatus_id;
    String EvnQueue_id;

    public String getEvnQueueStatus_Name() {
        return EvnQueueStatus_Name;
    }

    public String getEvnQueueStatus_id() {
        return EvnQueueStatus_id;
    }

    public String getEvnQueue_id() {
        return EvnQueue_id;
    }

    public String getForecast() {
        return forecast;
    }

    public Long getInQueueCounter() {
        return inQueueCounter;
    }
}
