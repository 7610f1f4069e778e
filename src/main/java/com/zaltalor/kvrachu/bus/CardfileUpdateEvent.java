package com.zaltalor.kvrachu.bus;

/**
 * Sticky marker: the cardfile must reload its person cards and records.
 */
public class CardfileUpdateEvent {
}
