// Stand-in for the vendor class com.AND.BPMManager (A&D sample code, not served by any registry): the
// Blood Pressure profile manager (service 0x1810, measurement 0x2A35). The radio is not rebuilt: a
// connect reaches the monitor stand-in (BloodPressureMonitorStandIn) when the device setting
// (com.StandInDevice) has one at the address, which after the time it measures indicates its
// reading and, as such monitors do, disconnects; the measurement bytes are decoded by the served
// ble-common BloodPressureMeasurementDataCallback and handed to BPMManagerCallbacks. A connect to
// any other address fails as a GATT connect does (error 133, then disconnected). Callbacks come on
// the main thread.
package com.AND;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.StandInDevice;

import java.util.Calendar;

import no.nordicsemi.android.ble.common.callback.bps.BloodPressureMeasurementDataCallback;

public class BPMManager extends LoggableBleManager<BPMManagerCallbacks> {
    private static final int GATT_ERROR = 133;

    private static BPMManager managerInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The device on the link, null when none is connected. */
    private BluetoothDevice connected;

    private BPMManager(Context context) {
        super(context);
    }

    public static synchronized BPMManager getBPMManager(Context context) {
        if (managerInstance == null) {
            managerInstance = new BPMManager(context.getApplicationContext());
        }
        return managerInstance;
    }

    private final BloodPressureMeasurementDataCallback measurementCallback = new BloodPressureMeasurementDataCallback() {
        @Override
        public void onBloodPressureMeasurementReceived(BluetoothDevice device, float systolic, float diastolic,
                                                       float meanArterialPressure, int unit, Float pulseRate,
                                                       Integer userID, BPMStatus status, Calendar calendar) {
            if (callbacks instanceof BPMManagerCallbacks) {
                ((BPMManagerCallbacks) callbacks).onBloodPressureMeasurementReceived(device, systolic, diastolic,
                        meanArterialPressure, unit, pulseRate, userID, status, calendar);
            }
        }
    };

    /**
     * A connect while a device is on the link does nothing, as the Nordic manager's does.
     */
    @Override
    protected void connectDevice(BluetoothDevice device, boolean autoConnect) {
        if (connected != null || callbacks == null) {
            return;
        }
        callbacks.onDeviceConnecting(device);
        StandInDevice found = StandInDevice.find(device.getAddress());
        if (found == null) {
            handler.post(() -> {
                callbacks.onError(device, "Error on connection state change", GATT_ERROR);
                callbacks.onDeviceDisconnected(device);
            });
            return;
        }
        connected = device;
        BloodPressureMonitorStandIn monitor = new BloodPressureMonitorStandIn(found);
        handler.post(() -> {
            callbacks.onDeviceConnected(device);
            callbacks.onServicesDiscovered(device, false);
            callbacks.onDeviceReady(device);
        });
        handler.postDelayed(() -> {
            if (connected == device) {
                measurementCallback.onDataReceived(device, monitor.measurement(Calendar.getInstance()));
                disconnectDevice();
            }
        }, BloodPressureMonitorStandIn.MEASURE_MS);
    }

    @Override
    protected void disconnectDevice() {
        BluetoothDevice device = connected;
        if (device != null) {
            connected = null;
            callbacks.onDeviceDisconnecting(device);
            callbacks.onDeviceDisconnected(device);
        }
    }
}
