// Stand-in for the wristband SDK's performer.IDevicePerformer (vendor SDK, not served by any registry).
package com.garmetor.wristband.performer;

import java.util.Date;

public interface IDevicePerformer {
    /**
     * Event codes for onCommandSend. 6 and 9 are the codes ApplicationLayer reports for user info
     * and config queries; ApplicationLayer reports no event for the others.
     */
    int TYPE_USER_INFO = 6;
    int TYPE_QUERY_CONFIG = 9;
    int TYPE_FIND_WRISTBAND = 101;
    int TYPE_REQUEST_BATTERY = 102;
    int TYPE_WEAR_WAY = 103;
    int TYPE_WEATHER = 104;

    /**
     * Real-time data types.
     */
    int HEALTHY_HEART_RATE = 0;
    int HEALTHY_BLOOD_PRESSURE = 2;

    void addPerformerListener(IPerformerListener listener);

    void removePerformerListener(IPerformerListener listener);

    boolean cmd_findWristband();

    boolean cmd_requestBattery();

    boolean restartWristband();

    boolean cmd_setUserInfo(boolean sex, Date birthday, int height, int weight);

    boolean cmd_setWearWay(boolean left);

    boolean cmd_setWeather(int temperature, int weatherCode, String city);

    boolean userUnBind();

    boolean cmd_requestWristbandConfig();

    boolean openHealthyRealTimeData(int type);

    boolean closeHealthyRealTimeData(int type);
}
