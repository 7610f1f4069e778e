/*
 * Exercises the wristband layer against the band made reachable with inRange. The first test calls
 * ApplicationLayer directly, with Recorder as its WristbandCallback. The second goes through
 * WristbandApplication's connector and performer, adding listeners, and runs DfuUpdateChecker
 * before connecting, after binding BAND, and after logging in to WATCH. Callbacks append strings
 * to heard, and the test thread drains it with waitUntil(heard.remove(...)). Each answer is
 * consumed once, so a repeated expectation needs a fresh answer.
 */
package com.zaltalor.kvrachu.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.CALDENIA.User;
import com.garmetor.wristband.DfuUpdateChecker;
import com.garmetor.wristband.WristbandApplication;
import com.garmetor.wristband.bean.UpdateVersionInfo;
import com.garmetor.wristband.bean.WristbandAlarm;
import com.garmetor.wristband.bean.WristbandConfig;
import com.garmetor.wristband.bean.WristbandVersion;
import com.garmetor.wristband.bean.config.FunctionConfig;
import com.garmetor.wristband.bean.config.NotificationConfig;
import com.garmetor.wristband.connector.ConnectorListener;
import com.garmetor.wristband.connector.IDeviceConnector;
import com.garmetor.wristband.performer.IDevicePerformer;
import com.garmetor.wristband.protocol.ApplicationLayer;
import com.garmetor.wristband.protocol.WristbandCallback;
import com.CALDENIA.SimplePerformerListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** Job 4: the wristband SDK calls against the wristband stand-in, and the firmware check. */
public class WristbandSdkTest extends DevicesTestBase {

    /**
     * HARDWARE is the hardware info BAND reports. NEWER is set for WATCH through setting, and the
     * update server offers it as the newer hardware info.
     */
    private static final String HARDWARE = "57420a0100000000000000000000000000000000000000000000000000010203";
    private static final String NEWER = "57420a0100000000000000000000000000000000000000000000000000010300";

    /**
     * JUnit builds a new instance for each test, so heard starts empty every time.
     */
    private final List<String> heard = new ArrayList<>();

    @Test
    public void callsReachTheBandAndItsAnswersComeBack() {
        inRange(BAND, "120/80/70");
        ApplicationLayer layer = new ApplicationLayer(RuntimeEnvironment.getApplication(), new Recorder());
        // Binding succeeds only for the address in range; an unknown address fails.
        assertTrue(layer.bindDevice(BAND));
        assertFalse(layer.bindDevice("A4-C1-38"));
        // Before connectByAddress there is no connection, so the call returns false.
        assertFalse(layer.setCurrentTime());
        layer.connectByAddress(BAND);
        // remove returns true only once the string has arrived, and removes it at the same time.
        waitUntil(() -> heard.remove("connected"));

        assertTrue(layer.setCurrentTime());
        assertTrue(layer.setUserInfo(user()));
        // Acknowledged commands come back through onEvent; the test waits for each one by its type
        // number.
        waitUntil(() -> heard.remove("event true 6"));
        WristbandAlarm alarm = new WristbandAlarm();
        alarm.setAlarmId(3);
        alarm.setYear(2031);
        alarm.setMonth(11);
        alarm.setDay(31);
        alarm.setHour(23);
        alarm.setMinute(59);
        // 0x41 is 65, the value Recorder prints for the repeat field.
        alarm.setRepeat(0x41);
        alarm.setEnable(true);
        layer.setAlarms(Collections.singletonList(alarm));
        layer.queryAlarms();
        // Year and month come back as the app gave them (month from 0), every field whole.
        waitUntil(() -> heard.remove("alarms [3 2031-11-31 23:59 65 true]"));
        layer.setNotificationConfig(new NotificationConfig(new byte[]{1, 0, 1, 1}));
        layer.queryNotificationConfig();
        // The bytes that were set are the bytes read back.
        waitUntil(() -> heard.remove("notification config [1, 0, 1, 1]"));
        layer.setFunctionConfig(new FunctionConfig(new byte[]{1}));
        waitUntil(() -> heard.remove("event true 12"));
        layer.syncLanguage(false);
        waitUntil(() -> heard.remove("event true 21"));

        layer.queryVersion();
        // Version and config replies carry the same hardware info.
        waitUntil(() -> heard.remove("version " + HARDWARE));
        layer.queryConfig();
        waitUntil(() -> heard.remove("config " + HARDWARE));
        // The battery: not on the charger, 90 %.
        layer.queryEnergy();
        // Recorder prints onSwitchValue(false, 90) as this string.
        waitUntil(() -> heard.remove("switch false 90"));
        layer.disconnect();
        waitUntil(() -> heard.remove("disconnected"));
        // Once disconnected, queries return false again.
        assertFalse(layer.queryVersion());
    }

