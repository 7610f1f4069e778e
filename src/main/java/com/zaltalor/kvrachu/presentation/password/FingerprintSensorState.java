/*
 * Outcomes of the fingerprint readiness check, in the order they are tested.
 */
package com.zaltalor.kvrachu.presentation.password;

public enum FingerprintSensorState {
    NOT_SUPPORTED, NOT_BLOCKED, NO_FINGERPRINTS, READY
}
