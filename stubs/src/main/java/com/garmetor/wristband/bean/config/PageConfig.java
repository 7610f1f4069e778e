// Stand-in for the wristband SDK's bean.config.PageConfig (vendor SDK, not served by any registry): holds the bytes sent to the band.
package com.garmetor.wristband.bean.config;

public class PageConfig extends BytesConfig {
    public PageConfig(byte[] bytes) {
        super(bytes);
    }
}
