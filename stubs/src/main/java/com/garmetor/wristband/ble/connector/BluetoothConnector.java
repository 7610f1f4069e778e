// Stand-in for the wristband SDK's ble.connector.BluetoothConnector (vendor SDK, not served by any
// registry): the BLE link layer. The radio is not rebuilt: the band at the requested address is the
// device stand-in WristbandStandIn when the device setting (com.StandInDevice) has one there, and a
// connect to any other address is answered with onErrorCode(ERROR_NO_DEVICE). Packets written go
// to the band as they are; its acknowledgements and answers come back on the main thread through
// onDataWithFlag and onData. Writes without a band return false.
package com.garmetor.wristband.ble.connector;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.imengya.bluetoothle.connector.TryTimeStrategy;

import com.StandInDevice;

public class BluetoothConnector {
    public static final int ERROR_NO_DEVICE = 1;

    private final ConnectorListener2 listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoReconnect;
    private TryTimeStrategy strategy;
    private String deviceAddress;
    private BluetoothDevice bluetoothDevice;
    /** The band on the link, null when none is connected. */
    private WristbandStandIn band;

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
        return band != null;
    }

    public void connect(BluetoothDevice device) {
        bluetoothDevice = device;
        open(device == null ? null : device.getAddress());
    }

    public void connectByAddress(String address) {
        bluetoothDevice = null;
        open(address);
    }

    private void open(String address) {
        deviceAddress = address;
        StandInDevice device = StandInDevice.find(address);
        handler.post(() -> {
            if (device == null) {
                listener.onErrorCode(ERROR_NO_DEVICE);
                return;
            }
            band = new WristbandStandIn(device, (data, ack) -> {
                if (ack) {
                    listener.onDataWithFlag(true, data);
                } else {
                    listener.onData(data);
                }
            });
            listener.onConnectionChanged(true, false);
        });
    }

    public boolean writeRaw(byte[] bytes) {
        return write(bytes);
    }

    public boolean write(byte[] packet) {
        if (band == null) {
            return false;
        }
        band.write(packet);
        return true;
    }

    public void disconnect() {
        if (band != null) {
            band.close();
            band = null;
            handler.post(listener::onDisconnected);
        }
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
