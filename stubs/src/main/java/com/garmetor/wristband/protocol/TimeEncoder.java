// Stand-in for the wristband SDK's protocol.TimeEncoder (vendor SDK, not served by any registry): encodes a date and time.
package com.garmetor.wristband.protocol;

/**
 * Seven bytes: year (big-endian, two bytes), month 1..12, day, hour, minute, second.
 */
public class TimeEncoder {
    private final int year;
    private final int month;
    private final int day;
    private final int hour;
    private final int minute;
    private final int second;

    public TimeEncoder(int year, int month, int day, int hour, int minute, int second) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public byte[] encode() {
        return new byte[]{(byte) (year >> 8), (byte) year, (byte) month, (byte) day,
                (byte) hour, (byte) minute, (byte) second};
    }
}
