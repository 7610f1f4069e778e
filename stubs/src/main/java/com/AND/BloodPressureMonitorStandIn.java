// Stand-in for the blood pressure monitor itself (a device, not rebuilt): it measures the reading of
// the device setting (com.StandInDevice) and encodes it as the standard Blood Pressure Measurement
// characteristic (0x2A35) indicates it: flags (mmHg, time stamp and pulse present), systolic,
// diastolic and mean arterial pressure as SFLOATs, the time stamp, then the pulse as an SFLOAT.
package com.AND;

import com.StandInDevice;

import java.util.Calendar;

import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.ble.data.MutableData;

final class BloodPressureMonitorStandIn {
    /** How long the monitor measures after the phone connects. */
    static final long MEASURE_MS = 3000;
    private static final int FLAGS_TIME_STAMP_AND_PULSE = 0x06;

    private final StandInDevice device;

    BloodPressureMonitorStandIn(StandInDevice device) {
        this.device = device;
    }

    Data measurement(Calendar time) {
        MutableData data = new MutableData(new byte[16]);
        data.setByte(FLAGS_TIME_STAMP_AND_PULSE, 0);
        data.setValue(device.systolic, 0, Data.FORMAT_SFLOAT, 1);
        data.setValue(device.diastolic, 0, Data.FORMAT_SFLOAT, 3);
        data.setValue((device.systolic + 2 * device.diastolic) / 3, 0, Data.FORMAT_SFLOAT, 5);
        data.setValue(time.get(Calendar.YEAR), Data.FORMAT_UINT16_LE, 7);
        data.setValue(time.get(Calendar.MONTH) + 1, Data.FORMAT_UINT8, 9);
        data.setValue(time.get(Calendar.DAY_OF_MONTH), Data.FORMAT_UINT8, 10);
        data.setValue(time.get(Calendar.HOUR_OF_DAY), Data.FORMAT_UINT8, 11);
        data.setValue(time.get(Calendar.MINUTE), Data.FORMAT_UINT8, 12);
        data.setValue(time.get(Calendar.SECOND), Data.FORMAT_UINT8, 13);
        data.setValue(device.pulse, 0, Data.FORMAT_SFLOAT, 14);
        return data;
    }
}
