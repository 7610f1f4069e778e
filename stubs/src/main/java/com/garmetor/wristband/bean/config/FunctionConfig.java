// Stand-in for the wristband SDK's bean.config.FunctionConfig (vendor SDK, not served by any registry): holds the bytes sent to the band.
package com.garmetor.wristband.bean.config;

public class FunctionConfig extends BytesConfig {
    public FunctionConfig(byte[] bytes) {
        super(bytes);
    }
}
