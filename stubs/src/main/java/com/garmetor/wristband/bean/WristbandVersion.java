// Stand-in for the wristband SDK's bean.WristbandVersion (vendor SDK, not served by any registry): decodes the version bytes.
package com.garmetor.wristband.bean;

/**
 * Version record of the band: 32 bytes of hardware info (shown as 64 hex characters), then one
 * byte of feature flags (bit 0 heart rate, bit 1 blood pressure, bit 2 weather).
 */
public class WristbandVersion {
    public static final int HARDWARE_INFO_BYTES = 32;

    private final String hardwareInfo;
    private final int features;

    private WristbandVersion(String hardwareInfo, int features) {
        this.hardwareInfo = hardwareInfo;
        this.features = features;
    }

    /**
     * A null or short array gives the fields it covers; missing parts stay empty or zero.
     */
    public static WristbandVersion newInstance(byte[] data) {
        StringBuilder info = new StringBuilder();
        int features = 0;
        if (data != null) {
            for (int i = 0; i < Math.min(HARDWARE_INFO_BYTES, data.length); i++) {
                info.append(String.format("%02x", data[i] & 0xFF));
            }
            if (data.length > HARDWARE_INFO_BYTES) {
                features = data[HARDWARE_INFO_BYTES] & 0xFF;
            }
        }
        return new WristbandVersion(info.toString(), features);
    }

    public String getHardwareInfo() {
        return hardwareInfo;
    }

    public boolean isHeartRateEnabled() {
        return (features & 0x01) != 0;
    }

    public boolean isBloodPressureEnabled() {
        return (features & 0x02) != 0;
    }

    public boolean isWeatherEnabled() {
        return (features & 0x04) != 0;
    }
}
