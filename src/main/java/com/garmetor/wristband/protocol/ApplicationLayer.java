/*
 * Sits between a BluetoothConnector and the app's WristbandCallback, turning method calls into
 * typed command packets and incoming packets into callback events. Each send builds a frame from a
 * command byte and an optional body and wraps it in a packet of a given type before the connector
 * writes it. Incoming bytes reach the private listener, which parses them into a packet and treats
 * each frame on its own. Registered observers see every connection event and frame first, in the
 * order they were added. The first observer that returns true consumes the item, and the callback
 * is then skipped.
 */
package com.garmetor.wristband.protocol;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import cn.imengya.bluetoothle.connector.TryTimeStrategy;

import com.garmetor.wristband.ble.connector.BluetoothConnector;
import com.garmetor.wristband.ble.connector.ConnectorListener2;
import com.garmetor.wristband.util.WristbandUtils;
import com.garmetor.wristband.bean.IWristbandUser;
import com.garmetor.wristband.bean.WristbandAlarm;
import com.garmetor.wristband.bean.WristbandConfig;
import com.garmetor.wristband.bean.WristbandNotification;
import com.garmetor.wristband.bean.WristbandVersion;
import com.garmetor.wristband.bean.config.BloodPressureConfig;
import com.garmetor.wristband.bean.config.FunctionConfig;
import com.garmetor.wristband.bean.config.HealthyConfig;
import com.garmetor.wristband.bean.config.NotificationConfig;
import com.garmetor.wristband.bean.config.PageConfig;
import com.garmetor.wristband.bean.config.SedentaryConfig;
import com.garmetor.wristband.bean.config.TurnWristLightingConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds one connector, created in the constructor. Every command method ends in sendCommand, so
 * its boolean is whatever connector.write reports for the built packet.
 */
public class ApplicationLayer {

    //Packet types
    public static final byte TYPE_SYSTEM = 1;
    public static final byte TYPE_SETTING = 2;
    public static final byte TYPE_USER = 3;
    public static final byte TYPE_NOTIFICATION = 4;
    public static final byte TYPE_DATA = 5;
    public static final byte TYPE_6 = 6;
    public static final byte TYPE_CONTROL = 7;
    public static final byte TYPE_8 = 8;
    public static final byte TYPE_9 = 9;
    public static final byte TYPE_10 = 10;

    /**
     * SYSTEM_CMD_CONNECTION_INFO is sent by requestConnectionInfo, and onDataWithFlag reports a
     * frame with it as event 1. SYSTEM_CMD_SWITCH_VALUE frames reach onSwitchValue in onData.
     */
    public static final byte SYSTEM_CMD_CONNECTION_INFO = 1;
    public static final byte SYSTEM_CMD_SWITCH_VALUE = 2;

    /**
     * Setting commands are not in numeric order. Several come in query and result pairs, such as
     * QUERY_ALARMS (3) and ALARMS_RESULT (4), or QUERY_VERSION (17) and VERSION_RESULT (18). Only
     * the result side is decoded in onData.
     */
    public static final byte SETTING_CMD_TIME = 1;
    public static final byte SETTING_CMD_ALARMS = 2;
    public static final byte SETTING_CMD_QUERY_ALARMS = 3;
    public static final byte SETTING_CMD_ALARMS_RESULT = 4;
    public static final byte SETTING_CMD_QUERY_NOTIFICATION_CONFIG = 8;
    public static final byte SETTING_CMD_NOTIFICATION_CONFIG_RESULT = 9;
    public static final byte SETTING_CMD_USER_INFO = 16;
    public static final byte SETTING_CMD_QUERY_VERSION = 17;
    public static final byte SETTING_CMD_VERSION_RESULT = 18;
    public static final byte SETTING_CMD_NOTIFICATION_CONFIG = 48;
    public static final byte SETTING_CMD_UNIT_SYSTEM = 34;
    public static final byte SETTING_CMD_QUERY_CONFIG = 30;
    public static final byte SETTING_CMD_CONFIG_RESULT = 31;
    public static final byte SETTING_CMD_QUERY_PARAMS = 20;
    public static final byte SETTING_CMD_PARAMS_RESULT = 21;
    public static final byte SETTING_CMD_PAGE_CONFIG = 24;
    public static final byte SETTING_CMD_FUNCTION_CONFIG = 27;
    public static final byte SETTING_CMD_HEALTHY_CONFIG = 28;
    public static final byte SETTING_CMD_TURN_WRIST_OFF = 29;
    public static final byte SETTING_CMD_SEDENTARY_CONFIG = 33;
    public static final byte SETTING_CMD_BLOOD_PRESSURE_CONFIG = 38;
    public static final byte SETTING_CMD_MEASUREMENT = 35;
    public static final byte SETTING_CMD_STEPS_DAILY = 39;
    public static final byte SETTING_CMD_DEVICE_NAME = 41;
    public static final byte SETTING_CMD_DEVICE_ACK = 42;
    public static final byte SETTING_CMD_SLEEP_SUMMARY = 43;
    public static final byte SETTING_CMD_STATUS = 49;
    public static final byte SETTING_CMD_LANGUAGE = 50;
    public static final byte SETTING_CMD_HISTORY_SYNC = 51;
    public static final byte SETTING_CMD_52 = 52;
    public static final byte SETTING_CMD_TURN_WRIST_ON = 53;
    public static final byte SETTING_CMD_TURN_WRIST_LIGHTING = 54;
    public static final byte SETTING_CMD_DEVICE_STATE = 66;
    public static final byte SETTING_CMD_67 = 67;

