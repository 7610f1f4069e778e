/*
 * Command bytes, broadcast action strings and Bluetooth UUIDs for the watch, grouped by feature. A
 * group pairs an action string with a HEAD_ byte, and where it has fixed command arrays, each
 * array starts with that head byte. No two HEAD_ bytes here share a value, from HEAD_PHONE_MESSAGE
 * down to HEAD_PWD. Interface fields are implicitly public static final. RateDetect listens for
 * RATE_CURRENT_READ_OPRATE as a local broadcast action.
 */
package com.ZalteVia.ble;

import java.util.UUID;

public interface BleProfile {


    String PHONE_MESSAGE = "pnone_message";
    String GET_IN_CALL = "get_in_call";
    /**
     * Values above 0x7f need the (byte) cast because Java bytes are signed. For example, 0xc1 is
     * 193 and is stored as 193 - 256 = -63, so comparisons with received data must use the byte
     * value or mask with 0xff.
     */
    byte HEAD_PHONE_MESSAGE = (byte) 0xc1;
    byte[] PHONE_CMD = new byte[]{(byte) 0xc1, 0x01, 0x06, 0x00};//未接电话
    byte[] MSG_CMD = new byte[]{(byte) 0xc1, 0x01, 0x01, 0x01};//未接信息
    byte[] MSG_PHONE_CLOSE_CMD = new byte[]{(byte) 0xc1, 0x00, 0x00, 0x00};//关闭来电提醒

    //heart rate warning
    String HEART_WARING_OPRATE = "heart_waring_oprate";
    byte HEAD_HEART_WARING = (byte) 0xac;
    byte[] HEART_WARING_READ = new byte[]{(byte) 0xac, 0x00, 0x00, 0x02};


    //check night turn function
    String NIGHT_TURN_OPEATE = "night_turn_opeate";
    byte HEAD_NIGHT_TURN = (byte) 0xaa;
    byte[] NIGHT_TURN_OPEN = new byte[]{(byte) 0xaa, 0x01};
    byte[] NIGHT_TURN_CLOSE = new byte[]{(byte) 0xaa, 0x00};
    /**
     * NIGHT_TURN_READ is six bytes while the open and close arrays are two, so commands in one
     * group need not share a length.
     */
    byte[] NIGHT_TURN_READ = new byte[]{(byte) 0xaa, 0x02, 0x00, 0x00, 0x01, 0x01};

    //get heart rate current
    String RATE_CURRENT_READ_OPRATE = "rate_current_read_oprate";
    byte HEAD_RATE_CURRENT_READ = (byte) 0xd0;
    byte[] RATE_CURRENT_READ = new byte[]{(byte) 0xd0, 0x01};
    /**
     * The read and close arrays differ only in the second byte, 0x01 against 0x00. The check-wear,
     * find-watch and normal BP arrays use the same split.
     */
    byte[] RATE_CURRENT_CLOSE = new byte[]{(byte) 0xd0, 0x00};


    //about disconnect device
    String DISCONNECT_WATCH_OPRATE = "disconnect_watch_oprate";
    byte HEAD_DISCONNECT_WATCH = (byte) 0xaf;
    byte[] DISCONNECT_WATCH = new byte[]{(byte) 0xaf, 0x00};

    //oad update
    String OAD_CMD_OPRATE = "oad_cmd_oprate";
    byte OAD_CMD_HEAD = (byte) 0xa2;

    //find phone by watch
    String FIND_PHONE_BY_WATCH_OPERATE = "find_phone_by_watch_operate";
    byte HEAD_FIND_PHONE_BY_WATCH = (byte) 0xb5;

    //check wear status by watch
    String CHECK_WEAR_OPRATE = "check_wear_oprate";
    byte HEAD_CHECK_WEAR = (byte) 0xe2;
    byte[] CHECK_WEAR_OPEN = new byte[]{(byte) 0xe2, 0x01};
    byte[] CHECK_WEAR_CLOSE = new byte[]{(byte) 0xe2, 0x00};
    byte[] CHECK_WEAR_READ = new byte[]{(byte) 0xe2, 0x02};

