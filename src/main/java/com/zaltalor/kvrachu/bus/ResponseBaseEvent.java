package com.zaltalor.kvrachu.bus;

/**
 * Base of the events that carry one result (a response, a list or a value) to a screen.
 */
public class ResponseBaseEvent<T> {

    private final T result;

    public ResponseBaseEvent(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
