package com.garmetor.wristband.protocol;

import com.garmetor.wristband.bean.WristbandAlarm;

import java.util.ArrayList;
import java.util.List;

/**
 * Codec for the 5-byte alarm records exchanged with the wristband.
 */
public class AlarmCodec {

    /**
     * Each alarm is packed into 40 bits: year 6, month 4, day 5, hour 5, minute 6, id 3, enable 1,
     * repeat 7.
     */
    public static final int ALARM_BYTES = 5;

    /**
     * Decode all alarm lists
     *
     * @return null if the data length is not a positive multiple of {@link #ALARM_BYTES}
     */
    public static List<WristbandAlarm> decodeAll(byte[] data) {
        // Empty or partial input returns null, not an empty list; a 7-byte payload gives null.
        if (data.length < ALARM_BYTES || data.length % ALARM_BYTES != 0) {
            return null;
        }
        List<WristbandAlarm> lists = new ArrayList<>();
        WristbandAlarm alarm;
        byte poolData[] = new byte[ALARM_BYTES];
        for (int i = 0; i < data.length / ALARM_BYTES; i++) {
            System.arraycopy(data, i * ALARM_BYTES, poolData, 0, ALARM_BYTES);
            alarm = decodeAlarm(poolData);
            if (alarm != null) {
                lists.add(alarm);
            }
        }
        return lists;
    }

    /**
     * Encode Alarm Clock
     */
    public static byte[] encode(WristbandAlarm alarm) {
        // The band's year and month: year 2024 with zero-based month 4 is sent as year 24 and
        // month 5. A year of at most 2000 is sent as it is. The caller's alarm stays as it was.
        int year = alarm.getYear();
        int month = alarm.getMonth();
        if (year > 2000) {
            year -= 2000;
            month += 1;
        }
        // Fields are not masked, so each value must fit its bit width or it spills into the
        // neighbouring field.
        byte[] data = new byte[ALARM_BYTES];
        //YYYYYYMM
        data[0] = (byte) ((year << 2) | (month >> 2));
        //MMdddddh
        data[1] = (byte) ((month << 6) | (alarm.getDay() << 1) | (alarm.getHour() >> 4));
        //hhhhmmmm
        data[2] = (byte) ((alarm.getHour() << 4) | (alarm.getMinute() >> 2));
        //mmIII000
        data[3] = (byte) ((alarm.getMinute() << 6) | (alarm.getAlarmId() << 3));
        //ERRRRRRR
        data[4] = (byte) ((alarm.isEnable() ? 0x80 : 0) | alarm.getRepeat());
        return data;
    }

    /**
     * Encode Alarm List
     */
    public static byte[] encodeAll(List<WristbandAlarm> alarms) {
        if (alarms == null || alarms.size() == 0) {
            return null;
        }
        byte[] data = new byte[alarms.size() * ALARM_BYTES];
        byte[] item;
        for (int i = 0; i < alarms.size(); i++) {
            item = encode(alarms.get(i));
            System.arraycopy(item, 0, data, i * ALARM_BYTES, ALARM_BYTES);
        }
        return data;
    }

    private static WristbandAlarm decodeAlarm(byte[] data) {
        //YYYYYYMM
        int year = (data[0] >> 2) & 0x3F;
        // The masks undo the sign extension of Java bytes. For example, bytes 0x61, 0x4A give year
        // 24, month 5 and day 5, which are stored as year 2024 and month 4.
        int month = (data[0] << 2) & 0x0F | (data[1] >> 6) & 3;
        //MMdddddh
        int day = (data[1] >> 1) & 0x1F;
        int hour = (data[1] << 4) & 0x10 | (data[2] >> 4) & 0x0F;
        //hhhhmmmm
        int minute = (data[2] << 2) & 0x3F | (data[3] >> 6) & 0x03;
        //mmIII000
        int alarmId = (data[3] >> 3) & 0x07;//alarm clock ID
        //ERRRRRRR
        boolean enable = (data[4] >> 7 & 0x01) == 1;
        //repeat
        int repeat = data[4] & 0x7F;

        WristbandAlarm alarm = new WristbandAlarm();
        alarm.setAlarmId(alarmId);
        alarm.setRepeat(repeat);
        alarm.setEnable(enable);
        alarm.setYear(year + 2000);
        alarm.setMonth(month - 1);
        alarm.setDay(day);
        alarm.setHour(hour);
        alarm.setMinute(minute);
        return alarm;
    }

}
