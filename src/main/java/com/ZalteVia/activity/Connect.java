/*
 * Bridges connect and disconnect requests to a BLE service through local broadcasts and reports
 * link states back through iConnectionState. A connect request stores the target address and name,
 * then broadcasts a want-connect action. When the service reports connecting, a password
 * confirmation follows 600 ms later; success, disconnect and server problems are passed to the
 * listener together with the stored address and name. Disconnect first sends a command to the
 * watch, then asks the service to drop the link.
 */
package com.ZalteVia.activity;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ConnectionState;
import com.ZalteVia.ble.BleProfile;
import com.ZalteVia.ble.readmanager.PwdHandler;
import com.ZalteVia.logger.Logger;
import com.iConnect;
import com.iConnectionState;

public class Connect implements iConnect {
    String address;
    String name;
    private final BroadcastReceiver BleConnectBroadcast = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals("bbc_connecting_device")) {
                // A Handler built without a looper uses the calling thread's;
                // LocalBroadcastManager delivers on the main thread, so the delayed confirmation
                // runs there.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        new PwdHandler(mContext).comfirmPassWord("0000");
                    }
                }, 600L);
            }
            if (action.equals("bbc_check_pasword_fail")) {
            }
            if (action.equals("bbc_connecting_device_success")) {
                // address and name are whatever the last connect request stored; they
                // are null until one is made.
                mListener.ConnectionState(ConnectionState.success, address, name, "zaltevia");
            }
            if (action.equals("bbc_disconnected_device_success")) {
                mListener.ConnectionState(ConnectionState.disconnect, address, name, "zaltevia");
            }
            if (action.equals("bbc_server_problem")) {
                mListener.ConnectionState(ConnectionState.zaltevia_fail, address, name, "zaltevia");
            }

        }
    };

    iConnectionState mListener;
    Context mContext;


    public Connect(Context context, iConnectionState iConnectionStateListener) {
        mListener = iConnectionStateListener;
        mContext = context;
        // Registered once here, so state events are delivered for as long as this object lives.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(BleConnectBroadcast, getFilter());
    }

    private IntentFilter getFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("bbc_connecting_device");
        intentFilter.addAction("bbc_connecting_device_success");
        intentFilter.addAction("bbc_disconnected_device_success");
        intentFilter.addAction("bbc_check_pasword_fail");
        intentFilter.addAction("bbc_server_problem");
        return intentFilter;
    }

    /**
     * Asks the service to drop the link; the extra is only a readable label.
     */
    private void sendBroadCastToUSForDisConnect() {
        Logger.t("").d("WANT_DISCONNECTING_DEVICE");
        Intent intent = new Intent("bbc_want_disconnecting_device");
        intent.putExtra("ble_optinon", "断开连接");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    @Override
    public void Disconnect() {

        // The disconnect command goes to the watch first. The link is dropped 500 ms later so the
        // command can be sent before that.
        sendDisconnnctToWatch(BleProfile.DISCONNECT_WATCH);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                sendBroadCastToUSForDisConnect();
            }
        }, 500L);

    }


    @Override
    public void SetConnectionStateListener(iConnectionState iConnectionStateListener) {
        // Later broadcasts are reported to the new listener only.
        mListener = iConnectionStateListener;
    }

    @Override
    public void sendBroadCastToUSForConnect(BluetoothDevice device) {
        // Stored so later state callbacks can name the device; connect_type is always 1 here.
        address = device.getAddress();
        name = device.getName();
        Intent intent = new Intent("bbc_want_connect_device");
        intent.putExtra("ble_device_address", device.getAddress());
        intent.putExtra("ble_optinon", "我想要连接设备");
        intent.putExtra("connect_type", 1);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    @Override
    public void sendBroadCastToUSForConnect(String deviceAddress) {
        address = deviceAddress;
        // Only the address is known, so state callbacks report a null name.
        name = null;
        Intent intent = new Intent("bbc_want_connect_device");
        intent.putExtra("ble_device_address", deviceAddress);
        intent.putExtra("ble_optinon", "我想要连接设备");
        intent.putExtra("connect_type", 1);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Wraps the raw command in a bbc_batter_server broadcast for the service to write to the
     * watch.
     */
    public void sendDisconnnctToWatch(byte[] command) {
        Logger.t("").e("发断开给手表");
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", command);
        intent.putExtra("ble_optinon", "发断开给手表");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

}
