package com.zaltalor.kvrachu.bus;

/**
 * Sticky marker: the paid services must be reloaded.
 */
public class PaidServicesUpdateEvent {
}
