// Stand-in for the ZalteVia watch itself (a device, not rebuilt), as its BLE link sees it: it takes
// the command bytes the app writes and answers with the notification bytes a watch sends, in the
// layouts that the app's own readers decode (PwdHandler, DeviceFucitonHandler, BpDetect, RateDetect).
// Its password is the factory one, 0000; the pressure and pulse it measures are the device's setting
// (com.StandInDevice). Answers come on the main thread, a reading after the time it takes to measure.
package com.ZalteVia.ble;

import android.os.Handler;
import android.os.Looper;

import com.StandInDevice;

import java.util.UUID;

final class WatchStandIn {
    /** How long the watch measures before it sends the reading. */
    static final long BP_MEASURE_MS = 3000;
    static final long RATE_MEASURE_MS = 2000;
    private static final int PASSWORD = 0;

    interface Link {
        void onNotification(UUID characteristic, byte[] value);
    }

    private final StandInDevice device;
    private final Link link;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object bpToken = new Object();
    private final Object rateToken = new Object();

    WatchStandIn(StandInDevice device, Link link) {
        this.device = device;
        this.link = link;
    }

    void write(byte[] command) {
        if (command == null || command.length < 2) {
            return;
        }
        switch (command[0]) {
            case BleProfile.HEAD_PWD:
                checkPassword(command);
                break;
            case BleProfile.HEAD_BP:
                handler.removeCallbacksAndMessages(bpToken);
                if (command[1] == 1) {
                    // An interim frame with no pressure yet, then the result: diastolic, systolic,
                    // no pressure wave value, status 0 and real progress.
                    notify(BleProfile.BP_READ_UUID, new byte[]{BleProfile.HEAD_BP, 0, 0, 0, 0, 0}, 0, bpToken);
                    notify(BleProfile.BP_READ_UUID, new byte[]{BleProfile.HEAD_BP, (byte) device.diastolic,
                            (byte) device.systolic, 0, 0, 1}, BP_MEASURE_MS, bpToken);
                }
                break;
            case BleProfile.HEAD_RATE_CURRENT_READ:
                handler.removeCallbacksAndMessages(rateToken);
                if (command[1] == 1) {
                    notify(BleProfile.BATTERY_READ_UUID, new byte[]{BleProfile.HEAD_RATE_CURRENT_READ, (byte) device.pulse,
                            0, 0, 0, 0}, RATE_MEASURE_MS, rateToken);
                }
                break;
            default:
                // Settings and the disconnect notice are taken without an answer.
                break;
        }
    }

    void close() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The password sits in bytes 1 and 2, low byte first. The answer repeats it with result 1
     * (checked) or 0, the wrist-turn, find-phone and wear-check features off; a checked password is
     * followed by the first page of the features (blood pressure and heart rate measuring).
     */
    private void checkPassword(byte[] command) {
        boolean ok = ((command[1] & 0xFF) | (command[2] & 0xFF) << 8) == PASSWORD;
        byte[] answer = new byte[20];
        answer[0] = BleProfile.HEAD_PWD;
        answer[1] = command[1];
        answer[2] = command[2];
        answer[3] = (byte) (ok ? 1 : 0);
        notify(BleProfile.BATTERY_READ_UUID, answer, 0, null);
        if (ok) {
            byte[] features = new byte[20];
            features[0] = BleProfile.HEAD_DEVICE_FUNCTION;
            features[1] = 1;
            features[19] = 1;
            notify(BleProfile.BATTERY_READ_UUID, features, 0, null);
        }
    }

    private void notify(UUID characteristic, byte[] value, long delayMs, Object token) {
        handler.postDelayed(() -> link.onNotification(characteristic, value), token, delayMs);
    }
}
