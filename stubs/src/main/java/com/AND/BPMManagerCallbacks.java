// Stand-in for the vendor interface com.AND.BPMManagerCallbacks (A&D sample code, not served by any
// registry): connection callbacks plus the blood pressure profile's data callbacks from the served
// Nordic ble-common library.
package com.AND;

import no.nordicsemi.android.ble.BleManagerCallbacks;
import no.nordicsemi.android.ble.common.profile.battery.BatteryLevelCallback;
import no.nordicsemi.android.ble.common.profile.bp.BloodPressureMeasurementCallback;
import no.nordicsemi.android.ble.common.profile.bp.IntermediateCuffPressureCallback;

public interface BPMManagerCallbacks extends BleManagerCallbacks, BloodPressureMeasurementCallback,
        IntermediateCuffPressureCallback, BatteryLevelCallback {
}
