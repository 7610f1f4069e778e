/*
 * Checks Hex.encode and Hex.decode on a round trip and on null, odd-length and non-hex input.
 */
package zalbetix.pc.shared;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class HexTest {

    @Test
    public void encodesAndDecodesBytes() throws Exception {
        byte[] bytes = { 0x0A, 0x1B, (byte) 0xFF, 0 };
        assertEquals("0A1BFF00", Hex.encode(bytes));
        // Decoding ignores case and spaces, even inside a byte: "f f" becomes 0xFF.
        assertArrayEquals(bytes, Hex.decode("0a 1B f f00"));
    }

    @Test
    public void handlesNullAndRefusesOddLengthOrBadSymbols() throws Exception {
        assertEquals("", Hex.encode(null));
        assertNull(Hex.decode(null));
        assertThrows(Exception.class, () -> Hex.decode("0A1"));
        assertThrows(Exception.class, () -> Hex.decode("0G"));
    }
}
