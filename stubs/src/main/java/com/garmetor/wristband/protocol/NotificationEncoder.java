// Stand-in for the wristband SDK's protocol.NotificationEncoder (vendor SDK, not served by any registry): encodes a message for the band.
package com.garmetor.wristband.protocol;

import com.garmetor.wristband.bean.WristbandNotification;

import java.nio.charset.StandardCharsets;

/**
 * Name and content as UTF-8, each preceded by its length byte; the name is cut to 32 bytes and
 * the content to 200.
 */
public class NotificationEncoder {
    private static final int MAX_NAME = 32;
    private static final int MAX_CONTENT = 200;

    private NotificationEncoder() {
    }

    public static byte[] encode(WristbandNotification notification) {
        byte[] name = cut(notification.getName(), MAX_NAME);
        byte[] content = cut(notification.getContent(), MAX_CONTENT);
        byte[] body = new byte[2 + name.length + content.length];
        body[0] = (byte) name.length;
        System.arraycopy(name, 0, body, 1, name.length);
        body[1 + name.length] = (byte) content.length;
        System.arraycopy(content, 0, body, 2 + name.length, content.length);
        return body;
    }

    private static byte[] cut(String text, int max) {
        byte[] bytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        if (bytes.length <= max) {
            return bytes;
        }
        byte[] cut = new byte[max];
        System.arraycopy(bytes, 0, cut, 0, max);
        return cut;
    }
}
