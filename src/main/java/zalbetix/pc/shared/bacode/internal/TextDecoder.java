/*
 * Decodes 56 six-bit codes from bytes 9 to 50 of a barcode into text, using a 64-slot alphabet
 * table built in the constructor. Bits are read through BitArray, least significant first, and
 * each code is looked up in codeToChar.
 */
package zalbetix.pc.shared.bacode.internal;

import zalbetix.pc.shared.ArgumentException;
import zalbetix.pc.shared.ArgumentNullException;
import zalbetix.pc.shared.ArgumentOutOfRangeException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

public final class TextDecoder
{
    /**
     * Marks alphabet slots that get no code; the constructor skips them when filling the tables.
     */
    private static char padChar = '*';

    private ArrayList<String> alphabetRows = new ArrayList<String>();
    private Hashtable<Character,Byte> charToCode = new Hashtable<Character,Byte>();
    private Hashtable<Byte,Character> codeToChar = new Hashtable<Byte,Character>();


    public TextDecoder()
    {

        // Each row string holds 16 slots, so slot (row, col) gets code row * 16 + col; for example
        // 'А' is 14 and '|' is 63.
        this.alphabetRows.add(" .-‘0123456789АБ");
        this.alphabetRows.add("ВГДЕЁЖЗИЙКЛМНОП" + "Р");
        this.alphabetRows.add("СТУФХЦЧШЩЬЪЫЭЮЯ" + TextDecoder.padChar);
        this.alphabetRows.add("" + TextDecoder.padChar + TextDecoder.padChar +
            TextDecoder.padChar + TextDecoder.padChar +
            TextDecoder.padChar + TextDecoder.padChar +
            TextDecoder.padChar + TextDecoder.padChar +
            TextDecoder.padChar + TextDecoder.padChar +
            TextDecoder.padChar + TextDecoder.padChar +
            TextDecoder.padChar + TextDecoder.padChar + TextDecoder.padChar + '|');

        for (int rowIndex = 0; rowIndex < this.alphabetRows.size(); rowIndex++)
        {
            char[] row = this.alphabetRows.get(rowIndex).toCharArray();
            for (int colIndex = 0; colIndex < 16; colIndex++)
            {
                if (row[colIndex] != TextDecoder.padChar)
                {
                    this.charToCode.put(row[colIndex], (byte) ((rowIndex << 4) | colIndex));
                    this.codeToChar.put((byte) ((rowIndex << 4) | colIndex),row[colIndex]);
                }
            }
        }

    }

    private static byte boolToBit(boolean value)
    {
        if (value)
        {
            return (byte) 1;
        }
        else
        {
            return (byte) 0;
        }
    }
    public final String decode(byte[] value, int offset, int overflowBehavior) throws ArgumentOutOfRangeException, ArgumentNullException, ArgumentException
    {
        // 56 characters times 6 bits is 336 bits, exactly the 42 bytes copied here.
        byte[] bits = Arrays.copyOfRange(value, 9, (9 + 42));
        BitArray reader = new BitArray(bits);
        char[] result = new char[56];

        // each character is a 6-bit code, least significant bit first
        for (int bitPosition = 0; bitPosition < (56 * 6); bitPosition += 6)
        {
            // Example: bits 0,1,1,1,0,0 in that order give 0b001110 = 14, which maps to 'А'.
            byte code = (byte)
                (boolToBit(reader.get(bitPosition)) |
                (boolToBit(reader.get(bitPosition + 1)) << 1) |
                (boolToBit(reader.get(bitPosition + 2)) << 2) |
                (boolToBit(reader.get(bitPosition + 3)) << 3) |
                (boolToBit(reader.get(bitPosition + 4)) << 4) |
                (boolToBit(reader.get(bitPosition + 5)) << 5));

                	// Codes 47 and 48 to 62 have no entry, so get returns null, and unboxing it
                	// into the char array throws NullPointerException.
                	result[(bitPosition/6)]=this.codeToChar.get(code);
        }

        return new String(result,0,56);
    }

}
