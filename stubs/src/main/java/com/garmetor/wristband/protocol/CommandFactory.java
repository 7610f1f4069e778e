// Stand-in for the wristband SDK's protocol.CommandFactory (vendor SDK, not served by any registry): alert switches and user params.
package com.garmetor.wristband.protocol;

/**
 * Alert bodies are two bytes: the alert kind, then 1 for on or 0 for off.
 */
public class CommandFactory {
    static final byte ALERT_HEART_RATE = 1;
    static final byte ALERT_SEDENTARY = 2;
    static final byte ALERT_SLEEP = 3;
    static final byte ALERT_DRINK = 4;
    static final byte ALERT_ALARM_CLOCK = 5;

    private CommandFactory() {
    }

    /**
     * @return heart rate, oxygen, systolic, diastolic and fatigue (each 0..255), or null when the
     * data holds fewer than five bytes
     */
    public static int[] parseUserParams(byte[] data) {
        if (data == null || data.length < 5) {
            return null;
        }
        int[] params = new int[5];
        for (int i = 0; i < 5; i++) {
            params[i] = data[i] & 0xFF;
        }
        return params;
    }

    public static byte[] heartRateAlert(boolean on) {
        return alert(ALERT_HEART_RATE, on);
    }

    public static byte[] sedentaryAlert(boolean on) {
        return alert(ALERT_SEDENTARY, on);
    }

    public static byte[] sleepAlert(boolean on) {
        return alert(ALERT_SLEEP, on);
    }

    public static byte[] drinkAlert(boolean on) {
        return alert(ALERT_DRINK, on);
    }

    public static byte[] alarmClock(boolean on) {
        return alert(ALERT_ALARM_CLOCK, on);
    }

    private static byte[] alert(byte kind, boolean on) {
        return new byte[]{kind, (byte) (on ? 1 : 0)};
    }
}
