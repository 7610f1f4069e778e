package zalbetix.pc.shared.bacode.internal;

import zalbetix.pc.shared.ArgumentOutOfRangeException;
import zalbetix.pc.shared.DateTime;

public final class DateReader
{
    /**
     * Two bytes at offset, high byte first, add 0 to 65535 days to 1 January 1900. Bytes 0x01
     * 0x02 add 258.
     */
    public static DateTime readDate(byte[] value, int offset) throws ArgumentOutOfRangeException
    {
        return new DateTime(1900, 1, 1).addDays (
            ((long) (value[offset] & 0xff) << 8) |
            (value[offset + 1] & 0xff));
    }

}
