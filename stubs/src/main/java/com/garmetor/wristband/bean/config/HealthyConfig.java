// Stand-in for the wristband SDK's bean.config.HealthyConfig (vendor SDK, not served by any registry): holds the bytes sent to the band.
package com.garmetor.wristband.bean.config;

public class HealthyConfig extends BytesConfig {
    public HealthyConfig(byte[] bytes) {
        super(bytes);
    }
}
