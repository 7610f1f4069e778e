// Stand-in for the vendor BLE service com.ZalteVia.ble.BluetoothService (not served by any
// registry). The GATT link to the watch is not rebuilt: the service takes the app's local-broadcast
// requests, answers every connect request with the failure broadcast (bbc_server_problem) and a
// disconnect request with bbc_disconnected_device_success; commands for the watch are dropped,
// since nothing is connected.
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

import com.ZalteVia.logger.Logger;

public class BluetoothService extends Service {
    private static final String TAG = "BluetoothService";

    private final IBinder binder = new LocalBinder();
    private BluetoothAdapter bluetoothAdapter;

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
                Logger.t(TAG).w("no watch link, connect to "
                        + intent.getStringExtra(BleIntentPut.BLE_DEVICE_ADDRESS) + " failed");
                send(BleBroadCast.SERVER_PROBLEM);
            } else if (BleBroadCast.WANT_DISCONNECTING_DEVICE.equals(action)) {
                send(BleBroadCast.DISCONNECTED_DEVICE_SUCCESS);
            } else {
                Logger.t(TAG).w("no watch link, dropped " + action);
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

    private void send(String action) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
    }
}