    @Test
    public void firmwareCheckAsksTheUpdateServerForTheConnectedBand() {
        // The checker's URL property is pointed at standIn's update action.
        setting(DfuUpdateChecker.URL_PROPERTY, standIn.baseUrl() + "/open/updateVersionNew.action?hardwareInfo=");
        inRange(BAND, "120/80/70");
        inRange(WATCH, "120/80/70");
        // WATCH reports NEWER, so after it connects nothing newer is on offer.
        setting("kvrachu.device." + WATCH + ".hardware", NEWER);
        // init must run before the connector and performer are fetched.
        WristbandApplication.init(RuntimeEnvironment.getApplication());
        IDeviceConnector connector = WristbandApplication.getDeviceConnector();
        IDevicePerformer performer = WristbandApplication.getDevicePerformer();
        connector.addConnectorListener(new ConnectorListener() {
            @Override
            public void onConnect(WristbandConfig config, boolean login) {
                // The flag tells connectWithLogin apart from connectWithBind.
                heard.add((login ? "login " : "bind ") + config.getWristbandVersion().getHardwareInfo());
            }

            @Override
            public void onConnectFailed(int state) {
                heard.add("failed");
            }

            @Override
            public void onDisconnect(boolean connectInitiative, boolean appFinish) {
                heard.add("disconnect " + connectInitiative);
            }
        });
        performer.addPerformerListener(new SimplePerformerListener() {
            @Override
            public void onResponseBattery(int battery, int charging) {
                heard.add("battery " + battery + " " + charging);
            }

            @Override
            public void onUserUnBind(boolean result) {
                heard.add("unbind " + result);
            }
        });
        // No band has connected yet, so the check returns null.
        assertNull(DfuUpdateChecker.check());

        connector.connectWithBind(BAND, user());
        waitUntil(() -> heard.remove("bind " + HARDWARE));
        // The cached version is set after onConnect, which is why it gets its own wait.
        waitUntil(() -> HARDWARE.equals(DfuUpdateChecker.getCacheLastConnectDeviceVersion()));
        assertEquals(BAND, DfuUpdateChecker.getCacheLastConnectDeviceAddress());
        // BAND reports HARDWARE and is offered NEWER, named "WB-10 1.3".
        UpdateVersionInfo update = DfuUpdateChecker.check();
        assertEquals("WB-10 1.3", update.getHardwareName());
        assertEquals(NEWER, update.getHardwareInfo());
        assertEquals("http://localhost:8089/open/firmware/wb10-1.3.zip", update.getHardwareUrl());
        performer.cmd_requestBattery();
        // Battery 90 and charging 0, matching the 90 of the first test.
        waitUntil(() -> heard.remove("battery 90 0"));
        performer.userUnBind();
        waitUntil(() -> heard.remove("unbind true"));

        // A band that has the newest firmware gets none.
        connector.close();
        // A close made by the app reports connectInitiative true.
        waitUntil(() -> heard.remove("disconnect true"));
        connector.connectWithLogin(WATCH, user());
        waitUntil(() -> heard.remove("login " + NEWER));
        waitUntil(() -> NEWER.equals(DfuUpdateChecker.getCacheLastConnectDeviceVersion()));
        assertNull(DfuUpdateChecker.check());

        connector.close();
        connector.connectWithLogin(ABSENT, user());
        // An address not in range ends in onConnectFailed.
        waitUntil(() -> heard.remove("failed"));
    }

    /**
     * One fixed profile serves setUserInfo and both kinds of connect. Date's old constructor
     * counts the year from 1900 and the month from 0.
     */
    private static User user() {
        User user = new User();
        user.setHeight(180);
        user.setWeight(80);
        user.setBirthday(new Date(80, 0, 1));
        return user;
    }

    /** Writes down what the application layer reports. */
    private class Recorder implements WristbandCallback {
        @Override
        public void onConnectionChanged(boolean connected, boolean reconnecting) {
            heard.add(connected ? "connected" : "not connected");
        }

        @Override
        public void onDisconnected() {
            heard.add("disconnected");
        }

        @Override
        public void onConnectionError() {
            heard.add("error");
        }

        @Override
        public void onSwitchValue(boolean online, int level) {
            heard.add("switch " + online + " " + level);
        }

        @Override
        public void onAlarmsReceived(List<WristbandAlarm> alarms) {
            List<String> list = new ArrayList<>();
            for (WristbandAlarm a : alarms) {
                // Each alarm prints as id, year-month-day, hour:minute, repeat as an int, and
                // enabled.
                list.add(a.getAlarmId() + " " + a.getYear() + "-" + a.getMonth() + "-" + a.getDay() + " "
                        + a.getHour() + ":" + a.getMinute() + " " + a.getRepeat() + " " + a.isEnable());
            }
            heard.add("alarms " + list);
        }

        @Override
        public void onNotificationConfig(NotificationConfig config) {
            // Arrays.toString renders the bytes as "[1, 0, 1, 1]".
            heard.add("notification config " + java.util.Arrays.toString(config.getBytes()));
        }

        @Override
        public void onVersionReceived(WristbandVersion version) {
            heard.add("version " + version.getHardwareInfo());
        }

        @Override
        public void onParamsReceived(int firstParam, int secondParam) {
            heard.add("params");
        }

        @Override
        public void onConfigReceived(WristbandConfig config) {
            heard.add("config " + config.getWristbandVersion().getHardwareInfo());
        }

        @Override
        public void onDeviceAck() {
        }

        @Override
        public void onMeasureStarted() {
        }

        @Override
        public void onUserParams(int heartRate, int oxygen, int sbp, int dbp, int fatigue) {
        }

        @Override
        public void onCommandAck() {
        }

        @Override
        public void onEvent(boolean isAck, int msgType) {
            heard.add("event " + isAck + " " + msgType);
        }

        @Override
        public void onRawData(byte[] data) {
        }
    }
}
