/*
 * Runs one heart-rate measurement and reports readings to a HeartListener. The constructor
 * registers a local receiver before startReadRate asks HeartHandler for the current heart rate, so
 * an early reply is not missed. Each RATE_CURRENT_READ_OPRATE broadcast carries bytes under
 * BLE_CMD. handlerRateValue reads the heart value from index 1 and the state from index 5 of the
 * converted array. A disconnect, an end code or an unexpected state calls stopReadRate, which asks
 * HeartHandler to close the reading and removes the receiver. For that reason MainReceiver builds
 * a new RateDetect for each measurement.
 */
package com.ZalteVia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ZalteVia.ble.BleBroadCast;
import com.ZalteVia.ble.BleIntentPut;
import com.ZalteVia.ble.BleProfile;
import com.ZalteVia.ble.readmanager.HeartHandler;
import com.ZalteVia.logger.Logger;
import com.ZalteVia.util.ConvertHelper;
import com.HeartListener;

public class RateDetect {
    private static final String TAG = RateDetect.class.getSimpleName();
    private Context mContext;
    /**
     * Set by startReadRate and cleared by stopReadRate. Readings that arrive while it is false are
     * logged but not handled.
     */
    public boolean isRunning = false;
    private int lastRateValue = 0;


    HeartListener mListener;

    public RateDetect(Context context,HeartListener listener) {
        this.mContext = context;
        this.mListener = listener;

        registerBroadcaseter();

        startReadRate();
    }

    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();

        filter.addAction(BleProfile.RATE_CURRENT_READ_OPRATE);
        filter.addAction(BleBroadCast.DISCONNECTED_DEVICE_SUCCESS);

        return filter;
    }


    private final BroadcastReceiver mConnectedBroadcaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (action.equals(BleProfile.RATE_CURRENT_READ_OPRATE)) {

                int[] backInt = ConvertHelper.byte2HexToIntArr(intent.getByteArrayExtra(BleIntentPut.BLE_CMD));
                Logger.t(TAG).i("get  current heart=" + (backInt.length >= 2 ? backInt[1] : 0));

                if (isRunning) {
                    handlerRateValue(backInt);
                }

            } else if (action.equals(BleBroadCast.DISCONNECTED_DEVICE_SUCCESS)) {
                stopReadRate();
            }

        }
    };

    private void handlerRateValue(int[] backInt) {

        // Missing indexes read as 0, so a one-element array returns without action. Example: heart
        // 72 with state 2 reaches the listener as "72". Heart 250 is dropped while measuring goes
        // on. Any state of 1 stops the measurement.
        int heart = (backInt.length >= 2 ? backInt[1] : 0);
        int state = (backInt.length >= 6 ? backInt[5] : 0);
        Logger.t(TAG).e("STATE=" + state);

        // heart values 1 and 2 end the measurement, valid readings are 30..200
        if (state == 0 || state == 2 || state == 3) {
            if (heart == 0) {
                return;
            } else if (heart == 1 || heart == 2) {
                stopReadRate();
                return;
            } else if (30 <= heart && heart <= 200) {
                lastRateValue = heart;
                mListener.Detected(String.valueOf(heart));
            }
            return;
        }else {
            stopReadRate();
        }

    }

    private void registerBroadcaseter() {
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mConnectedBroadcaster, getFilter());
    }



    public void startReadRate() {
        isRunning = true;
        lastRateValue = 0;
        HeartHandler hearthandle = new HeartHandler(mContext);
        hearthandle.readCurrentHeart();
    }

    public void stopReadRate() {

        HeartHandler hearthandle = new HeartHandler(mContext);
        hearthandle.closeCurrentHeart();

        isRunning = false;
        unregisterBroadcaseter();
    }

    public void unregisterBroadcaseter() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mConnectedBroadcaster);
    }
}
