// Stand-in for the wristband SDK's performer listener type (vendor SDK, not served by any registry;
// its class name is not known): the results of IDevicePerformer commands.
package com.garmetor.wristband.performer;

import com.garmetor.wristband.bean.WristbandConfig;

public interface IPerformerListener {
    void onUserUnBind(boolean result);

    /**
     * @param type the command's event code (see IDevicePerformer)
     */
    void onCommandSend(boolean result, int type);

    void onRestartWristband(boolean result);

    void onFindPhone();

    void onResponseBattery(int battery, int charging);

    void onResponseWristbandConfig(WristbandConfig wristbandConfig);

    /**
     * @param type 0 heart rate, 2 blood pressure
     */
    void onOpenHealthyRealTimeData(int type, boolean success);

    void onCloseHealthyRealTimeData(int type);

    void onResultHealthyRealTimeData(int heartRate, int oxygen, int sbp, int dbp, int fatigue);
}
