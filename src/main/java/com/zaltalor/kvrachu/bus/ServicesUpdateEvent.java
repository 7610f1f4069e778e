package com.zaltalor.kvrachu.bus;

/**
 * Sticky marker: the services must be reloaded.
 */
public class ServicesUpdateEvent {
}
