// Stand-in for the wristband SDK's ble.connector.BluetoothConnector (vendor SDK, not served by any
// registry). The BLE link to a band is not rebuilt: it never connects, every connect attempt is
// answered with onErrorCode(ERROR_NO_DEVICE) and every write returns false.
package com.garmetor.wristband.ble.connector;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.imengya.bluetoothle.connector.TryTimeStrategy;

public class BluetoothConnector {
    public static final int ERROR_NO_DEVICE = 1;

    private final ConnectorListener2 listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoReconnect;
    private TryTimeStrategy strategy;
    private String deviceAddress;
    private BluetoothDevice bluetoothDevice;

    public BluetoothConnector(Context context, ConnectorListener2 listener) {
        this.listener = listener;
    }

    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    /**
     * @return false when the address is not a valid Bluetooth address
     */
    public boolean bindDevice(String address) {
        if (address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        deviceAddress = address;
        return true;
    }

    public boolean isConnected() {
        return false;
    }

    public void connect(BluetoothDevice device) {
        bluetoothDevice = device;
        deviceAddress = device == null ? null : device.getAddress();
        reportNoDevice();
    }

    public void connectByAddress(String address) {
        bluetoothDevice = null;
        deviceAddress = address;
        reportNoDevice();
    }

    private void reportNoDevice() {
        handler.post(() -> listener.onErrorCode(ERROR_NO_DEVICE));
    }

    public boolean writeRaw(byte[] bytes) {
        return false;
    }

    public boolean write(byte[] packet) {
        return false;
    }

    /**
     * Nothing is connected, so there is nothing to report.
     */
    public void disconnect() {
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setConnectStrategy(TryTimeStrategy strategy) {
        this.strategy = strategy;
    }

    public boolean isAutoConnecting() {
        return false;
    }
}
