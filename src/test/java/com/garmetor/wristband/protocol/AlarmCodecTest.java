/*
 * Tests the codec between wristband alarm beans and their packed byte records: one record's bit
 * layout, encoding several alarms in order, and which input lengths decode.
 */
package com.garmetor.wristband.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garmetor.wristband.bean.WristbandAlarm;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The 40-bit alarm records: year 6, month 4, day 5, hour 5, minute 6, id 3, enable 1, repeat 7. */
public class AlarmCodecTest {

    @Test
    public void encodesEachFieldInItsBits() {
        // 2024, May (4 from 0), the 5th, 13:37, alarm 6, on, Monday to Friday.
        byte[] bytes = AlarmCodec.encode(alarm(6, 2024, 4, 5, 13, 37, 0x1F, true));
        // 011000 0101 00101 01101 100101 110 1 0011111
        assertArrayEquals(new byte[]{0x61, 0x4A, (byte) 0xD9, 0x70, (byte) 0x9F}, bytes);
        // Decoding the expected bytes must give back every field, so the layout is checked in both
        // directions.
        WristbandAlarm back = AlarmCodec.decodeAll(bytes).get(0);
        assertEquals("6 2024-4-5 13:37 31 true", text(back));
    }

    @Test
    public void encodeLeavesTheCallersAlarmAsItWas() {
        // Month is counted from 0 and day from 1, the lowest values these fields take.
        WristbandAlarm alarm = alarm(1, 2030, 0, 1, 0, 0, 0, false);
        // The second alarm holds the highest values: month 11, day 31, 23:59 and all seven repeat
        // bits.
        byte[] first = AlarmCodec.encodeAll(Arrays.asList(alarm, alarm(2, 2030, 11, 31, 23, 59, 0x7F, false)));
        // The caller's alarm keeps its year and month; encoding it again gives the same.
        assertEquals("1 2030-0-1 0:0 0 false", text(alarm));
        // The first five bytes of the list's encoding match the single alarm's, so records are
        // concatenated in list order, five bytes each.
        assertArrayEquals(Arrays.copyOf(first, 5), AlarmCodec.encode(alarm));
        List<WristbandAlarm> back = AlarmCodec.decodeAll(first);
        assertEquals("1 2030-0-1 0:0 0 false", text(back.get(0)));
        assertEquals("2 2030-11-31 23:59 127 false", text(back.get(1)));
    }

    @Test
    public void onlyWholeRecordsDecode() {
        // Empty input and lengths that are not a multiple of five both give null, as does a null
        // list to encode.
        assertNull(AlarmCodec.decodeAll(new byte[0]));
        assertNull(AlarmCodec.decodeAll(new byte[7]));
        assertNull(AlarmCodec.encodeAll(null));
        // Ten zero bytes are two whole records, each decoded even though all its fields are zero.
        assertTrue(AlarmCodec.decodeAll(new byte[10]).size() == 2);
    }

    private static WristbandAlarm alarm(int id, int year, int month, int day, int hour, int minute, int repeat, boolean on) {
        WristbandAlarm alarm = new WristbandAlarm();
        alarm.setAlarmId(id);
        alarm.setYear(year);
        alarm.setMonth(month);
        alarm.setDay(day);
        alarm.setHour(hour);
        alarm.setMinute(minute);
        alarm.setRepeat(repeat);
        alarm.setEnable(on);
        return alarm;
    }

    /**
     * One line per alarm so that a failing assert shows every field at once.
     */
    private static String text(WristbandAlarm a) {
        return a.getAlarmId() + " " + a.getYear() + "-" + a.getMonth() + "-" + a.getDay() + " " + a.getHour() + ":"
                + a.getMinute() + " " + a.getRepeat() + " " + a.isEnable();
    }
}
