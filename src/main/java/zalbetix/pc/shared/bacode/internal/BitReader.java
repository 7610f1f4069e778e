/*
 * Reads single bits of a byte array, taking the most significant bit of each byte first.
 */
package zalbetix.pc.shared.bacode.internal;

import zalbetix.pc.shared.ArgumentOutOfRangeException;

public final class BitReader {

    private byte[] bytes;

    public BitReader()
    {
        this.bytes = null;
    }

    public BitReader(byte[] bytes)
    {
        this.bytes = bytes;
    }

    public final boolean get(int index) throws ArgumentOutOfRangeException
    {
        // Index 10 gives byte 1, bit 2, and mask 0x80 >> 2 = 0x20; only the upper bound is
        // checked.
        int startByte = (index - (index % 8)) / 8;
        int startBit = index - (startByte * 8);

        if (startByte >= this.bytes.length)
            throw new ArgumentOutOfRangeException("Выход за пределы границ массива. Параметр 'index'.");

        return (this.bytes[startByte] & (0x80 >> startBit)) > 0;
    }

}
