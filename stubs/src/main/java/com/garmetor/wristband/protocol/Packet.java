// Stand-in for the wristband SDK's protocol.Packet (vendor SDK, not served by any registry): builds and parses packets.
package com.garmetor.wristband.protocol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A packet is one type byte followed by one or more frames (see {@link Frame}).
 */
public class Packet {
    private final byte type;
    private final List<Frame> frames;

    private Packet(byte type, List<Frame> frames) {
        this.type = type;
        this.frames = frames;
    }

    public byte getType() {
        return type;
    }

    public List<Frame> getFrames() {
        return Collections.unmodifiableList(frames);
    }

    public static byte[] create(byte type, byte[] frameBytes) {
        byte[] packet = new byte[1 + frameBytes.length];
        packet[0] = type;
        System.arraycopy(frameBytes, 0, packet, 1, frameBytes.length);
        return packet;
    }

    /**
     * @return null when the bytes hold no frame or a frame is cut short
     */
    public static Packet parse(byte[] data) {
        if (data == null || data.length < 1 + Frame.HEADER) {
            return null;
        }
        List<Frame> frames = new ArrayList<>();
        int offset = 1;
        while (offset < data.length) {
            if (data.length - offset < Frame.HEADER) {
                return null;
            }
            int length = ((data[offset + 1] & 0xFF) << 8) | (data[offset + 2] & 0xFF);
            int start = offset + Frame.HEADER;
            if (data.length - start < length) {
                return null;
            }
            byte[] body = new byte[length];
            System.arraycopy(data, start, body, 0, length);
            frames.add(new Frame(data[offset], body));
            offset = start + length;
        }
        return new Packet(data[0], frames);
    }
}
