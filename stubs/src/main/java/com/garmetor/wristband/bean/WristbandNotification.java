// Stand-in for the wristband SDK's bean.WristbandNotification (vendor SDK, not served by any registry): a plain message record.
package com.garmetor.wristband.bean;

/**
 * A message pushed to the band. The type is the command byte it travels with.
 */
public class WristbandNotification {
    private byte type;
    private String name;
    private String content;

    public WristbandNotification(byte type, String name, String content) {
        this.type = type;
        this.name = name;
        this.content = content;
    }

    public byte getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
