/*
 * Drives the phone-side read and setup sequence for a connected watch. readData signals the start
 * of a data read through a local broadcast. readSetting queues delayed TimerTasks that run on the
 * timer's background thread and write through the callback given to setOnBleWriteCallback.
 */
package com.ZalteVia.ble;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ZalteVia.activity.OnBleWriteCallback;
import com.ZalteVia.logger.Logger;
import com.ZalteVia.util.SpUtil;

import java.util.Timer;
import java.util.TimerTask;

public class BleReadManager implements BleProfile {
    private static final String TAG = "BleReadManager";
    Context mContext;

    public BleReadManager(Context mContext) {
        this.mContext = mContext;
    }


    Timer timerReading;

    /**
     * Replaces timerReading with a fresh Timer, cancelling any earlier one, but schedules nothing
     * on it; the broadcast is the only signal sent.
     */
    public void readData() {
        if (timerReading == null) {
            timerReading = new Timer();
        } else {
            try {
                timerReading.cancel();
                timerReading = null;
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                timerReading = new Timer();
            }

        }
        Logger.t(TAG).e("管理-->开始读取数据");

        Intent intent = new Intent("read_device_data_start");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    Timer timerSetting;

    /**
     * Cancelling the old timer drops tasks still pending from an earlier call, so two calls within
     * 900 ms send HID_BIND once. The finally block creates the new Timer even if cancel throws.
     */
    public void readSetting() {
        if (timerSetting == null) {
            timerSetting = new Timer();
        } else {
            try {
                timerSetting.cancel();
                timerSetting = null;
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                timerSetting = new Timer();
            }

        }

        // Delays count from this call: HID binding at 200 ms, then the heart warning task at 900
        // ms, which only logs.
        timerSetting.schedule(new setttingHidTask(), 200);
        timerSetting.schedule(new readHeartWaringTask(), 900);

    }


    class setttingHidTask extends TimerTask {
        @Override
        public void run() {
            Logger.t(TAG).e("管理-->1_1.设置HID绑定,200ms");
            settingHid();
        }
    }


    class settingPersonInfoTask extends TimerTask {
        @Override
        public void run() {
            Logger.t(TAG).e("管理-->5.设置个人信息[600ms]");
            settingPersonInfo();
        }
    }

    class readHeartWaringTask extends TimerTask {
        @Override
        public void run() {
            Logger.t(TAG).e("管理-->7.读取心率报警[900ms]");
        }
    }


    /**
     * Writes HID_BIND only when the "fuction_hid" preference is true, which defaults to false. The
     * callback must be set before the task fires, or this throws on the timer thread.
     */
    private void settingHid() {
        if (SpUtil.getBoolean(mContext, "fuction_hid", false)) {
            mBleWriterCall.bleWritecallback(BATTERY_SERVICE_UUID, BATTERY_CONFIG_UUID, HID_BIND);
        }
    }

    private void settingPersonInfo() {
    }


    OnBleWriteCallback mBleWriterCall;

    public void setOnBleWriteCallback(OnBleWriteCallback mBleWriterCall) {
        this.mBleWriterCall = mBleWriterCall;
    }


}
