// Stand-in for the wristband SDK's bean.config.NotificationConfig (vendor SDK, not served by any registry): holds the bytes sent to the band.
package com.garmetor.wristband.bean.config;

public class NotificationConfig extends BytesConfig {
    public NotificationConfig(byte[] bytes) {
        super(bytes);
    }
}
