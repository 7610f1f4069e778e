// Stand-in for the vendor helper com.ZalteVia.util.ConvertHelper (not served by any registry):
// byte, hex and int conversions for band frames.
package com.ZalteVia.util;

public final class ConvertHelper {
    private ConvertHelper() {
    }

    /**
     * Each byte as an unsigned value, e.g. 0xD0 gives 208.
     */
    public static int[] byte2HexToIntArr(byte[] data) {
        int[] values = new int[data.length];
        for (int i = 0; i < data.length; i++) {
            values[i] = data[i] & 0xFF;
        }
        return values;
    }

    /**
     * Upper-case hex pairs separated by spaces, e.g. "A1 00 3C"; null gives "".
     */
    public static String byte2HexForShow(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : data) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    /**
     * ADC samples: each pair of bytes is one signed big-endian 16-bit value, so 20 bytes give 10
     * samples; an odd last byte is ignored.
     */
    public static int[] byte2HexForAdcTranslateShortArr(byte[] data) {
        int[] values = new int[data.length / 2];
        for (int i = 0; i < values.length; i++) {
            values[i] = (short) (((data[2 * i] & 0xFF) << 8) | (data[2 * i + 1] & 0xFF));
        }
        return values;
    }

    /**
     * Big-endian: index 3 holds the lowest byte.
     */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /**
     * Hex text to bytes, two digits a byte, e.g. "07d0" gives 0x07, 0xD0. An odd length gets a
     * leading zero.
     */
    public static byte[] HexStringToBinary(String hex) {
        String text = hex.length() % 2 == 0 ? hex : "0" + hex;
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