    //count down
    String COUNT_DOWN_OPRATE = "count_down_oprate";
    byte HEAD_COUNT_DOWN = (byte) 0xb2;

    //find watch by phone
    String FIND_WATCH_BY_PHON_OPRATE = "find_watch_by_phon_oprate";
    byte HEAD_FIND_WATCH_BY_PHON = (byte) 0xae;
    byte[] FIND_WATCH_BY_PHONE_OPEN = new byte[]{(byte) 0xae, 0x01};
    byte[] FIND_WATCH_BY_PHONE_CLOSE = new byte[]{(byte) 0xae, 0x00};

    //take photo by watch
    String TAKE_PHOTO_OPRATE = "take_photo_oprate";
    byte HEAD_TAKE_PHOTO = (byte) 0xb6;

    //change watch languge
    String CHANGE_WATCH_LANGUAGE_OPRATE = "change_watch_language_oprate";
    byte HEAD_CHANGE_WATCH_LANGUAGE = (byte) 0xf4;
    /**
     * The two language commands are identical except for the last byte.
     */
    byte[] CHANGE_WATCH_LANGUAGE_EN = new byte[]{(byte) 0xf4, 0x00, 0x00, 0x00, 0x01};
    byte[] CHANGE_WATCH_LANGUAGE_ZH = new byte[]{(byte) 0xf4, 0x00, 0x00, 0x00, 0x00};

    //hid bind cmd
    String HID_BIND_OPRATE = "hid_bind_oprate";
    byte HEAD_HID_BIND = (byte) 0xbc;
    byte[] HID_BIND = new byte[]{(byte) 0xbc, 0x01};

    //watch setting cmd
    String PERSON_WATCH_SETTING_OPRATE = "person_watch_setting_oprate";
    byte HEAD_PERSON_WATCH_SETTING = (byte) 0xb8;

    //all setting read
    String ALL_SETTING_OPRATE = "all_setting_oprate";
    byte HEAD_ALL_SETTING = (byte) 0xb3;


    //screen light cmd
    String SCREEN_LIGTH_OPRATE = "screen_ligth_oprate";
    byte HEAD_SCREEN_LIGTH = (byte) 0xb1;

    //sp read
    String SP_READ_OPRATE = "sp_read_oprate";
    byte HEAD_SP_READ = (byte) 0x80;

    //ftg read
    String FTG_READ_OPRATE = "ftg_read_oprate";
    byte HEAD_FTG_READ = (byte) 0x81;
    byte[] FTG_READ_START = new byte[]{(byte) 0x81, 0x01};
    /**
     * Unlike the close arrays of the other groups, FTG_READ_STOP and BREATH_READ_STOP put 0x02 in
     * the second byte, not 0x00.
     */
    byte[] FTG_READ_STOP = new byte[]{(byte) 0x81, 0x02};

    //breath read
    String BREATH_READ_OPRATE = "breath_read_oprate";
    byte HEAD_BREATH_READ = (byte) 0x82;
    byte[] BREATH_READ_START = new byte[]{(byte) 0x82, 0x01};
    byte[] BREATH_READ_STOP = new byte[]{(byte) 0x82, 0x02};

    //person info cmd
    String PERSON_INFO_OPRATE = "person_info_oprate";
    byte HEAD_PERSON_INFO = (byte) 0xa3;
    byte[] PERSON_INFO_SETTING = new byte[]{(byte) 0xa3, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01};

    //current sport read
    String READ_CURRENT_SPORT_OPRATE = "read_current_sport_oprate";
    byte HEAD_SPORT_CURRENT_READ = (byte) 0xa8;


