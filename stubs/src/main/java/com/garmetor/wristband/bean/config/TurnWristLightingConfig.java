// Stand-in for the wristband SDK's bean.config.TurnWristLightingConfig (vendor SDK, not served by any registry): holds the bytes sent to the band.
package com.garmetor.wristband.bean.config;

public class TurnWristLightingConfig extends BytesConfig {
    public TurnWristLightingConfig(byte[] bytes) {
        super(bytes);
    }
}
