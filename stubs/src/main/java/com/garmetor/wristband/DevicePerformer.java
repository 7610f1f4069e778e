// Stand-in for the wristband SDK's DevicePerformer (vendor SDK, not served by any registry). It owns
// the ApplicationLayer and turns its callbacks into IPerformerListener calls. Commands go out as
// ApplicationLayer frames: user info, config query, battery (the energy query, answered by the
// switch value), unbind (clearing the user data) and the real-time data (a measurement start
// {1, type}, whose started notice opens the stream and whose user parameters are the reading, and
// the measurement stop). Find, restart, wear way and weather have no known frame and are reported
// as not sent.
package com.garmetor.wristband;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.garmetor.wristband.bean.WristbandAlarm;
import com.garmetor.wristband.bean.WristbandConfig;
import com.garmetor.wristband.bean.WristbandVersion;
import com.garmetor.wristband.bean.config.NotificationConfig;
import com.garmetor.wristband.performer.IDevicePerformer;
import com.garmetor.wristband.performer.IPerformerListener;
import com.garmetor.wristband.protocol.ApplicationLayer;
import com.garmetor.wristband.protocol.Frame;
import com.garmetor.wristband.protocol.Packet;
import com.garmetor.wristband.protocol.WristbandCallback;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DevicePerformer implements IDevicePerformer, WristbandCallback {
    private static final String PREFS = "wristband_sdk";
    private static final String KEY_ADDRESS = "last_connect_address";
    private static final String KEY_NAME = "last_connect_name";
    private static final String KEY_HARDWARE = "last_hardware_version";

    private final SharedPreferences prefs;
    private final ApplicationLayer layer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IPerformerListener> listeners = new CopyOnWriteArrayList<>();
    /** The real-time data type asked for last, reported open when the band starts measuring. */
    private int openingType;

    DevicePerformer(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        layer = new ApplicationLayer(context, this);
    }

    ApplicationLayer getApplicationLayer() {
        return layer;
    }

    public boolean isConnect() {
        return layer.isConnected();
    }

    /**
     * @return the 64-character hardware info of the last connected band, or null
     */
    public String getLastHardwareVersion() {
        return prefs.getString(KEY_HARDWARE, null);
    }

    public String getLastConnectAddress() {
        return prefs.getString(KEY_ADDRESS, null);
    }

    public String getLastConnectName() {
        return prefs.getString(KEY_NAME, null);
    }

    @Override
    public void addPerformerListener(IPerformerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removePerformerListener(IPerformerListener listener) {
        listeners.remove(listener);
    }

    private interface Call {
        void on(IPerformerListener listener);
    }

    private void notifyListeners(Call call) {
        handler.post(() -> {
            for (IPerformerListener listener : listeners) {
                call.on(listener);
            }
        });
    }

    private boolean reportSend(boolean sent, int type) {
        if (!sent) {
            notifyListeners(l -> l.onCommandSend(false, type));
        }
        return sent;
    }

    @Override
    public boolean cmd_findWristband() {
        return reportSend(false, TYPE_FIND_WRISTBAND);
    }

    @Override
    public boolean cmd_requestBattery() {
        return reportSend(layer.queryEnergy(), TYPE_REQUEST_BATTERY);
    }

    @Override
    public boolean restartWristband() {
        notifyListeners(l -> l.onRestartWristband(false));
        return false;
    }

    @Override
    public boolean cmd_setUserInfo(boolean sex, Date birthday, int height, int weight) {
        return reportSend(layer.setUserInfoWithBirthday(sex, birthday, height, weight), TYPE_USER_INFO);
    }

    @Override
    public boolean cmd_setWearWay(boolean left) {
        return reportSend(false, TYPE_WEAR_WAY);
    }

    @Override
    public boolean cmd_setWeather(int temperature, int weatherCode, String city) {
        return reportSend(false, TYPE_WEATHER);
    }

    @Override
    public boolean userUnBind() {
        boolean sent = layer.clearData();
        notifyListeners(l -> l.onUserUnBind(sent));
        return sent;
    }

    @Override
    public boolean cmd_requestWristbandConfig() {
        return reportSend(layer.queryConfig(), TYPE_QUERY_CONFIG);
    }

    @Override
    public boolean openHealthyRealTimeData(int type) {
        openingType = type;
        boolean sent = layer.writeRaw(Packet.create(ApplicationLayer.TYPE_SETTING,
                Frame.build(ApplicationLayer.SETTING_CMD_MEASUREMENT, new byte[]{1, (byte) type})));
        if (!sent) {
            notifyListeners(l -> l.onOpenHealthyRealTimeData(type, false));
        }
        return sent;
    }

    /**
     * The stream is reported closed whether or not a band took the stop.
     */
    @Override
    public boolean closeHealthyRealTimeData(int type) {
        boolean sent = layer.stopMeasurement();
        notifyListeners(l -> l.onCloseHealthyRealTimeData(type));
        return sent;
    }

    @Override
    public void onConnectionChanged(boolean connected, boolean reconnecting) {
        if (connected) {
            BluetoothDevice device = layer.getBluetoothDevice();
            prefs.edit().putString(KEY_ADDRESS, layer.getDeviceAddress())
                    .putString(KEY_NAME, device == null ? null : device.getName()).apply();
            layer.queryVersion();
        }
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onConnectionError() {
    }

    @Override
    public void onSwitchValue(boolean online, int level) {
        notifyListeners(l -> l.onResponseBattery(level, online ? 1 : 0));
    }

    @Override
    public void onAlarmsReceived(List<WristbandAlarm> alarms) {
    }

    @Override
    public void onNotificationConfig(NotificationConfig config) {
    }

    @Override
    public void onVersionReceived(WristbandVersion version) {
        prefs.edit().putString(KEY_HARDWARE, version.getHardwareInfo()).apply();
    }

    @Override
    public void onParamsReceived(int firstParam, int secondParam) {
    }

    @Override
    public void onConfigReceived(WristbandConfig config) {
        notifyListeners(l -> l.onResponseWristbandConfig(config));
    }

    @Override
    public void onDeviceAck() {
    }

    @Override
    public void onMeasureStarted() {
        int type = openingType;
        notifyListeners(l -> l.onOpenHealthyRealTimeData(type, true));
    }

    @Override
    public void onUserParams(int heartRate, int oxygen, int sbp, int dbp, int fatigue) {
        notifyListeners(l -> l.onResultHealthyRealTimeData(heartRate, oxygen, sbp, dbp, fatigue));
    }

    @Override
    public void onCommandAck() {
    }

    @Override
    public void onEvent(boolean isAck, int msgType) {
        notifyListeners(l -> l.onCommandSend(isAck, msgType));
    }

    @Override
    public void onRawData(byte[] data) {
    }
}
