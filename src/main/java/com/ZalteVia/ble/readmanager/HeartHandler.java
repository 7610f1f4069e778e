/*
 * Requests starting or stopping real-time heart rate by sending a local broadcast with the action
 * "bbc_batter_server". Each request carries a BleProfile command under "ble_cmd" and a readable
 * label under "ble_optinon", and whatever receiver listens for that action carries it out.
 */
package com.ZalteVia.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ZalteVia.ble.BleProfile;
import com.ZalteVia.logger.Logger;

public class HeartHandler {
    private final static String TAG = "HeartHandler";
    /**
     * The context passed at construction is used for each LocalBroadcastManager lookup.
     */
    private Context mContext;

    public HeartHandler(Context context) {
        this.mContext = context;
    }

    public void closeCurrentHeart() {
        Logger.t(TAG).w("关闭实时心率!!!!");
        Intent batteryInfoService = new Intent("bbc_batter_server");
        batteryInfoService.putExtra("ble_cmd", BleProfile.RATE_CURRENT_CLOSE);
        batteryInfoService.putExtra("ble_optinon", "关闭实时心率");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(batteryInfoService);
    }

    public void readCurrentHeart() {
        Logger.t(TAG).w("读取实时心率!!!!");
        Intent batteryInfoService = new Intent("bbc_batter_server");
        batteryInfoService.putExtra("ble_cmd", BleProfile.RATE_CURRENT_READ);
        batteryInfoService.putExtra("ble_optinon", "读取实时心率");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(batteryInfoService);
    }

    public enum HeartOperate {WEARWRONG, NORMAL, UNKONW}
}
