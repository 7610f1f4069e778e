// Stand-in for the vendor class com.AND.LoggableBleManager (A&D sample code, not served by any
// registry): a BLE manager that also writes its log to an nRF Logger session (the served
// no.nordicsemi.android:log). The phone's GATT link is not rebuilt, so it is not a Nordic
// BleManager: it keeps that class's calls the app makes (setGattCallbacks,
// connect(device).useAutoConnect(..).enqueue(), disconnect(), whose request acts once enqueued) and
// leaves the link to the subclass, which reaches a device stand-in (BPMManager).
package com.AND;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import no.nordicsemi.android.ble.BleManagerCallbacks;
import no.nordicsemi.android.log.ILogSession;
import no.nordicsemi.android.log.LogContract;
import no.nordicsemi.android.log.Logger;

public abstract class LoggableBleManager<T extends BleManagerCallbacks> {
    protected final Context context;
    protected BleManagerCallbacks callbacks;
    private ILogSession logSession;

    protected LoggableBleManager(Context context) {
        this.context = context;
    }

    public void setGattCallbacks(BleManagerCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * @param session null stops writing to a session
     */
    public void setLogger(ILogSession session) {
        this.logSession = session;
    }

    public void log(int priority, String message) {
        Log.println(priority, "BleManager", message);
        if (logSession != null) {
            Logger.log(logSession, LogContract.Log.Level.fromPriority(priority), message);
        }
    }

    public final ConnectRequest connect(BluetoothDevice device) {
        return new ConnectRequest(device);
    }

    public final Request disconnect() {
        return new Request();
    }

    protected abstract void connectDevice(BluetoothDevice device, boolean autoConnect);

    protected abstract void disconnectDevice();

    public class Request {
        public void enqueue() {
            disconnectDevice();
        }
    }

    public final class ConnectRequest extends Request {
        private final BluetoothDevice device;
        private boolean autoConnect;

        ConnectRequest(BluetoothDevice device) {
            this.device = device;
        }

        public ConnectRequest useAutoConnect(boolean autoConnect) {
            this.autoConnect = autoConnect;
            return this;
        }

        @Override
        public void enqueue() {
            log(Log.INFO, "Connecting to " + device.getAddress());
            connectDevice(device, autoConnect);
        }
    }
}
