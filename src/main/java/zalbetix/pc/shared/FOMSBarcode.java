/*
 * Parses a fixed 130-byte barcode into public fields. The first byte selects layout 1 or 2, bytes
 * 1 to 8 give the policy number, and a block of 6-bit packed text gives the three name parts.
 * After the text come one sex byte, two 2-byte day counts and a 65-byte signature block. The
 * private constructor does all the work through the reader and decoder fields, and parseByteArray
 * is the only way to reach it.
 */
package zalbetix.pc.shared;

import zalbetix.pc.shared.bacode.internal.DateReader;
import zalbetix.pc.shared.bacode.internal.TextDecoder;
import zalbetix.pc.shared.bacode.internal.ValueReader;
import zalbetix.pc.shared.bacode.internal.WideTextDecoder;

import java.util.Arrays;

public final class FOMSBarcode
{
    public String FirstName = "";
    public String SureName = "";
    public String Patronymic = "";
    public long PolicyNumber;
    public Byte Sex;
    public DateTime BirthDate;
    public DateTime ExpireDate;
    public byte[] EDS;

    private ValueReader valueReader = new ValueReader();
    private TextDecoder shortTextDecoder = new TextDecoder();
    private WideTextDecoder longTextDecoder = new WideTextDecoder();
    private DateReader dateReader = new DateReader();

    private FOMSBarcode(byte[] value) throws ArgumentNullException, BarcodeException, ArgumentException, ArgumentOutOfRangeException
    {
        if (value == null)
        {
           throw new ArgumentNullException("Неверное значение параметра 'value'. Параметр не может быть равен 'null'.");
        }
        else
        {
        if (value.length <= 1)
        {
           throw new BarcodeException("Неизвестная версия штри-кода.");
        }

        // Only versions 1 and 2 with exactly 0x82 = 130 bytes get through; any other array throws
        // BarcodeException.
        if (((value[0] != 0x01) && (value[0] != 0x02)) || (value.length != 0x82))
        {
            throw new BarcodeException("Неизвестная версия штри-кода.");
        }

        this.PolicyNumber = this.valueReader.<Long>read(Long.class,value, 1);

        String[] tmpTmpParts = new String[] {};
        switch (value[0])
        {
            case 1:
                // Version 1 packs 56 six-bit characters into bytes 9 to 50, and the name parts are
                // separated by '|'.
                tmpTmpParts = shortTextDecoder.decode(value, 9, 42).split("\\|");
                break;

            case 2:
                // Version 2 packs 68 characters into bytes 9 to 59.
                tmpTmpParts = longTextDecoder.decode(value, 9, 51).split("\\|");
                break;

            default:
                break;
        }
        String[] parts = tmpTmpParts;

        // With fewer than three parts, all three name fields stay empty strings.
        if (parts.length >= 3)
        {
            switch (value[0])
            {
                case 1:
                    this.FirstName = parts[0].trim();
                    this.SureName = parts[1].trim();
                    this.Patronymic = parts[2].trim();
                    break;

                case 2:
                    // Version 2 stores the surname before the first name.
                    this.FirstName = parts[1].trim();
                    this.SureName = parts[0].trim();
                    this.Patronymic = parts[2].trim();
                    break;

            }
        }

        switch (value[0])
        {
            case 1:
                this.Sex = value[51];
                // Each date is a 2-byte big-endian day count that DateReader adds to its base
                // date.
                this.BirthDate = DateReader.readDate(value, 52);
                this.ExpireDate = DateReader.readDate(value, 54);
                break;

            case 2:
                this.Sex = value[60];
                this.BirthDate = DateReader.readDate(value, 61);
                this.ExpireDate = DateReader.readDate(value, 63);
                break;
        }

        // Bytes 65 to 129, 65 in all, are kept as the signature block, since the end index of
        // copyOfRange is exclusive.
        this.EDS = Arrays.copyOfRange(value, 65, 130);
     }
    }

    public static FOMSBarcode parseByteArray(byte[] value) throws ArgumentNullException, BarcodeException, ArgumentException, ArgumentOutOfRangeException
    {
       return new FOMSBarcode(value);
    }

}
