// Stand-in for the wristband SDK's bean.WristbandConfig (vendor SDK, not served by any registry): keeps the config bytes.
package com.garmetor.wristband.bean;

import java.util.Arrays;

/**
 * Configuration the band reports on connect. Its bytes start with the version record
 * (see {@link WristbandVersion}).
 */
public class WristbandConfig {
    private final byte[] bytes;
    private final WristbandVersion wristbandVersion;

    private WristbandConfig(byte[] bytes) {
        this.bytes = bytes;
        this.wristbandVersion = WristbandVersion.newInstance(bytes);
    }

    /**
     * A null array gives an empty config.
     */
    public static WristbandConfig newInstance(byte[] data) {
        return new WristbandConfig(data == null ? new byte[0] : Arrays.copyOf(data, data.length));
    }

    public byte[] getBytes() {
        return Arrays.copyOf(bytes, bytes.length);
    }

    public WristbandVersion getWristbandVersion() {
        return wristbandVersion;
    }
}
