package com.zaltalor.kvrachu.bus;

/**
 * Sticky marker: the medical record history must be reloaded.
 */
public class EMRHistoryUpdateEvent {
}