    /**
     * USER_CMD_NAME and USER_CMD_ID both carry the 32-byte body that buildUserIdBytes builds.
     */
    public static final byte USER_CMD_NAME = 1;
    public static final byte USER_CMD_2 = 2;
    public static final byte USER_CMD_ID = 3;
    public static final byte USER_CMD_4 = 4;
    public static final byte USER_CMD_CLEAR_DATA = 5;
    public static final byte USER_CMD_8 = 8;

    /**
     * DATA_CMD_RAW serves two roles: sendRawPacket sends bodies with it, and onData reports an
     * incoming frame with it as a command ack.
     */
    public static final byte DATA_CMD_RAW = 1;
    public static final byte DATA_CMD_7 = 7;
    public static final byte DATA_CMD_48 = 48;
    public static final byte DATA_CMD_8 = 8;
    public static final byte DATA_CMD_LOCATION_MODE = 32;
    public static final byte DATA_CMD_WRISTBAND_STATE = 33;
    public static final byte DATA_CMD_34 = 34;
    public static final byte DATA_CMD_ALERT = 6;
    public static final byte DATA_CMD_USER_PARAMS = 21;
    public static final byte DATA_CMD_DISPLAY_MODE = 35;
    public static final byte DATA_CMD_36 = 36;
    public static final byte DATA_CMD_65 = 65;
    public static final byte DATA_CMD_ENERGY = 49;
    public static final byte DATA_CMD_OTA_STATUS = 50;
    public static final byte DATA_CMD_51 = 51;

    /**
     * CONTROL_CMD_ACK is only matched on receipt. CONTROL_CMD_SCREEN_LIGHT is sent by
     * setScreenLightEnabled and is reported as event 19 in onDataWithFlag.
     */
    public static final byte CONTROL_CMD_ACK = 1;
    public static final byte CONTROL_CMD_SCREEN_LIGHT = 17;
    public static final byte CONTROL_CMD_32 = 32;

    private static final String LOG_TAG = "ApplicationLayer";
    private static final boolean DEBUG = false;

