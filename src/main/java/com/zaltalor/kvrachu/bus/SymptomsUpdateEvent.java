package com.zaltalor.kvrachu.bus;

/**
 * Sticky marker: the symptom list must be reloaded.
 */
public class SymptomsUpdateEvent {
}
