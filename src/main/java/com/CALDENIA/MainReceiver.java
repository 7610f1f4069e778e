/*
 * Starts and stops the wristband's real-time health streams and forwards readings to one
 * HeartListener as strings. Each Listen call attaches the performer listener, requests the config,
 * stores the listener and opens its stream type unless the matching flag says it is running. A
 * flag becomes true only when the SDK confirms the open; a stop call or a close callback clears
 * it. Results pass only while their flag is set. Heart rate goes out as a decimal string and blood
 * pressure as "sbp;dbp".
 */
package com.CALDENIA;

import android.content.Context;

import com.HeartListener;
import com.garmetor.wristband.WristbandApplication;
import com.garmetor.wristband.bean.WristbandConfig;
import com.garmetor.wristband.bean.WristbandVersion;
import com.garmetor.wristband.performer.IDevicePerformer;
import com.iReceiver;

// Real-time data types: 0 = heart rate, 2 = blood pressure
public class MainReceiver implements iReceiver {
    Context mContext;
    HeartListener mListener;
    private IDevicePerformer mDevicePerformer;
    /**
     * These flags record which streams the SDK has confirmed open, and they decide which readings
     * are forwarded.
     */
    private boolean mHeartRateStarted;
    private boolean mBloodPressureStarted;

    public MainReceiver(Context context)
    {
        mContext=context;
        mDevicePerformer = WristbandApplication.getDevicePerformer();
        mHeartRateStarted = false;
        mBloodPressureStarted = false;

    }
    @Override
    public void ListenBp(HeartListener listener) {
        mDevicePerformer.addPerformerListener(mPerformerListener);
        // The response arrives in onResponseWristbandConfig.
        mDevicePerformer.cmd_requestWristbandConfig();


        // One field serves both streams, so the most recent Listen call's listener receives both
        // heart-rate and blood-pressure readings.
        mListener=listener;
        // This call opens the stream when not started and leaves it open when started. The
        // flag changes only in the SDK callback, so two calls before that callback both open.
        if (!mBloodPressureStarted) {
            mDevicePerformer.openHealthyRealTimeData(2);
        }
    }

    @Override
    public void ListenRate(HeartListener listener) {
        mDevicePerformer.addPerformerListener(mPerformerListener);
        mDevicePerformer.cmd_requestWristbandConfig();

        mListener=listener;
        if (!mHeartRateStarted) {
            mDevicePerformer.openHealthyRealTimeData(0);
        }
    }

    @Override
    public void StopListenBp() {
        mDevicePerformer.removePerformerListener(mPerformerListener);
        mDevicePerformer.cmd_requestWristbandConfig();


        mListener=null;
        // The listener is gone before the close is reported, so the flag is cleared here.
        mBloodPressureStarted = false;
        mDevicePerformer.closeHealthyRealTimeData(2);

    }

    @Override
    public void StopListenRate() {
        mDevicePerformer.removePerformerListener(mPerformerListener);
        mDevicePerformer.cmd_requestWristbandConfig();


        mListener=null;
        // Cleared directly for the same reason as in StopListenBp, since the listener was removed
        // above.
        mHeartRateStarted = false;
        mDevicePerformer.closeHealthyRealTimeData(0);
    }
    private SimplePerformerListener mPerformerListener = new SimplePerformerListener() {
        @Override
        public void onResponseWristbandConfig(WristbandConfig wristbandConfig) {
            WristbandVersion version = wristbandConfig.getWristbandVersion();
            version.isHeartRateEnabled();
            version.isBloodPressureEnabled();
        }

        @Override
        public void onOpenHealthyRealTimeData(int type, boolean success) {
            // A failed open leaves the flag false, so the next Listen call tries to open the
            // stream again.
            if (success) {
                switch (type) {
                    case 0:
                        mHeartRateStarted = true;
                        break;
                    case 2:
                        mBloodPressureStarted = true;
                        break;

                }
            }
        }

        @Override
        public void onCloseHealthyRealTimeData(int type) {
            switch (type) {
                case 0:
                    mHeartRateStarted = false;
                    break;
                case 2:
                    mBloodPressureStarted = false;
                    break;

            }
        }

        @Override
        public void onResultHealthyRealTimeData(int heartRate, int oxygen, int sbp, int dbp, int fatigue) {
            // Zero means no reading; with the rate stream open, heartRate 72 is sent as "72".
            if (heartRate != 0 && mHeartRateStarted) {
                mListener.Detected(""+heartRate);
            }
            // Both values must be nonzero; sbp 120 and dbp 80 are sent as "120;80". When both
            // streams are open, one result can call Detected twice.
            if (sbp != 0 && dbp != 0 && mBloodPressureStarted) {
                mListener.Detected(sbp+";"+dbp);
            }
        }
    };

}