    /**
     * The one listener handed to the connector. Field initializers run before the constructor
     * body, so the listener already exists when the constructor passes it to BluetoothConnector.
     */
    private ConnectorListener2 listener = new ConnectorListener2() {

        @Override
        public void onConnectionChanged(boolean connected, boolean reconnecting) {
            // Observers are asked in insertion order. The first to return true ends the loop, and
            // the callback never hears of the change.
            for (WristbandObserver observer : observers) {
                if (observer.onConnectionChanged(connected, reconnecting)) {
                    return;
                }
            }
            callback.onConnectionChanged(connected, reconnecting);
        }

        @Override
        public void onDisconnected() {
            for (WristbandObserver observer : observers) {
                if (observer.onDisconnected()) {
                    return;
                }
            }
            callback.onDisconnected();
        }

        @Override
        public void onErrorCode(int errorCode) {
            // Observers receive the raw error code, but the fallback callback gets only
            // onConnectionError, with no code.
            for (WristbandObserver observer : observers) {
                if (observer.onErrorCode(errorCode)) {
                    return;
                }
            }
            callback.onConnectionError();
        }

        @Override
        public void onData(byte[] data) {
            // Bytes that Packet.parse cannot turn into a packet give null and are dropped with no
            // callback.
            Packet packet = Packet.parse(data);
            if (packet == null) {
                return;
            }
            byte command;
            byte[] commandData;
            // A packet can hold several frames, and each one is dispatched on its own. A frame
            // claimed by an observer is skipped, but the frames after it are still handled here.
            for (Frame frame : packet.getFrames()) {
                if (dispatchToObservers(packet, frame)) {
                    continue;
                }
                command = frame.getCommand();
                commandData = frame.getData();
                switch (packet.getType()) {
                    case TYPE_SYSTEM:
                        // The first data byte is inverted into online: 0 means online. The level
                        // is read from the second byte only when offline. For example, {0, 5}
                        // gives online true with level 0, while {1, 5} gives offline with level 5.
                        // Data shorter than two bytes gives offline with level 0. The level stays
                        // a signed byte, so 0x80 and above arrive negative.
                        if (command == SYSTEM_CMD_SWITCH_VALUE) {
                            int online = 0, level = 0;
                            if (commandData != null && commandData.length >= 2) {
                                online = commandData[0] == 0 ? 1 : 0;
                                level = online == 0 ? commandData[1] : 0;
                            }
                            callback.onSwitchValue(online != 0, level);
                        }
                        break;
                    case TYPE_SETTING:
                        if (command == SETTING_CMD_ALARMS_RESULT) {
                            // decodeAll returns null unless the length is a positive multiple of
                            // five bytes. For example, 12 bytes yields a null list passed on to
                            // onAlarmsReceived.
                            callback.onAlarmsReceived(AlarmCodec.decodeAll(commandData));
                        } else if (command == SETTING_CMD_NOTIFICATION_CONFIG_RESULT) {
                            NotificationConfig notificationConfig = new NotificationConfig(commandData);
                            callback.onNotificationConfig(notificationConfig);
                        } else if (command == SETTING_CMD_VERSION_RESULT) {
                            WristbandVersion wristbandVersion = WristbandVersion.newInstance(commandData);
                            callback.onVersionReceived(wristbandVersion);
                        } else if (command == SETTING_CMD_PARAMS_RESULT) {
                            // Masking with 0xFF keeps the bytes unsigned, so 0xC8 is reported as
                            // 200 rather than -56. Data shorter than two bytes reports 0 and 0.
                            int firstParam = 0, secondParam = 0;
                            if (commandData != null && commandData.length >= 2) {
                                firstParam = commandData[0] & 0xFF;
                                secondParam = commandData[1] & 0xFF;
                            }
                            callback.onParamsReceived(firstParam, secondParam);
                        } else if (command == SETTING_CMD_CONFIG_RESULT) {
                            WristbandConfig wristbandConfig = WristbandConfig.newInstance(commandData);
                            callback.onConfigReceived(wristbandConfig);
                        } else if (command == SETTING_CMD_DEVICE_ACK) {
                            callback.onDeviceAck();
                        }
                        break;
                    case TYPE_NOTIFICATION:
                        // Here only notification command 32 triggers a callback. onDataWithFlag
                        // reports every notification-type frame as event 23, whatever its command.
                        if (command == 32) {
                            callback.onMeasureStarted();
                        }
                        break;
                    case TYPE_DATA:
                        if (command == DATA_CMD_USER_PARAMS) {
                            // The callback fires only when parseUserParams gives back exactly five
                            // values. Any other result is dropped without notice.
                            int[] userParams = CommandFactory.parseUserParams(commandData);
                            if (userParams != null && userParams.length == 5) {
                                callback.onUserParams(userParams[0], userParams[1], userParams[2], userParams[3], userParams[4]);
                            }
                        } else if (command == DATA_CMD_RAW) {
                            callback.onCommandAck();
                        }
                        break;
                    case TYPE_CONTROL:
                        if (command == CONTROL_CMD_ACK) {
                            callback.onCommandAck();
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onDataWithFlag(boolean isAckCommand, byte[] data) {
            // Parses the bytes the same way as onData, but sends each unclaimed frame on as a
            // numeric event code together with the ack flag. No payload is decoded here.
            Packet packet = Packet.parse(data);
            if (packet == null) {
                return;
            }
            for (Frame frame : packet.getFrames()) {
                if (dispatchToObserversWithFlag(isAckCommand, packet, frame)) {
                    continue;
                }
                byte command = frame.getCommand();
                //Event code reported to the callback, 0 means none
                int msgType = 0;
                switch (packet.getType()) {
                    case TYPE_SYSTEM:
                        if (command == SYSTEM_CMD_CONNECTION_INFO) {
                            msgType = 1;
                        }
                        break;
                    case TYPE_SETTING:
                        // The event codes are not in the same order as the command values.
                        // TURN_WRIST_OFF and TURN_WRIST_ON share 14, and 19 belongs to the control
                        // screen-light command. Result commands such as ALARMS_RESULT get no code,
                        // so they produce no event here.
                        switch (command) {
                            case SETTING_CMD_ALARMS:
                                msgType = 2;
                                break;
                            case SETTING_CMD_QUERY_ALARMS:
                                msgType = 3;
                                break;
                            case SETTING_CMD_QUERY_NOTIFICATION_CONFIG:
                                msgType = 4;
                                break;
                            case SETTING_CMD_NOTIFICATION_CONFIG:
                                msgType = 5;
                                break;
                            case SETTING_CMD_USER_INFO:
                                msgType = 6;
                                break;
                            case SETTING_CMD_QUERY_VERSION:
                                msgType = 7;
                                break;
                            case SETTING_CMD_UNIT_SYSTEM:
                                msgType = 8;
                                break;
                            case SETTING_CMD_QUERY_CONFIG:
                                msgType = 9;
                                break;
                            case SETTING_CMD_QUERY_PARAMS:
                                msgType = 10;
                                break;
                            case SETTING_CMD_PAGE_CONFIG:
                                msgType = 11;
                                break;
                            case SETTING_CMD_FUNCTION_CONFIG:
                                msgType = 12;
                                break;
                            case SETTING_CMD_HEALTHY_CONFIG:
                                msgType = 13;
                                break;
                            case SETTING_CMD_TURN_WRIST_OFF:
                            case SETTING_CMD_TURN_WRIST_ON:
                                msgType = 14;
                                break;
                            case SETTING_CMD_SEDENTARY_CONFIG:
                                msgType = 15;
                                break;
                            case SETTING_CMD_BLOOD_PRESSURE_CONFIG:
                                msgType = 16;
                                break;
                            case SETTING_CMD_STEPS_DAILY:
                                msgType = 17;
                                break;
                            case SETTING_CMD_DEVICE_NAME:
                                msgType = 18;
                                break;
                            case SETTING_CMD_STATUS:
                                msgType = 20;
                                break;
                            case SETTING_CMD_LANGUAGE:
                                msgType = 21;
                                break;
                            case SETTING_CMD_TURN_WRIST_LIGHTING:
                                msgType = 22;
                                break;
                            default:
                                break;
                        }
                        break;
                    case TYPE_NOTIFICATION:
                        msgType = 23;
                        break;
                    case TYPE_CONTROL:
                        if (command == CONTROL_CMD_SCREEN_LIGHT) {
                            msgType = 19;
                        }
                        break;
                    default:
                        break;
                }
                // Frames left at code 0 produce no onEvent call. That covers unknown commands and
                // the DATA type, which has no case here.
                if (msgType != 0) {
                    callback.onEvent(isAckCommand, msgType);
                }
            }
        }

        @Override
        public void onRawData(byte[] data) {
            // Raw bytes go to the callback unparsed and skip the observers.
            callback.onRawData(data);
        }

        @Override
        public void onLog(String log) {
            //do nothing
        }
    };

    private Context context;
    private BluetoothConnector connector;
    private WristbandCallback callback;
    /**
     * Read by the listener on each event and changed by addObserver and removeObserver. The list
     * order decides which observer gets the first chance to claim an event.
     */
    private List<WristbandObserver> observers;

    public ApplicationLayer(Context context, WristbandCallback callback) {
        this.context = context;
        this.callback = callback;
        this.connector = new BluetoothConnector(context, listener);
        this.observers = new ArrayList<>();
    }

    /**
     * The connection methods below pass through to the connector unchanged, so their results and
     * states come from it.
     */
    public void setAutoReconnect(boolean autoReconnect) {
        connector.setAutoReconnect(autoReconnect);
    }

    public boolean bindDevice(String deviceAddress) {
        return connector.bindDevice(deviceAddress);
    }

    public boolean isConnected() {
        return connector.isConnected();
    }

    public void connect(BluetoothDevice device) {
        connector.connect(device);
    }

    public void connectByAddress(String address) {
        connector.connectByAddress(address);
    }

    public boolean writeRaw(byte[] bytes) {
        return connector.writeRaw(bytes);
    }

    public void disconnect() {
        connector.disconnect();
    }

    public String getDeviceAddress() {
        return connector.getDeviceAddress();
    }

    public BluetoothDevice getBluetoothDevice() {
        return connector.getBluetoothDevice();
    }

    public void setConnectStrategy(TryTimeStrategy strategy) {
        connector.setConnectStrategy(strategy);
    }

    public boolean isAutoConnecting() {
        return connector.isAutoConnecting();
    }

    /**
     * indexOf compares with equals, so adding an observer that equals one already registered does
     * nothing. Its place in the queue stays the same.
     */
    public void addObserver(WristbandObserver observer) {
        if (observers.indexOf(observer) == -1) {
            observers.add(observer);
        }
    }

    public void removeObserver(WristbandObserver observer) {
        observers.remove(observer);
    }

    /**
     * Returns true as soon as one observer's onPacket claims the frame. Observers after it are not
     * asked.
     */
    private boolean dispatchToObservers(Packet packet, Frame frame) {
        for (WristbandObserver observer : observers) {
            if (observer.onPacket(packet, frame)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works like dispatchToObservers but passes the ack flag through to the flag-taking onPacket
     * overload.
     */
    private boolean dispatchToObserversWithFlag(boolean status, Packet packet, Frame frame) {
        for (WristbandObserver observer : observers) {
            if (observer.onPacket(status, packet, frame)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The body may be null: every query method passes null, and Frame.build gets it as is. The
     * packet type only goes on in the outer Packet.create wrapper.
     */
    private boolean sendCommand(byte type, byte command, byte[] data) {
        byte[] frame = Frame.build(command, data);
        return connector.write(Packet.create(type, frame));
    }

    /**
     * Puts the user id right-aligned in front of the three trailing tag bytes.
     */
    private byte[] buildUserIdBytes(String userId) {
        // The 32-byte body has its last three bytes fixed to the tag bytes. The id's
        // default-charset bytes end at index 28, with zeros before them. For example, "abc" fills
        // indexes 26 to 28. Ids over 28 bytes throw before anything is sent.
        byte[] body = new byte[32];
        body[31] = WristbandUtils.thirdTagByte();
        body[30] = WristbandUtils.secondTagByte();
        body[29] = WristbandUtils.firstTagByte();
        byte[] bytes = userId.getBytes();
        if (bytes.length > 28) {
            throw new IllegalArgumentException("wristbandUserId. When converted to bytes, the bytes length must be less than 28");
        }
        System.arraycopy(bytes, 0, body, 29 - bytes.length, bytes.length);
        return body;
    }

    public boolean setCurrentTime() {
        // Calendar.MONTH is zero-based, so the +1 sends March as 3.
        Calendar calendar = Calendar.getInstance();
        TimeEncoder encoder = new TimeEncoder(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND));
        return sendCommand(TYPE_SETTING, SETTING_CMD_TIME, encoder.encode());
    }

    //set up user info
    public boolean setUserInfo(IWristbandUser wristbandUser) {
        Date birthday = wristbandUser.wristbandBirthday();
        // Date.getYear subtracts 1900 from both dates, so the difference counts calendar years
        // only. Someone born in December 1990 counts as 34 in January 2024. An age of zero or less
        // falls back to 20.
        int age = new Date().getYear() - birthday.getYear();
        if (age <= 0) {
            age = 20;
        }
        UserInfoEncoder encoder = new UserInfoEncoder(wristbandUser.wristbandSex(), age, wristbandUser.wristbandHeight(), wristbandUser.wristbandWeight());
        return sendCommand(TYPE_SETTING, SETTING_CMD_USER_INFO, encoder.encode());
    }

    //set up user info 2 (with birthday)
    public boolean setUserInfoWithBirthday(boolean isMale, Date birthday, int height, int weight) {
        // Uses the same age rule as setUserInfo, but takes the sex, height and weight as arguments
        // instead of from an IWristbandUser.
        int age = new Date().getYear() - birthday.getYear();
        if (age <= 0) {
            age = 20;
        }
        return sendCommand(TYPE_SETTING, SETTING_CMD_USER_INFO, new UserInfoEncoder(isMale, age, height, weight).encode());
    }

    public boolean setBloodPressureConfig(BloodPressureConfig config) {
        return sendCommand(TYPE_SETTING,
                SETTING_CMD_BLOOD_PRESSURE_CONFIG, config.getBytes());
    }

    /**
     * Every alert switch below uses the same DATA_CMD_ALERT command. CommandFactory's body tells
     * them apart: the plain variant passes false, and the On variant passes true.
     */
    public boolean setHeartRateAlert() {
        return sendCommand(TYPE_DATA, DATA_CMD_ALERT, CommandFactory.heartRateAlert(false));
    }

    public boolean setHeartRateAlertOn() {
        return sendCommand(TYPE_DATA, DATA_CMD_ALERT, CommandFactory.heartRateAlert(true));
    }

    //sedentaryalert
    public boolean setSedentaryAlert() {
        return sendCommand(TYPE_DATA, DATA_CMD_ALERT, CommandFactory.sedentaryAlert(false));
    }

    public boolean setSedentaryAlertOn() {
        return sendCommand(TYPE_DATA, DATA_CMD_ALERT, CommandFactory.sedentaryAlert(true));
    }

    //sleepalert
    public boolean setSleepAlert() {
        return sendCommand(TYPE_DATA, DATA_CMD_ALERT, CommandFactory.sleepAlert(false));
    }

    public boolean setSleepAlertOn() {
        return sendCommand(TYPE_DATA, DATA_CMD_ALERT, CommandFactory.sleepAlert(true));
    }

    //drinkalert
    public boolean setDrinkAlert() {
        return sendCommand(TYPE_DATA, DATA_CMD_ALERT, CommandFactory.drinkAlert(false));
    }

    public boolean setDrinkAlertOn() {
        return sendCommand(TYPE_DATA, DATA_CMD_ALERT, CommandFactory.drinkAlert(true));
    }

    //alarm
    public boolean setAlarmClock() {
        return sendCommand(TYPE_DATA, DATA_CMD_ALERT, CommandFactory.alarmClock(false));
    }

    public boolean setAlarmClockOn() {
        return sendCommand(TYPE_DATA, DATA_CMD_ALERT, CommandFactory.alarmClock(true));
    }

    /**
     * Sends a notification; the command byte is the notification's type.
     *
     * @param wristbandNotification 通知信息
     * @return the send result
     */
    public boolean sendNotification(WristbandNotification wristbandNotification) {
        // Uses the notification's type as the command byte under TYPE_NOTIFICATION.
        // NotificationEncoder builds the body.
        return sendCommand(TYPE_NOTIFICATION, wristbandNotification.getType(), NotificationEncoder.encode(wristbandNotification));
    }

    public boolean setLocationMode(boolean outOn) {
        // The body is inverted: outOn true sends 0, and false sends 1.
        return sendCommand(TYPE_DATA, DATA_CMD_LOCATION_MODE, outOn ? new byte[]{0} : new byte[]{1});
    }

    public boolean setUserName(String userName) {
        return sendCommand(TYPE_USER, USER_CMD_NAME, buildUserIdBytes(userName));
    }

    public boolean setWristbandUserId(String wristbandUserId) {
        return sendCommand(TYPE_USER, USER_CMD_ID, buildUserIdBytes(wristbandUserId));
    }

    public boolean setUnitSystem(boolean isMetric) {
        // Metric sends 1 and imperial sends 2.
        return sendCommand(TYPE_SETTING, SETTING_CMD_UNIT_SYSTEM, isMetric ? new byte[]{1} : new byte[]{2});
    }

    public boolean setHealthyConfig(HealthyConfig config) {
        return sendCommand(TYPE_SETTING,
                SETTING_CMD_HEALTHY_CONFIG, config.getBytes());
    }

    public boolean setScreenLightEnabled(boolean isEnabled) {
        // Enabled sends 0 and disabled sends 1, the same inversion setLocationMode uses.
        return sendCommand(TYPE_CONTROL, CONTROL_CMD_SCREEN_LIGHT, isEnabled ? new byte[]{0} : new byte[]{1});
    }

    public boolean setTurnWrist(boolean isTurnOn, byte[] params) {
        // The flag picks TURN_WRIST_ON (53) or TURN_WRIST_OFF (29). params goes out unchanged, so
        // the caller owns its layout.
        return sendCommand(TYPE_SETTING, isTurnOn ? SETTING_CMD_TURN_WRIST_ON : SETTING_CMD_TURN_WRIST_OFF, params);
    }

    public boolean setTurnWristLightingConfig(TurnWristLightingConfig config) {
        return sendCommand(TYPE_SETTING, SETTING_CMD_TURN_WRIST_LIGHTING, config.getBytes());
    }

    public boolean setFunctionConfig(FunctionConfig config) {
        return sendCommand(TYPE_SETTING, SETTING_CMD_FUNCTION_CONFIG, config.getBytes());
    }

    public boolean setPageConfig(PageConfig config) {
        return sendCommand(TYPE_SETTING, SETTING_CMD_PAGE_CONFIG, config.getBytes());
    }

    public boolean sendRawPacket(byte[] body) {
        return sendCommand(TYPE_DATA, DATA_CMD_RAW, body);
    }

    public boolean setAlarms(List<WristbandAlarm> alarms) {
        // A null or empty list gives a null body.
        return sendCommand(TYPE_SETTING, SETTING_CMD_ALARMS, AlarmCodec.encodeAll(alarms));
    }

    public boolean setNotificationConfig(NotificationConfig notificationConfig) {
        return sendCommand(TYPE_SETTING, SETTING_CMD_NOTIFICATION_CONFIG, notificationConfig.getBytes());
    }

    public boolean setSedentaryConfig(SedentaryConfig sedentaryConfig) {
        return sendCommand(TYPE_SETTING,
                SETTING_CMD_SEDENTARY_CONFIG, sedentaryConfig.getBytes());
    }

    public boolean queryWristbandState() {
        return sendCommand(TYPE_DATA, DATA_CMD_WRISTBAND_STATE, null);
    }

    public boolean syncLanguage(boolean isChina) {
        //Languages without a device code keep -1, which is sent as 0xff
        int languageIndex = -1;
        try {
            // getLocales reads the first configured locale. Any exception from this lookup is
            // caught below and leaves the index at -1.
            Locale locale = context.getResources().getConfiguration().getLocales().get(0);
            if (locale != null) {
                //语言对应关系
                String language = locale.getLanguage().toLowerCase();
                // Each test checks whether the lowercased language code contains the target, and
                // the first match wins. "zh" splits on country: CN gives 1, and any other, such as
                // zh_TW, gives 2.
                if (language.contains(Locale.CHINA.getLanguage().toLowerCase())) {
                    if (locale.getCountry().toUpperCase().contains("CN")) {
                        languageIndex = 1;
                    } else {
                        languageIndex = 2;
                    }
                } else if (language.contains(Locale.ENGLISH.getLanguage().toLowerCase())) {
                    languageIndex = 3;
                } else if (language.contains(Locale.GERMAN.getLanguage().toLowerCase())) {
                    languageIndex = 4;
                } else if (language.contains("ru")) {
                    languageIndex = 5;
                } else if (language.contains("es")) {
                    languageIndex = 6;
                } else if (language.contains("pt")) {
                    languageIndex = 7;
                } else if (language.contains(Locale.FRENCH.getLanguage().toLowerCase())) {
                    languageIndex = 8;
                } else if (language.contains(Locale.JAPANESE.getLanguage().toLowerCase())) {
                    // Japanese maps to 9 only when isChina is true. Otherwise it stays -1, as
                    // Italian and Dutch do.
                    if (isChina) {
                        languageIndex = 9;
                    }
                } else if (language.contains(Locale.ITALIAN.getLanguage().toLowerCase())) {
                    //意大利文
                } else if (language.contains("nl")) {
                    //荷兰文
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Casting -1 to a byte keeps it at -1, which setLanguage then sends as 0xff.
        return setLanguage((byte) languageIndex);
    }

    //Values outside 1..9 are sent as 0xff
    public boolean setLanguage(byte language) {
        // Sends a four-byte body: the language byte, then three zeros. Because the byte is signed,
        // values of 128 and above are negative and are also sent as 0xff.
        return sendCommand(TYPE_SETTING, SETTING_CMD_LANGUAGE, new byte[]{(byte) (language < 1 || language > 9 ? 0xff : language), 0, 0, 0});
    }

    /**
     * Set the labels of device connected ble broadcasting
     *
     * @param type        written to the first three bytes
     * @param noticDevice written to the fourth byte
     * @param name        broadcast name, cut to 30 bytes
     */
    public boolean setDeviceName(int type, int noticDevice, String name) {
        // The 35-byte body puts the low byte of type in bytes 0 to 2, noticDevice in byte 3, the
        // name length in byte 4, and up to 30 name bytes from index 5.
        byte[] body = new byte[35];
        body[0] = (byte) type;
        body[1] = (byte) type;
        body[2] = (byte) type;
        body[3] = (byte) noticDevice;
        // Both the length and the copy use the default-charset bytes. A 40-byte name keeps its
        // first 30 bytes, which can split a multi-byte character.
        int size = TextUtils.isEmpty(name) ? 0 : name.getBytes().length;
        if (size > 30) {
            size = 30;
        }
        body[4] = (byte) size;
        if (size > 0) {
            System.arraycopy(name.getBytes(), 0, body, 5, size);
        }
        return sendCommand(TYPE_SETTING, SETTING_CMD_DEVICE_NAME, body);
    }

    /**
     * The query methods send no body. onData decodes replies under the matching result commands:
     * notification config, config, params, version and alarms.
     */
    public boolean queryNotificationConfig() {
        return sendCommand(TYPE_SETTING, SETTING_CMD_QUERY_NOTIFICATION_CONFIG, null);
    }

    public boolean queryConfig() {
        return sendCommand(TYPE_SETTING, SETTING_CMD_QUERY_CONFIG, null);
    }

    public boolean queryParams() {
        return sendCommand(TYPE_SETTING, SETTING_CMD_QUERY_PARAMS, null);
    }

    public boolean queryVersion() {
        return sendCommand(TYPE_SETTING, SETTING_CMD_QUERY_VERSION, null);
    }

    //sync sleep summary
    public boolean requestSleepSummary() {
        return sendCommand(TYPE_SETTING, SETTING_CMD_SLEEP_SUMMARY, null);
    }

    public boolean queryStepsDaily() {
        return sendCommand(TYPE_SETTING, SETTING_CMD_STEPS_DAILY, null);
    }

    /**
     * onData decodes an incoming ALARMS_RESULT through AlarmCodec.decodeAll, five bytes per alarm.
     */
    public boolean queryAlarms() {
        return sendCommand(TYPE_SETTING, SETTING_CMD_QUERY_ALARMS, null);
    }

    public boolean queryStatus() {
        return sendCommand(TYPE_SETTING, SETTING_CMD_STATUS, null);
    }

    /**
     * These queries go under TYPE_DATA instead of TYPE_SETTING. onData and onDataWithFlag handle
     * no reply to them.
     */
    public boolean queryDisplayMode() {
        return sendCommand(TYPE_DATA, DATA_CMD_DISPLAY_MODE, null);
    }

    public boolean queryEnergy() {
        return sendCommand(TYPE_DATA, DATA_CMD_ENERGY, null);
    }

    public boolean queryOtaStatus() {
        return sendCommand(TYPE_DATA, DATA_CMD_OTA_STATUS, null);
    }

    public boolean clearData() {
        // The body is a single zero byte, not null as for the queries.
        return sendCommand(TYPE_USER, USER_CMD_CLEAR_DATA, new byte[1]);
    }

    /**
     * An incoming frame with this command is reported by onDataWithFlag as event 1, together with
     * its ack flag.
     */
    public boolean requestConnectionInfo() {
        return sendCommand(TYPE_SYSTEM, SYSTEM_CMD_CONNECTION_INFO, null);
    }

    public boolean queryDeviceState() {
        return sendCommand(TYPE_SETTING, SETTING_CMD_DEVICE_STATE, null);
    }

    //start historyinfo sync
    public boolean startHistoryInfoSync() {
        return sendCommand(TYPE_SETTING, SETTING_CMD_HISTORY_SYNC, null);
    }

    public boolean stopMeasurement() {
        return sendCommand(TYPE_SETTING, SETTING_CMD_MEASUREMENT, new byte[]{2});
    }

}
