// Stand-in for the wristband SDK's bean.config.BloodPressureConfig (vendor SDK, not served by any registry): holds the bytes sent to the band.
package com.garmetor.wristband.bean.config;

public class BloodPressureConfig extends BytesConfig {
    public BloodPressureConfig(byte[] bytes) {
        super(bytes);
    }
}
