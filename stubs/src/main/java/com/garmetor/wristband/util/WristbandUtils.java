// Stand-in for the wristband SDK's util.WristbandUtils (vendor SDK, not served by any registry): the tag bytes that close a user id block.
package com.garmetor.wristband.util;

public class WristbandUtils {
    private static final byte[] TAG = {(byte) 0x5A, (byte) 0xA5, (byte) 0x01};

    private WristbandUtils() {
    }

    public static byte firstTagByte() {
        return TAG[0];
    }

    public static byte secondTagByte() {
        return TAG[1];
    }

    public static byte thirdTagByte() {
        return TAG[2];
    }
}
