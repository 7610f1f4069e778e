/*
 * Maps booleans to 1 or 0 and back.
 */
package com.zaltalor.kvrachu.util;

@SuppressWarnings("unused")
public final class Converter {

    private Converter() { }

    public static Integer booleanToInteger(boolean bool) {
        return bool ? 1 : 0;
    }

    /**
     * Only exactly 1 reads as true, so null, 0, 2 and -1 all give false. In byteToBoolean, by
     * contrast, any nonzero byte is true.
     */
    public static boolean integerToBoolean(Integer integer) {
        return integer != null && integer == 1;
    }

    public static byte booleanToByte(boolean bool) {
        return (byte) (bool ? 1 : 0);
    }

    public static boolean byteToBoolean(byte by) {
        return by != 0;
    }

}
