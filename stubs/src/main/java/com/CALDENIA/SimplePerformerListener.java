// Stand-in for the vendor SDK class com.CALDENIA.SimplePerformerListener (not served by any
// registry): a performer listener whose methods do nothing, for subclasses to override.
package com.CALDENIA;

import com.garmetor.wristband.bean.WristbandConfig;
import com.garmetor.wristband.performer.IPerformerListener;

public class SimplePerformerListener implements IPerformerListener {
    @Override
    public void onUserUnBind(boolean result) {
    }

    @Override
    public void onCommandSend(boolean result, int type) {
    }

    @Override
    public void onRestartWristband(boolean result) {
    }

    @Override
    public void onFindPhone() {
    }

    @Override
    public void onResponseBattery(int battery, int charging) {
    }

    @Override
    public void onResponseWristbandConfig(WristbandConfig wristbandConfig) {
    }

    @Override
    public void onOpenHealthyRealTimeData(int type, boolean success) {
    }

    @Override
    public void onCloseHealthyRealTimeData(int type) {
    }

    @Override
    public void onResultHealthyRealTimeData(int heartRate, int oxygen, int sbp, int dbp, int fatigue) {
    }
}
