// Stand-in base for the wristband SDK's bean.config classes (vendor SDK, not served by any registry): a config is the bytes it is sent as.
package com.garmetor.wristband.bean.config;

import java.util.Arrays;

public abstract class BytesConfig {
    private final byte[] bytes;

    /**
     * A null array is kept as an empty one.
     */
    protected BytesConfig(byte[] bytes) {
        this.bytes = bytes == null ? new byte[0] : Arrays.copyOf(bytes, bytes.length);
    }

    public byte[] getBytes() {
        return Arrays.copyOf(bytes, bytes.length);
    }
}
