// Stand-in for the wristband SDK's bean.config.SedentaryConfig (vendor SDK, not served by any registry): holds the bytes sent to the band.
package com.garmetor.wristband.bean.config;

public class SedentaryConfig extends BytesConfig {
    public SedentaryConfig(byte[] bytes) {
        super(bytes);
    }
}
