/*
 * Builds FOMS barcode records byte by byte in both text layouts and checks that
 * FOMSBarcode.parseByteArray recovers the policy number, the three names in each layout's order,
 * sex, both dates and the 65-byte signature. record is the shared encoder, parse fixes the dates
 * and signature, and assertDecoded compares against those same values. Further tests cover a text
 * with only two names and inputs that must be refused.
 */
package zalbetix.pc.shared;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import org.junit.Test;

public class FOMSBarcodeTest {

    /** Codes 0 to 46 in alphabet order; '|' is code 63. */
    private static final String ALPHABET = " .-‘0123456789АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЬЪЫЭЮЯ";
    private static final long POLICY = 8913447850733311L; // 00 1F AA BB CC DD EE FF

    /**
     * Encodes a 130-byte record: layout byte, 8-byte policy number (high byte first), text of 6-bit
     * codes from byte 9 (layout 1: 56 codes, low bit first, filling each byte from its low bit;
     * layout 2: 68 codes, high bit first, filling each byte from its high bit), then sex, birth and
     * expiry dates (2 bytes each, days since 1 January 1900), and the signature at bytes 65-129.
     */
    static byte[] record(int layout, String text, int sex, LocalDate birth, LocalDate expiry, byte[] eds) {
        byte[] b = new byte[130];
        b[0] = (byte) layout;
        // Shifting by 56, 48 and so on down to 0 writes the policy's high byte into byte 1 and its
        // low byte into byte 8.
        for (int i = 0; i < 8; i++) b[1 + i] = (byte) (POLICY >>> (56 - 8 * i));
        for (int k = 0; k < (layout == 1 ? 56 : 68); k++) {
            // Text shorter than the layout's code count is padded with spaces, which are code 0
            // and leave the bits clear.
            char c = k < text.length() ? text.charAt(k) : ' ';
            int code = c == '|' ? 63 : ALPHABET.indexOf(c);
            // p is the bit index counted from byte 9. In layout 1, code k = 1 takes p = 6 to 11:
            // bits 6 and 7 of byte 9, then bits 0 to 3 of byte 10.
            for (int bit = 0, p = 6 * k; bit < 6; bit++, p++) {
                if (layout == 1 && (code >> bit & 1) != 0) b[9 + p / 8] |= 1 << (p % 8);
                if (layout == 2 && (code >> (5 - bit) & 1) != 0) b[9 + p / 8] |= 0x80 >> (p % 8);
            }
        }
        // Layout 1 has 56 codes, which take 336 bits, or 42 bytes (9 to 50), so sex goes at byte
        // 51. Layout 2 has 68 codes, which take 408 bits, or 51 bytes (9 to 59), so sex goes at
        // byte 60.
        int at = layout == 1 ? 51 : 60;
        b[at] = (byte) sex;
        for (LocalDate d : new LocalDate[] { birth, expiry }) {
            long days = ChronoUnit.DAYS.between(LocalDate.of(1900, 1, 1), d);
            // The pre-increment places each date right after sex, high byte first; in layout 2 the
            // dates fill bytes 61 to 64, just before the signature.
            b[++at] = (byte) (days >> 8);
            b[++at] = (byte) days;
        }
        System.arraycopy(eds, 0, b, 65, 65);
        return b;
    }

    private static byte[] eds() {
        byte[] eds = new byte[65];
        for (int i = 0; i < eds.length; i++) eds[i] = (byte) (i * 7 + 100);
        return eds;
    }

    /**
     * The layout number is passed as the sex byte, so each layout's test expects a different sex
     * value.
     */
    private static FOMSBarcode parse(int layout, String text) throws Exception {
        return FOMSBarcode.parseByteArray(record(layout, text, layout,
                LocalDate.of(1985, 3, 15), LocalDate.of(2030, 12, 31), eds()));
    }

    private static void assertDecoded(FOMSBarcode bc, int sex) {
        assertEquals(POLICY, bc.PolicyNumber);
        assertEquals("ИВАН", bc.FirstName);
        assertEquals("ПЕТРОВ-ВОДКИН", bc.SureName);
        assertEquals("СЕРГЕЕВИЧ", bc.Patronymic);
        assertEquals(Byte.valueOf((byte) sex), bc.Sex);
        assertEquals("15.03.1985", bc.BirthDate.toShortDateString());
        assertEquals("31.12.2030", bc.ExpireDate.toShortDateString());
        assertArrayEquals(eds(), bc.EDS);
    }

    @Test
    public void decodesLayoutOneWithFirstNameFirst() throws Exception {
        assertDecoded(parse(1, "ИВАН|ПЕТРОВ-ВОДКИН|СЕРГЕЕВИЧ"), 1);
    }

    @Test
    public void decodesLayoutTwoWithSurnameFirst() throws Exception {
        assertDecoded(parse(2, "ПЕТРОВ-ВОДКИН|ИВАН|СЕРГЕЕВИЧ"), 2);
    }

    @Test
    public void leavesNamesEmptyWhenFewerThanThreeDecode() throws Exception {
        FOMSBarcode bc = parse(2, "ПЕТРОВ|ИВАН");
        assertEquals("", bc.FirstName + bc.SureName + bc.Patronymic);
        assertEquals(POLICY, bc.PolicyNumber);
    }

    @Test
    public void refusesNullEmptyWrongLengthAndUnknownLayout() {
        byte[] good = record(1, "", 1, LocalDate.of(1985, 3, 15), LocalDate.of(2030, 12, 31), eds());
        byte[] unknown = good.clone();
        unknown[0] = 3;
        assertThrows(ArgumentNullException.class, () -> FOMSBarcode.parseByteArray(null));
        assertThrows(BarcodeException.class, () -> FOMSBarcode.parseByteArray(new byte[0]));
        assertThrows(BarcodeException.class, () -> FOMSBarcode.parseByteArray(java.util.Arrays.copyOf(good, 131)));
        assertThrows(BarcodeException.class, () -> FOMSBarcode.parseByteArray(unknown));
    }
}
