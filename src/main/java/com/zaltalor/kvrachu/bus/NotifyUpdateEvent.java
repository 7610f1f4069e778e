package com.zaltalor.kvrachu.bus;

/**
 * Sticky marker: the notification list must be reloaded.
 */
public class NotifyUpdateEvent {
}
