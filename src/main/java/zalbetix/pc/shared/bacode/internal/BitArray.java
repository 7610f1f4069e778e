/*
 * Holds a byte array as bits packed into 32-bit ints, so TextDecoder can read bit n as bit n % 8
 * of byte n / 8, counting from the least significant bit.
 */
package zalbetix.pc.shared.bacode.internal;

import zalbetix.pc.shared.ArgumentException;
import zalbetix.pc.shared.ArgumentNullException;
import zalbetix.pc.shared.ArgumentOutOfRangeException;

final class BitArray {

    private int[] words = null;
    private int length = 0;

    public BitArray(byte[] value) throws ArgumentNullException, ArgumentException
    {
        if (value == null)
        {
            throw new ArgumentNullException("Неверное значение параметра 'bytes'. Параметр не может быть равен 'null'.");
        }

        // Keeps value.length << 3, the bit count, within int range.
        if (value.length > (Integer.MAX_VALUE / 8))
        {
            throw new ArgumentException("Длина массива превышает допустимое значение. Параметр 'bytes'.");
        }

        // Bytes are packed four per word with the lowest byte in the lowest bits; 42 bytes need
        // (41 / 4) + 1 = 11 words.
        this.words = new int[wordCount(value.length, 4)];
        this.length = value.length << 3;

        int i = 0;
        int j = 0;
        while ((value.length - i) >= 4)
        {
            this.words[j++] = (value[i] & 0xff) | ((value[i+1] & 0xff) << 8) | ((value[i+2] & 0xff) << 16) | ((value[i+3] & 0xff) << 24);
            i +=4;
        }

        // the remaining bytes fill the last word, falling through from the highest one down
        switch (value.length - i)
        {
            // With 3 bytes left, byte 2 is set first and the cases fall through to OR in bytes 1
            // and 0. Plain assignment is enough here because the word starts at zero.
            case 3:
                this.words[j] = ((value[i+2] & 0xff) << 16);
            
            case 2:
                this.words[j] = this.words[j] | ((value[i+1] & 0xff) << 8);
                
            case 1:
                this.words[j] = this.words[j] | (value[i] & 0xff);
                
            case 0:
                break;
        }

    }

    private static int wordCount(int v, int bitsPerWord)
    {
        if (v <= 0)
        {
            return 0;
        }

        return ((v - 1) / 4) + 1;
    }

    public final boolean get(int index) throws ArgumentOutOfRangeException
    {
        // length counts bits of the input only, so the unused high bits of a partly filled last
        // word are never returned.
        if (index < 0 || index >= this.length)
        {
            throw new ArgumentOutOfRangeException("Выход за пределы границ массива. Параметр 'index'.");
        }
        // Index 37 reads word 1 with mask 1 << 5; % binds tighter than <<, and << tighter than &.
        int resWord = this.words[index / 32] & 1 << index % 32;
        return resWord != 0;
    }

}