    //long seat open cmd
    String LONG_SERAT_OPRATE = "long_seat_oprate";
    byte HEAD_LONG_SEAT = (byte) 0xe1;
    /**
     * The three long-seat arrays share their first six bytes and differ only in the seventh: 0x01,
     * 0x00 or 0x02.
     */
    byte[] LONG_SEAT_OPEN = new byte[]{(byte) 0xe1, 0x00, 0x00, 0x00, 0x00, 0x00, 0x01};
    byte[] LONG_SEAT_CLOSE = new byte[]{(byte) 0xe1, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    byte[] LONG_SEAT_READ = new byte[]{(byte) 0xe1, 0x00, 0x00, 0x00, 0x00, 0x00, 0x02};


    //DrinkRemind cmd
    String DRINK_OPRATE = "drink_oprate";
    byte HEAD_DRINK = (byte) 0xd7;
    /**
     * A single byte, the head alone.
     */
    byte[] DRINK_READ = new byte[]{(byte) 0xd7};

    //switch alarm cmd
    String ALARM_OPRATE = "alarm_oprate";
    byte HEAD_ALARM = (byte) 0xab;
    /**
     * Both alarm arrays are eleven bytes long and differ only in the last byte, 0x06 against 0x01.
     */
    byte[] ALARM_READ = new byte[]{(byte) 0xab, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x06};
    byte[] ALARM_DEFAULT = new byte[]{(byte) 0xab, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x01};

    //multi alarm cmd
    String MULTI_ALARM_OPRATE = "multi_alarm_oprate";
    byte HEAD_ALARM_MULTI = (byte) 0xb9;


    //bp model cmd
    String BP_MODEL_OPRATE = "bp_model_oprate";
    byte HEAD_BP_MODEL = (byte) 0x91;

    byte[] BP_MODEL_NORMAL = new byte[]{(byte) 0x91, 0x00, 0x00,  0x00};
    byte[] BP_MODEL_PRIVATE = new byte[]{(byte) 0x91, 0x01, 0x00,  0x00};
    byte[] BP_MODEL_READ = new byte[]{(byte) 0x91, 0x02, 0x00,  0x00};

    //bp cmd
    String BP_OPRATE = "bp_oprate";
    byte HEAD_BP = (byte) 0x90;

    byte[] READ_BP_NORMAL = new byte[]{(byte) 0x90, 0x01, 0x00};
    byte[] CLOSE_BP_NORMAL = new byte[]{(byte) 0x90, 0x00, 0x00};


    /**
     * The private-mode BP commands match the normal ones except for a third byte of 0x01. The
     * HEAD_BP_MODEL arrays instead switch on the second byte: 0x00, 0x01 or 0x02.
     */
    byte[] READ_BP_PRIVATE = new byte[]{(byte) 0x90, 0x01, 0x01};
    byte[] CLOSE_BP_PRIVATE = new byte[]{(byte) 0x90, 0x00, 0x01};

    String READ_CURRENT_SPORT_SPORTMODEL_OPRATE = "read_current_sport_sportmodel_oprate";
    byte HEAD_READ_CURRENT_SPORT_SPORT_MODEL = (byte) 0xd8;


    //battery
    String READ_BATTERY_OPRATE = "read_battery_oprate";
    byte HEAD_READ_BATTERY = (byte) 0xa0;

    String READ_BATTERY_ORIGINAL = "read_battery_original";
    String READ_BATTERY_SLEEP = "read_battery_sleep";

    /**
     * The BATTERY and BP UUIDs come in trios that differ only in the end of the first group: 0001
     * for the service, 0002 for read and 0003 for config, after the prefixes F008 and F002.
     */
    UUID BATTERY_SERVICE_UUID = UUID.fromString("F0080001-0451-4000-B000-000000000000");
    UUID BATTERY_READ_UUID = UUID.fromString("F0080002-0451-4000-B000-000000000000");
    UUID BATTERY_CONFIG_UUID = UUID.fromString("F0080003-0451-4000-B000-000000000000");


    UUID BP_SERVICE_UUID = UUID.fromString("F0020001-0451-4000-B000-000000000000");
    UUID BP_READ_UUID = UUID.fromString("F0020002-0451-4000-B000-000000000000");
    UUID BP_CONFIG_UUID = UUID.fromString("F0020003-0451-4000-B000-000000000000");


    //oad upgrade
    UUID OAD_UUID_EP02_SERVICE = UUID.fromString("0000FE59-0000-1000-8000-00805F9B34FB");
    /**
     * The EP02 read and config UUIDs share one base and differ only in their first group, 8EC90001
     * against 8EC90002. The EP02 service and OAD_UUID each use a different base.
     */
    UUID OAD_UUID_EP02_READ = UUID.fromString("8EC90001-F315-4F60-9FB8-838830DAEA50");
    UUID OAD_UUID_EP02_CONFIG = UUID.fromString("8EC90002-F315-4F60-9FB8-838830DAEA50");
    UUID OAD_UUID = UUID.fromString("00001530-1212-EFDE-1523-785FEABCD123");


    UUID DEC_1 = UUID.fromString("00002901-0000-1000-8000-00805f9b34fb");
    /**
     * UUID.fromString ignores letter case, so the lowercase hex here parses the same as the
     * uppercase hex above.
     */
    UUID DEC_2 = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    //original data read
    byte HEAD_SPO2H_ORIGAL = (byte) 0xd2;
    String READ_BATTERY_SPO2H_ORIGINAL = "read_battery_spo2h_original";


    //original data read
    byte[] ORIGA_READ_TODAY = new byte[]{(byte) 0xd1, 0x01, 000, 000};
    /**
     * Leading zeros make 000, 001 and 002 octal literals in Java. For 0 to 2 they equal the
     * decimal values, but a digit 8 or 9 written this way would not compile. The three day reads
     * differ only in the last byte.
     */
    byte[] ORIGA_READ_YESTERDAY = new byte[]{(byte) 0xd1, 0x01, 000, 001};
    byte[] ORIGA_READ_BEFORYESTDAY = new byte[]{(byte) 0xd1, 0x01, 000, 002};
    byte HEAD_ORIGAL = (byte) 0xd1;

    //sport model
    String SPORT_MODEL_OPENCLOSE_OPRATE = "sport_model_openclose_oprate";
    byte HEAD_SPORT_MODEL_OPENCLOSE = (byte) 0xd5;


    String SPORT_MODEL_OPRATE_ORIGIN = "sport_model_oprate_origin";
    byte HEAD_SPORT_MODEL_ORIGIN = (byte) 0xd4;

    String SPORT_MODEL_CRC_OPRATE = "sport_model_crc_oprate";
    byte HEAD_SPORT_MODEL_CRC = (byte) 0xd3;


    //weather push
    String WEATHER_OPRATE = "weather_oprateweather_oprate";
    byte HEAD_WEATHER = (byte) 0xc8;


    byte HEAD_WOMEN_MENSE_SETTING = (byte) 0x85;

    String WOMEN_MENSE_SETTING_OPRATE = "women_mense_setting_oprate";


    String READ_SCREEN_STYLE_OPRATE = "read_screen_style_oprate";
    byte HEAD_READ_SCREEN_STYLE = (byte) 0xc7;


    /**
     * Despite its HEAD_ prefix this is an action String; the byte head for the group is
     * HEAD_SEND_CONTENT_TO_WATCH.
     */
    String HEAD_SEND_CONTENT_TO_WATCH_OPRATE = "head_send_content_to_watch_oprate";
    byte HEAD_SEND_CONTENT_TO_WATCH = (byte) 0xc2;

    //device msg read
    String DEVICE_MSG_OPRATE = "device_msg_oprate";
    byte HEAD_DEVICE_MSG_FUNCTION = (byte) 0xad;

    //device function read
    String DEVICE_FUNCTION = "device_function";
    byte HEAD_DEVICE_FUNCTION = (byte) 0xa7;


    //device debug mode
    String DEVICE_DEBUG_OPRATE = "device_debug_oprate";
    byte HEAD_DEVICE_DEBUG = (byte) 0xf1;


    //device number
    String DEVICE_NUMBER = "device_number";
    byte HEAD_DEVICE_NUMBER = (byte) 0xa4;
    byte[] DEVICENUMBER_CMD = new byte[]{(byte) 0xa4, 0x01};


    //hrv
    byte HEAD_HRV = (byte) 0xd9;
    String HRV_OPRATE = "hrv_oprate";


    //password read
    byte HEAD_PWD = (byte) 0xa1;
    /**
     * Action string for the HEAD_PWD group. Its value starts with bbc_ like the BleBroadCast
     * actions, unlike the other strings here.
     */
    String BATTERY_PASSWROD_CHECK = "bbc_battery_password_check";
}
