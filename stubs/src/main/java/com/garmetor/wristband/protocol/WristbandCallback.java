// Stand-in for the wristband SDK's protocol.WristbandCallback (vendor SDK, not served by any registry): what ApplicationLayer reports.
package com.garmetor.wristband.protocol;

import com.garmetor.wristband.bean.WristbandAlarm;
import com.garmetor.wristband.bean.WristbandConfig;
import com.garmetor.wristband.bean.WristbandVersion;
import com.garmetor.wristband.bean.config.NotificationConfig;

import java.util.List;

public interface WristbandCallback {
    void onConnectionChanged(boolean connected, boolean reconnecting);

    void onDisconnected();

    void onConnectionError();

    void onSwitchValue(boolean online, int level);

    void onAlarmsReceived(List<WristbandAlarm> alarms);

    void onNotificationConfig(NotificationConfig config);

    void onVersionReceived(WristbandVersion version);

    void onParamsReceived(int firstParam, int secondParam);

    void onConfigReceived(WristbandConfig config);

    void onDeviceAck();

    void onMeasureStarted();

    void onUserParams(int heartRate, int oxygen, int sbp, int dbp, int fatigue);

    void onCommandAck();

    void onEvent(boolean isAck, int msgType);

    void onRawData(byte[] data);
}
