package com.zaltalor.kvrachu.server.model;

/**
 * Marker for anything a Repository call emits: a typed response or an ErrorParams. Callers tell
 * them apart with instanceof.
 */
public interface ApiCallResult {
}
