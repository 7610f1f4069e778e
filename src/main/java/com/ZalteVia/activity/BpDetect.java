/*
 * Runs one blood-pressure reading over BLE. The constructor loads the saved model type from
 * preferences, registers a local broadcast receiver and asks BPHandler to start reading. The
 * receiver routes three actions: disconnect, result packets and raw ADC sample packets. Result
 * packets are decoded in showSaveDialog, which reports "systolic;diastolic" to the HeartListener
 * and usually ends the session through stopDetectView; ADC packets only update running high/low
 * bounds while detecting.
 */
package com.ZalteVia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ZalteVia.ble.readmanager.BPHandler;
import com.ZalteVia.logger.Logger;
import com.ZalteVia.util.ConvertHelper;
import com.ZalteVia.util.SpUtil;
import com.HeartListener;

public class BpDetect {
    private static final String TAG = BpDetect.class.getSimpleName();
    /**
     * Running ADC bounds; startDetectView puts them back to 1 and 0 before each reading.
     */
    private int highAdcValue = 1;
    private boolean isDetecting = false;
    boolean isStartProgress = false;
    private int lowAdcValue = 0;
    private int modelType = 0;
    /**
     * Receives every action from getFilter; the checks are independent ifs, so each broadcast is
     * matched against all three.
     */
    private BroadcastReceiver mBPbroadCaster = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("bbc_disconnected_device_success")) {
                Logger.t(BpDetect.TAG).i("断开了");
                BpDetect.this.stopDetectView();
            }
            if (action.equals("bp_oprate")) {
                // Result packets that arrive after stopDetectView has cleared isDetecting are
                // dropped.
                if (isDetecting) {
                    byte[] command = intent.getByteArrayExtra("ble_cmd");
                    Logger.t(BpDetect.TAG).i("接收到血压=" + ConvertHelper.byte2HexForShow(command));
                    BpDetect.this.showSaveDialog(command);

                }
            }
            if (action.equals("bp_adc")) {
                byte[] command = intent.getByteArrayExtra("ble_cmd");
                // Only 20-byte ADC packets are decoded; any other length is ignored.
                if (command.length == 20) {
                    int[] yValue = ConvertHelper.byte2HexForAdcTranslateShortArr(command);
                    if (BpDetect.this.isDetecting) {
                        BpDetect.this.AddADCEntry(yValue);
                    }
                }
            }

        }
    };
    HeartListener mBpListener;
    Context mContext;

    BPHandler mBPHander;

    public BpDetect(Context mContext, HeartListener iHRListener) {
        mBpListener = iHRListener;
        this.mContext = mContext;
        mBPHander = new BPHandler(mContext);
        this.modelType = SpUtil.getInt(mContext, "laster_bp_detect_model", this.modelType);
        registerLocalBroadCaster();
        startDetectView(true);
    }

    /**
     * Scans each sample, raising highAdcValue to the largest seen and lowering lowAdcValue past
     * the smallest. Example from a reset state: sample -50 is below 0, so low becomes -50, then
     * -50 + (-50/10) = -55. Integer division truncates, so a sample of -7 leaves low at -7.
     */
    private void AddADCEntry(int[] adcValues) {
        int i = 0;
        while (i < adcValues.length) {
            if (adcValues[i] > this.highAdcValue) {
                this.highAdcValue = adcValues[i];
            }
            if (adcValues[i] < this.lowAdcValue) {
                this.lowAdcValue = adcValues[i];
                // widen the lower bound by a tenth of the value
                if (adcValues[i] > 0) {
                    this.lowAdcValue -= this.lowAdcValue / 10;
                } else {
                    this.lowAdcValue += this.lowAdcValue / 10;
                }
            }
            Logger.t(TAG).i("接收ADC,yValue[i]=" + adcValues[i]);
            i++;
        }
    }

    private IntentFilter getFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("bbc_disconnected_device_success");
        intentFilter.addAction("bp_oprate");
        intentFilter.addAction("bp_adc");
        return intentFilter;
    }

    /**
     * True only when diastolicBp is 60..300 and systolicBp is 20..200, both inclusive.
     */
    private boolean isAngioVailt(int diastolicBp, int systolicBp) {
        boolean inRange = diastolicBp >= 60 && diastolicBp <= 300;
        if (systolicBp >= 20 && systolicBp <= 200) {
            return inRange;
        }
        return false;
    }

    /**
     * Types 0 and any unlisted type set isStartProgress on the first call; type 1 only logs when
     * angio is at most 100.
     */
    private void refreshProgress(int oprateType, int angio) {
        switch (oprateType) {
            case 0:
                Logger.t(TAG).i("接收到血压,返回假进度");
                if (!this.isStartProgress) {
                    this.isStartProgress = true;
                    return;
                }
                return;

            case 1:
                if (angio <= 100) {
                    Logger.t(TAG).i("接收到血压,返回真实");
                    return;
                }
                return;
            default:
                Logger.t(TAG).i("接收到血压,返回假进度");
                if (!this.isStartProgress) {
                    this.isStartProgress = true;
                    return;
                }
                break;
        }
    }

    private void registerLocalBroadCaster() {
        LocalBroadcastManager.getInstance(this.mContext).registerReceiver(this.mBPbroadCaster, getFilter());
    }

    /**
     * Flags and bounds are reset before the handler is asked, so samples from the new reading
     * start from clean bounds.
     */
    private void startDetectView(boolean startFlag) {
        Logger.t(TAG).i("start Detect");
        this.isDetecting = true;
        this.isStartProgress = false;
        this.lowAdcValue = 0;
        this.highAdcValue = 1;
        this.mBPHander.readCurrentBp(this.modelType, startFlag);
    }

    private void unRegisterLocalBroadCaster() {
        LocalBroadcastManager.getInstance(this.mContext).unregisterReceiver(this.mBPbroadCaster);
    }

    /**
     * Packets shorter than 5 bytes end the session at once. Decoded values are read by index: 1
     * diastolic, 2 systolic, 3 angio, 4 averHeartRate, and 5 a progress type when present.
     * Example: values {_, 80, 120, ...} send "120;80" to the listener.
     */
    public void showSaveDialog(byte[] data) {
        if (data.length < 5) {
            stopDetectView();
            return;
        }
        int[] yValue = ConvertHelper.byte2HexToIntArr(data);
        int diastolicBp = yValue[1];
        int systolicBp = yValue[2];
        if(systolicBp!=0){
            mBpListener.Detected(systolicBp + ";" + diastolicBp);
        }
        int angio = yValue[3];
        int averHeartRate = yValue[4];
        if (data.length >= 6) {
            refreshProgress(yValue[5], angio);
        }
        // A nonzero value at index 4 other than 3 ends the reading.
        if ((averHeartRate != 0) && (averHeartRate != 3)) {
            stopDetectView();
            return;
        }
        // All-zero pressures keep the session open so the next packet can carry the result.
        if ((diastolicBp == 0) && (systolicBp == 0)) {
            return;
        }
        stopDetectView();
        isAngioVailt(diastolicBp, systolicBp);
    }

    /**
     * Since the receiver is registered only in the constructor, once this runs no further
     * broadcasts reach the object and another reading needs a new BpDetect.
     */
    public void stopDetectView() {
        this.isDetecting = false;
        this.isStartProgress = false;
        this.mBPHander.closeCurrentBp(this.modelType);
        unRegisterLocalBroadCaster();
    }
}
