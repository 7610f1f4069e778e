// Stand-in for the vendor BLE service com.ZalteVia.ble.BluetoothService (not served by any
// registry): an Android Service with LocalBinder and initialize() that takes the app's local
// broadcasts. The GATT link is not rebuilt: the watch at the requested address is the device
// stand-in WatchStandIn when the device setting (com.StandInDevice) has one there, and a connect to
// any other address ends in the failure broadcast (bbc_server_problem). Commands for the watch go to
// it as written; its notifications go, as a GATT service hands them on, through BleProfileUtil to
// their broadcast, the password answer through PwdHandler to the connect result (then BleReadManager
// reads the settings) and the feature answer to DeviceFucitonHandler.
package com.ZalteVia.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.StandInDevice;
import com.ZalteVia.activity.OnBleWriteCallback;
import com.ZalteVia.ble.readmanager.DeviceFucitonHandler;
import com.ZalteVia.ble.readmanager.PwdHandler;
import com.ZalteVia.logger.Logger;

import java.util.UUID;

public class BluetoothService extends Service implements OnBleWriteCallback {
    private static final String TAG = "BluetoothService";
    private static final String CONNECTING_DEVICE = "bbc_connecting_device";
    /** Type byte of a password check frame (PwdHandler.pwdTrans); 0x01 sets a new password. */
    private static final byte PASSWORD_CHECK = 0x00;

    private final IBinder binder = new LocalBinder();
    private BluetoothAdapter bluetoothAdapter;
    /** The watch on the link, null when none is connected. */
    private WatchStandIn watch;

    public class LocalBinder extends Binder {
        public BluetoothService getService() {
            return BluetoothService.this;
        }
    }

    private final BroadcastReceiver requestReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BleBroadCast.WANT_CONNECT_DEVICE.equals(action)) {
                connect(intent.getStringExtra(BleIntentPut.BLE_DEVICE_ADDRESS));
            } else if (BleBroadCast.WANT_PASSWORD_CHECK.equals(action)) {
                bleWritecallback(BleProfile.BATTERY_SERVICE_UUID, BleProfile.BATTERY_CONFIG_UUID,
                        PwdHandler.pwdTrans(intent.getStringExtra(BleIntentPut.BLE_PWD), PASSWORD_CHECK, false));
            } else if (BleBroadCast.WANT_DISCONNECTING_DEVICE.equals(action)) {
                disconnect();
                send(new Intent(BleBroadCast.DISCONNECTED_DEVICE_SUCCESS));
            } else {
                bleWritecallback(BleProfile.BATTERY_SERVICE_UUID, BleProfile.BATTERY_CONFIG_UUID,
                        intent.getByteArrayExtra(BleIntentPut.BLE_CMD));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BleBroadCast.WANT_CONNECT_DEVICE);
        filter.addAction(BleBroadCast.WANT_DISCONNECTING_DEVICE);
        filter.addAction(BleBroadCast.BATTERY_SERVER);
        filter.addAction(BleBroadCast.WANT_PASSWORD_CHECK);
        filter.addAction(BleBroadCast.BP_SERVER);
        LocalBroadcastManager.getInstance(this).registerReceiver(requestReceiver, filter);
    }

    @Override
    public void onDestroy() {
        disconnect();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(requestReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * @return false when the phone has no Bluetooth adapter
     */
    public boolean initialize() {
        if (bluetoothAdapter == null) {
            BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = manager == null ? null : manager.getAdapter();
        }
        return bluetoothAdapter != null;
    }

    private void connect(String address) {
        disconnect();
        StandInDevice device = StandInDevice.find(address);
        if (device == null) {
            Logger.t(TAG).w("no watch at " + address);
            send(new Intent(BleBroadCast.SERVER_PROBLEM));
            return;
        }
        watch = new WatchStandIn(device, this::onNotification);
        send(new Intent(CONNECTING_DEVICE));
    }

    private void disconnect() {
        if (watch != null) {
            watch.close();
            watch = null;
        }
    }

    /**
     * Writes to the watch; without one the command is dropped.
     */
    @Override
    public void bleWritecallback(UUID service, UUID characteristic, byte[] value) {
        if (watch == null) {
            Logger.t(TAG).w("no watch on the link, dropped " + (value == null ? 0 : value.length) + " bytes");
            return;
        }
        watch.write(value);
    }

    private void onNotification(UUID characteristic, byte[] value) {
        String action = BleProfileUtil.getAction(characteristic, value);
        if (BleProfile.BATTERY_PASSWROD_CHECK.equals(action)) {
            PwdHandler.Pwd result = PwdHandler.getReturnData(this, value);
            if (result == PwdHandler.Pwd.CHECK_SUCCESS || result == PwdHandler.Pwd.CHECK_AND_TIME_SUCCESS) {
                send(new Intent(BleBroadCast.CONNECTED_DEVICE_SUCCESS));
                BleReadManager readManager = new BleReadManager(this);
                readManager.setOnBleWriteCallback(this);
                readManager.readSetting();
                readManager.readData();
            } else {
                send(new Intent(BleBroadCast.PASSWORD_CHECK_FAIL));
            }
            return;
        }
        if (BleProfile.DEVICE_FUNCTION.equals(action)) {
            DeviceFucitonHandler.getDeviceReturnData(this, value);
        }
        Intent intent = new Intent(action);
        intent.putExtra(BleIntentPut.BLE_CMD, value);
        send(intent);
    }

    private void send(Intent intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
