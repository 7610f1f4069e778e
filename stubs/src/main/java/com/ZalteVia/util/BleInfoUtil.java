// Stand-in for the vendor helper com.ZalteVia.util.BleInfoUtil (not served by any registry): builds
// the 0xB8 watch-settings command from the stored settings and the phone's clock format.
package com.ZalteVia.util;

import android.content.Context;
import android.text.format.DateFormat;

import com.ZalteVia.ble.BleProfile;
import com.ZalteVia.config.SputilVari;

public final class BleInfoUtil {
    private static final byte SET = 0x01;
    private static final byte ON = 0x01;
    private static final byte OFF = 0x02;
    private static final byte UNSUPPORTED = 0x00;

    private BleInfoUtil() {
    }

    /**
     * Twenty bytes laid out like the band's 0xB8 reply (see DeviceFucitonHandler): 1 set, 2 unit
     * (1 metric, 2 inch), 3 clock (1 24-hour, 2 12-hour), then one switch per byte (1 on, 2 off, 0
     * when the band does not support it): 4 five-minute heart rate, 5 five-minute pressure, 6 sport
     * goal, 7 voice result, 8 find phone, 9 stopwatch, 10 low SpO2, 11 wear detection, 13 auto
     * answer, 14 disconnect reminder.
     */
    public static byte[] getB8Cmd(Context context) {
        byte[] cmd = new byte[20];
        cmd[0] = BleProfile.HEAD_PERSON_WATCH_SETTING;
        cmd[1] = SET;
        cmd[2] = SpUtil.getBoolean(context, SputilVari.FUCTION_INCH, false)
                ? (SpUtil.getBoolean(context, SputilVari.IS_OPEN_FUCTION_INCH, false) ? OFF : ON) : UNSUPPORTED;
        cmd[3] = SpUtil.getBoolean(context, SputilVari.FUCTION_HOUR_FORMAT, false)
                ? (DateFormat.is24HourFormat(context) ? ON : OFF) : UNSUPPORTED;
        cmd[4] = flag(context, SputilVari.FUCTION_FIVEMIUTE_HEART, SputilVari.IS_OPEN_FUCTION_FIVEMINUTE_HEART);
        cmd[5] = flag(context, SputilVari.FUCTION_FIVEMIUTE_BP, SputilVari.IS_OPEN_FUCTION_FIVEMINUTE_BP);
        cmd[6] = flag(context, SputilVari.FUCTION_SPORT_OVER_REMAIN, SputilVari.IS_OPEN_SPORT_OVER_REMAIN);
        cmd[7] = flag(context, SputilVari.FUCTION_VOICE_BP_HEART, SputilVari.IS_OPEN_VOICE_BP_HEART);
        cmd[8] = flag(context, SputilVari.FUCTION_FIND_PHONE_UI, SputilVari.IS_OPEN_FIND_PHONE_UI);
        cmd[9] = flag(context, SputilVari.FUCTION_STOP_WATCH, SputilVari.IS_OPEN_STOP_WATCH);
        cmd[10] = flag(context, SputilVari.FUCTION_SPOH2_LOW_REMAIN, SputilVari.IS_OPEN_SPOH2_LOW_REMAIN);
        cmd[11] = flag(context, SputilVari.FUCTION_SKIN, SputilVari.IS_OPEN_WEAR_DETECT_SKIN);
        cmd[13] = flag(context, SputilVari.FUCTION_AUTO_INCALLING, SputilVari.IS_OPEN_AUTO_INCALLING);
        cmd[14] = flag(context, SputilVari.FUCTION_DISCONNECT_REMIND, SputilVari.IS_OPEN_DISCONNECT_REMIND);
        return cmd;
    }

    private static byte flag(Context context, String supportKey, String openKey) {
        if (!SpUtil.getBoolean(context, supportKey, false)) {
            return UNSUPPORTED;
        }
        return SpUtil.getBoolean(context, openKey, false) ? ON : OFF;
    }
}
