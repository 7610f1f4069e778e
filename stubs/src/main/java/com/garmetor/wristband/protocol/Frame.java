// Stand-in for the wristband SDK's protocol.Frame (vendor SDK, not served by any registry): builds and reads command frames.
package com.garmetor.wristband.protocol;

/**
 * One command in a packet: command byte, two-byte big-endian data length, then the data.
 */
public class Frame {
    static final int HEADER = 3;

    private final byte command;
    private final byte[] data;

    Frame(byte command, byte[] data) {
        this.command = command;
        this.data = data;
    }

    public byte getCommand() {
        return command;
    }

    /**
     * @return the frame data, empty (never null) for a command with no body
     */
    public byte[] getData() {
        return data;
    }

    /**
     * @param data null for a command with no body
     */
    public static byte[] build(byte command, byte[] data) {
        int length = data == null ? 0 : data.length;
        if (length > 0xFFFF) {
            throw new IllegalArgumentException("frame data longer than 65535 bytes");
        }
        byte[] frame = new byte[HEADER + length];
        frame[0] = command;
        frame[1] = (byte) (length >> 8);
        frame[2] = (byte) length;
        if (length > 0) {
            System.arraycopy(data, 0, frame, HEADER, length);
        }
        return frame;
    }
}
