/*
 * Decodes 68 six-bit codes from bytes 9 to 59 of a barcode with the same 64-slot alphabet as
 * TextDecoder. The difference is that it reads each code's bits most significant first through
 * BitReader. The constructor builds the code tables once, and decode only looks codes up in
 * codeToChar.
 */
package zalbetix.pc.shared.bacode.internal;

import zalbetix.pc.shared.ArgumentException;
import zalbetix.pc.shared.ArgumentNullException;
import zalbetix.pc.shared.ArgumentOutOfRangeException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

public final class WideTextDecoder
{
    private static char padChar = '*';

    private ArrayList<String> alphabetRows = new ArrayList<String>();
    private Hashtable<Character,Byte> charToCode = new Hashtable<Character,Byte>();
    private Hashtable<Byte,Character> codeToChar = new Hashtable<Byte,Character>();


    public WideTextDecoder()
    {
        this.alphabetRows.add(" .-‘0123456789АБ");
        this.alphabetRows.add("ВГДЕЁЖЗИЙКЛМНОП" + "Р");
        // Slot (2, 15) is padding, so code 47 maps to no character, and row 3 maps only code 63,
        // to '|'.
        this.alphabetRows.add("СТУФХЦЧШЩЬЪЫЭЮЯ" + WideTextDecoder.padChar);
        this.alphabetRows.add("" + WideTextDecoder.padChar + WideTextDecoder.padChar +
            WideTextDecoder.padChar + WideTextDecoder.padChar +
            WideTextDecoder.padChar + WideTextDecoder.padChar +
            WideTextDecoder.padChar + WideTextDecoder.padChar +
            WideTextDecoder.padChar + WideTextDecoder.padChar +
            WideTextDecoder.padChar + WideTextDecoder.padChar +
            WideTextDecoder.padChar + WideTextDecoder.padChar + WideTextDecoder.padChar + '|');

        for (int rowIndex = 0; rowIndex < this.alphabetRows.size(); rowIndex++)
        {
            char[] row = this.alphabetRows.get(rowIndex).toCharArray();
            for (int colIndex = 0; colIndex < 16; colIndex++)
            {
                if (row[colIndex] != WideTextDecoder.padChar)
                {
                    this.charToCode.put(row[colIndex],(byte)((rowIndex << 4) | colIndex));
                    this.codeToChar.put((byte)((rowIndex << 4) | colIndex),row[colIndex]);
                }
            }
        }

    }

    private static byte boolToBit(boolean value)
    {

        if (value)
        {
            return(byte)1;
        }
        else
        {
            return (byte) 0;
        }
    }
    public final String decode(byte[] value, int offset, int overflowBehavior) throws ArgumentOutOfRangeException, ArgumentNullException, ArgumentException
    {
            // 68 codes of 6 bits use all 408 bits of the 51 bytes copied.
            byte[] bits = Arrays.copyOfRange(value, 9, (9 + 51));
            BitReader reader = new BitReader(bits);

            char[] result = new char[56+12];

            // each character is a 6-bit code, most significant bit first
            for (int bitPosition = 0; bitPosition < ((56 + 12) * 6); bitPosition += 6)
            {
                // Bits 0,0,1,1,1,1 in that order give 0b001111 = 15, which maps to 'Б'.
                byte code = (byte)
                    ((boolToBit(reader.get(bitPosition)) << 5) |
                    (boolToBit(reader.get(bitPosition + 1)) << 4) |
                    (boolToBit(reader.get(bitPosition + 2)) << 3) |
                    (boolToBit(reader.get(bitPosition + 3)) << 2) |
                    (boolToBit(reader.get(bitPosition + 4)) << 1) |
                    boolToBit(reader.get(bitPosition + 5)));

                // A code missing from the table makes get return null, and unboxing it into the
                // char array throws NullPointerException.
                result[(bitPosition/6)]= this.codeToChar.get(code);
            }

            return new String(result,0,(56+12));
    }

}
