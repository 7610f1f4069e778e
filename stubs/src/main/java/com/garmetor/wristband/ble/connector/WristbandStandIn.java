// Stand-in for the wristband itself (a device, not rebuilt), as its BLE link sees it: it reads the
// packets the app's ApplicationLayer writes (com.garmetor.wristband.protocol.Packet / Frame),
// acknowledges each one and answers the queries in the frames ApplicationLayer decodes: the stored
// alarms and notification config, the version and config (32 bytes of hardware info, then the
// feature flags), the battery, and a started measurement (the notification that it started, then
// the user parameters with the reading). The reading is the device's setting (com.StandInDevice);
// the hardware info is kvrachu.device.<ADDRESS>.hardware (64 hex digits), by default HARDWARE.
package com.garmetor.wristband.ble.connector;

import android.os.Handler;
import android.os.Looper;

import com.StandInDevice;
import com.garmetor.wristband.protocol.ApplicationLayer;
import com.garmetor.wristband.protocol.Frame;
import com.garmetor.wristband.protocol.Packet;

final class WristbandStandIn {
    public static final String HARDWARE = "57420a0100000000000000000000000000000000000000000000000000010203";
    /** How long a measurement takes before the band sends the reading. */
    static final long MEASURE_MS = 3000;
    private static final int BATTERY_PERCENT = 90;
    /** Feature flags: heart rate and blood pressure. */
    private static final byte FEATURES = 0x03;
    /** Measurement command bodies: start {1, kind}, stop {2}; kinds 0 heart rate, 2 blood pressure. */
    private static final byte MEASURE_START = 1;

    interface Link {
        /**
         * @param ack true for the band's acknowledgement of a packet the app wrote
         */
        void onPacket(byte[] data, boolean ack);
    }

    private final StandInDevice device;
    private final Link link;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object measuring = new Object();
    private byte[] alarms = new byte[0];
    private byte[] notificationConfig = new byte[0];

    WristbandStandIn(StandInDevice device, Link link) {
        this.device = device;
        this.link = link;
    }

    /**
     * A packet that does not parse gets no answer.
     */
    void write(byte[] data) {
        Packet packet = Packet.parse(data);
        if (packet == null) {
            return;
        }
        send(data, true, 0);
        for (Frame frame : packet.getFrames()) {
            answer(packet.getType(), frame.getCommand(), frame.getData());
        }
    }

    void close() {
        handler.removeCallbacksAndMessages(null);
    }

    private void answer(byte type, byte command, byte[] data) {
        if (type == ApplicationLayer.TYPE_SETTING) {
            switch (command) {
                case ApplicationLayer.SETTING_CMD_ALARMS:
                    alarms = data;
                    break;
                case ApplicationLayer.SETTING_CMD_QUERY_ALARMS:
                    reply(ApplicationLayer.TYPE_SETTING, ApplicationLayer.SETTING_CMD_ALARMS_RESULT, alarms, 0);
                    break;
                case ApplicationLayer.SETTING_CMD_NOTIFICATION_CONFIG:
                    notificationConfig = data;
                    break;
                case ApplicationLayer.SETTING_CMD_QUERY_NOTIFICATION_CONFIG:
                    reply(ApplicationLayer.TYPE_SETTING, ApplicationLayer.SETTING_CMD_NOTIFICATION_CONFIG_RESULT, notificationConfig, 0);
                    break;
                case ApplicationLayer.SETTING_CMD_QUERY_VERSION:
                    reply(ApplicationLayer.TYPE_SETTING, ApplicationLayer.SETTING_CMD_VERSION_RESULT, version(), 0);
                    break;
                case ApplicationLayer.SETTING_CMD_QUERY_CONFIG:
                    reply(ApplicationLayer.TYPE_SETTING, ApplicationLayer.SETTING_CMD_CONFIG_RESULT, version(), 0);
                    break;
                case ApplicationLayer.SETTING_CMD_MEASUREMENT:
                    measure(data);
                    break;
                default:
                    // Time, user info and the other settings are taken with the acknowledgement.
                    break;
            }
        } else if (type == ApplicationLayer.TYPE_DATA && command == ApplicationLayer.DATA_CMD_ENERGY) {
            // Not on the charger (a first byte other than 0), then the percentage.
            reply(ApplicationLayer.TYPE_SYSTEM, ApplicationLayer.SYSTEM_CMD_SWITCH_VALUE, new byte[]{1, BATTERY_PERCENT}, 0);
        } else if (type == ApplicationLayer.TYPE_USER && command == ApplicationLayer.USER_CMD_CLEAR_DATA) {
            alarms = new byte[0];
            notificationConfig = new byte[0];
        }
    }

    private void measure(byte[] data) {
        handler.removeCallbacksAndMessages(measuring);
        if (data.length < 2 || data[0] != MEASURE_START) {
            return;
        }
        reply(ApplicationLayer.TYPE_NOTIFICATION, (byte) 32, null, 0);
        // Heart rate, oxygen, systolic, diastolic, fatigue: a pulse measurement sends the pulse
        // alone, a pressure measurement the pressure alone.
        boolean pressure = data[1] == 2;
        byte[] params = pressure ? new byte[]{0, 0, (byte) device.systolic, (byte) device.diastolic, 0}
                : new byte[]{(byte) device.pulse, 0, 0, 0, 0};
        reply(ApplicationLayer.TYPE_DATA, ApplicationLayer.DATA_CMD_USER_PARAMS, params, MEASURE_MS);
    }

    private byte[] version() {
        String hex = device.option("hardware", HARDWARE);
        byte[] version = new byte[hex.length() / 2 + 1];
        for (int i = 0; i < hex.length() / 2; i++) {
            version[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        version[version.length - 1] = FEATURES;
        return version;
    }

    private void reply(byte type, byte command, byte[] data, long delayMs) {
        send(Packet.create(type, Frame.build(command, data)), false, delayMs);
    }

    private void send(byte[] data, boolean ack, long delayMs) {
        handler.postDelayed(() -> link.onPacket(data, ack), delayMs == 0 ? null : measuring, delayMs);
    }
}
