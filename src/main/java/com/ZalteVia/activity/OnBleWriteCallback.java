/*
 * Callback interface taking a service UUID, a characteristic UUID and a byte array.
 */
package com.ZalteVia.activity;

import java.util.UUID;

public interface OnBleWriteCallback {
    void bleWritecallback(UUID uuid_service, UUID uuid_char, byte[] value);
}
