// Stand-in for the vendor class com.AND.BPMManager (A&D sample code, not served by any registry),
// written on the served Nordic BLE library: the standard Bluetooth Blood Pressure profile (service
// 0x1810, measurement 0x2A35, intermediate cuff pressure 0x2A36) plus battery level (0x180F/0x2A19),
// decoded by the library's ble-common callbacks and handed to BPMManagerCallbacks.
package com.AND;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import java.util.Calendar;
import java.util.UUID;

import no.nordicsemi.android.ble.common.callback.battery.BatteryLevelDataCallback;
import no.nordicsemi.android.ble.common.callback.bps.BloodPressureMeasurementDataCallback;
import no.nordicsemi.android.ble.common.callback.bps.IntermediateCuffPressureDataCallback;

public class BPMManager extends LoggableBleManager<BPMManagerCallbacks> {
    public static final UUID BP_SERVICE_UUID = UUID.fromString("00001810-0000-1000-8000-00805f9b34fb");
    private static final UUID BPM_CHARACTERISTIC_UUID = UUID.fromString("00002A35-0000-1000-8000-00805f9b34fb");
    private static final UUID ICP_CHARACTERISTIC_UUID = UUID.fromString("00002A36-0000-1000-8000-00805f9b34fb");
    private static final UUID BATTERY_SERVICE_UUID = UUID.fromString("0000180F-0000-1000-8000-00805f9b34fb");
    private static final UUID BATTERY_LEVEL_CHARACTERISTIC_UUID = UUID.fromString("00002A19-0000-1000-8000-00805f9b34fb");

    private static BPMManager managerInstance;

    private BluetoothGattCharacteristic bpmCharacteristic;
    private BluetoothGattCharacteristic icpCharacteristic;
    private BluetoothGattCharacteristic batteryLevelCharacteristic;

    private BPMManager(Context context) {
        super(context);
    }

    public static synchronized BPMManager getBPMManager(Context context) {
        if (managerInstance == null) {
            managerInstance = new BPMManager(context.getApplicationContext());
        }
        return managerInstance;
    }

    private BPMManagerCallbacks bpmCallbacks() {
        return callbacks instanceof BPMManagerCallbacks ? (BPMManagerCallbacks) callbacks : null;
    }

    private final BatteryLevelDataCallback batteryCallback = new BatteryLevelDataCallback() {
        @Override
        public void onBatteryLevelChanged(BluetoothDevice device, int batteryLevel) {
            BPMManagerCallbacks cb = bpmCallbacks();
            if (cb != null) {
                cb.onBatteryLevelChanged(device, batteryLevel);
            }
        }
    };

    @Override
    protected BleManagerGattCallback getGattCallback() {
        return new BleManagerGattCallback() {
            @Override
            protected void initialize() {
                setIndicationCallback(bpmCharacteristic).with(new BloodPressureMeasurementDataCallback() {
                    @Override
                    public void onBloodPressureMeasurementReceived(BluetoothDevice device, float systolic, float diastolic,
                                                                   float meanArterialPressure, int unit, Float pulseRate,
                                                                   Integer userID, BPMStatus status, Calendar calendar) {
                        BPMManagerCallbacks cb = bpmCallbacks();
                        if (cb != null) {
                            cb.onBloodPressureMeasurementReceived(device, systolic, diastolic, meanArterialPressure,
                                    unit, pulseRate, userID, status, calendar);
                        }
                    }
                });
                setNotificationCallback(icpCharacteristic).with(new IntermediateCuffPressureDataCallback() {
                    @Override
                    public void onIntermediateCuffPressureReceived(BluetoothDevice device, float cuffPressure, int unit,
                                                                   Float pulseRate, Integer userID, BPMStatus status,
                                                                   Calendar calendar) {
                        BPMManagerCallbacks cb = bpmCallbacks();
                        if (cb != null) {
                            cb.onIntermediateCuffPressureReceived(device, cuffPressure, unit, pulseRate, userID, status, calendar);
                        }
                    }
                });
                if (icpCharacteristic != null) {
                    enableNotifications(icpCharacteristic).enqueue();
                }
                enableIndications(bpmCharacteristic).enqueue();
                if (batteryLevelCharacteristic != null) {
                    readCharacteristic(batteryLevelCharacteristic).with(batteryCallback).enqueue();
                    setNotificationCallback(batteryLevelCharacteristic).with(batteryCallback);
                    enableNotifications(batteryLevelCharacteristic).enqueue();
                }
            }

            @Override
            protected boolean isRequiredServiceSupported(BluetoothGatt gatt) {
                BluetoothGattService service = gatt.getService(BP_SERVICE_UUID);
                if (service != null) {
                    bpmCharacteristic = service.getCharacteristic(BPM_CHARACTERISTIC_UUID);
                    icpCharacteristic = service.getCharacteristic(ICP_CHARACTERISTIC_UUID);
                }
                return bpmCharacteristic != null;
            }

            @Override
            protected boolean isOptionalServiceSupported(BluetoothGatt gatt) {
                BluetoothGattService service = gatt.getService(BATTERY_SERVICE_UUID);
                if (service != null) {
                    batteryLevelCharacteristic = service.getCharacteristic(BATTERY_LEVEL_CHARACTERISTIC_UUID);
                }
                return batteryLevelCharacteristic != null;
            }

            @Override
            protected void onServicesInvalidated() {
                bpmCharacteristic = null;
                icpCharacteristic = null;
                batteryLevelCharacteristic = null;
            }
        };
    }
}
