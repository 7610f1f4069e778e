/*
 * Collects the string keys passed to SpUtil to store band state in preferences, plus two log file
 * names and a storage directory path. Fields declared in an interface are implicitly public static
 * final, so classes use them as SputilVari.KEY. In getReturnData, a FUCTION_ key records whether
 * the band supports a feature and the matching IS_OPEN_ key records whether that feature is
 * switched on. The stored text is the string value, not the constant name, and several values
 * differ from their names.
 */
package com.ZalteVia.config;

import android.os.Environment;

import java.io.File;

public interface SputilVari {

    public static final String HAVE_CONNECT_SCREENLIGHT = "have_connect_screenlight";

    /**
     * The switch key for disconnect reminders; whether the band supports them is stored separately
     * under FUCTION_DISCONNECT_REMIND.
     */
    public static final String IS_OPEN_DISCONNECT_REMIND = "is_open_disconnect_remind";

    public static final String AND = "and";
    public static final String ZALTEVIA = "zaltevia";
    public static final String CALDENIA = "caldenia";

    /**
     * Each FUCTION_ key in this block holds a per-feature support flag. The Chinese comments
     * describe what the band offers; none of them describe a user setting.
     */
    public static final String FUCTION_AUTO_INCALLING="fuction_auto_incalling";//是否支持自动接听来电
    public static final String FUCTION_DATA_DAY="fuction_data_day";//历史数据是否显示一天
    public static final String FUCTION_INCH="fuction_inch";//是否支持寸步
    public static final String FUCTION_SPO2H_SUPPORT_DETECT="fuction_spo2h_support_detect";//是否支持血氧检测
    public static final String FUCTION_BP="fuction_bp";//是否支持血压检测
    public static final String FUCTION_LONGSEAT="fuction_longseat";//是否支持久坐检测
    /**
     * A separate key from FUCTION_CHECK_WEAR, which getReturnData writes; the matching switch here
     * is IS_OPEN_WEAR_DETECT_SKIN.
     */
    public static final String FUCTION_SKIN="fuction_skin";
    public static final String FUCTION_WECHAT_SPORT="fuction_wechat_sport";//是否支持微信运动
    public static final String FUCTION_COUNTDOWN="fuction_countdown";//是否支持倒计时
    /**
     * This block holds eighteen per-app support keys. Aliwawa, dindin, company WeChat and company
     * QQ have no MSG_IS_OPEN_ counterpart in this interface.
     */
    public static final String MSG_IS_SUPPORT_GMAIL="msg_is_support_gmail";//是否支持GMAIL
    public static final String MSG_IS_SUPPORT_FACEBOOK="msg_is_support_facebook";//是否支持Facebook
    public static final String MSG_IS_SUPPORT_WHATSAPP="msg_is_support_whatsapp";//是否支持whatsapp
    public static final String MSG_IS_SUPPORT_TWITTER="msg_is_support_twitter";//是否支持twitter
    public static final String MSG_IS_SUPPORT_FLICKR="msg_is_support_flickr";//是否支持flickr
    public static final String MSG_IS_SUPPORT_LINKEDIN="msg_is_support_linkedin";//是否支持linkedin
    public static final String MSG_IS_SUPPORT_INSTAGRAM="msg_is_support_instagram";//是否支持instagram
    public static final String MSG_IS_SUPPORT_SNAPCHAT="msg_is_support_snapchat";//是否支持snapchat
    public static final String MSG_IS_SUPPORT_LINE="msg_is_support_line";//是否支持line
    public static final String MSG_IS_SUPPORT_WECHAT="msg_is_support_wechat";//是否支持wechat
    public static final String MSG_IS_SUPPORT_QQ="msg_is_support_qq";//是否支持qq
    public static final String MSG_IS_SUPPORT_ALIWAWA="msg_is_support_aliwawa";//是否支持aliwawa
    public static final String MSG_IS_SUPPORT_SKYPE="msg_is_support_skype";//是否支持skype
    public static final String MSG_IS_SUPPORT_SINA="msg_is_support_sina";//是否支持sina
    public static final String MSG_IS_SUPPORT_OTHER="msg_is_support_other";//是否支持other
    public static final String MSG_IS_SUPPORT_DINDIN="msg_is_support_dindin";//是否支持DINDIN
    public static final String MSG_IS_SUPPORT_COMPANY_WECHAT="msg_is_support_company_wechat";//是否支持企业微信
    public static final String MSG_IS_SUPPORT_COMPANY_QQ="msg_is_support_company_qq";//是否支持企业QQ
    public static final String FUCTION_HID="fuction_hid";//是否支持hid
    public static final String FUCTION_DISCONNECT_REMIND="fuction_disconnect_remind";//是否支持断连提醒

    /**
     * These are bare file names with no directory. Because PATH ends with File.separator, PATH
     * plus one of these names forms a complete path.
     */
    public static final String FILE_NAME_WRITE="write.log";//数据
    public static final String FILE_NAME_CHANGE="change.log";//数据
    /**
     * Unlike the literal String constants, this is not a compile-time constant. It is computed
     * once, when the interface is first initialized, from Android's external storage directory.
     */
    public static final String PATH = Environment
            .getExternalStorageDirectory().getPath() + File.separator
            + "zaltevia" + File.separator;
    public static final String INT_WEATHER_TYPE = "int_weather_type";
    public static final String FUCTION_WEATHER = "fuction_weather";

    /**
     * The stored key is "heartWaringFuction", which is distinct from FUCTION_HEATWARING's
     * "fuction_heatwaring", so the two never share a value.
     */
    public static final String FUCTION_HEARTWARING = "heartWaringFuction";//是否支持心过速等功能
    /**
     * The stored key "nightTurnsettingFuction" is not the wrist-turn switch that getReturnData
     * writes; that switch is IS_OPEN_NIGHT_TRUN_WRIST.
     */
    public static final String FUCTION_NIGHTTURN_SETTING = "nightTurnsettingFuction";//是否支持翻腕
    public static final String FUCTION_SCREEN_STYLE = "fuction_screen_style";//是否支持屏幕风格设置
    public static final String IS_OPEN_AUTO_INCALLING="is_open_auto_incalling";//是否打开自动接听电话
    public static final String IS_OPEN_WEAR_DETECT_SKIN="is_open_wear_detect_skin";//是否打开佩戴检测
    public static final String FUCTION_SPORT_MODEL="fuction_sport_model";//是否支持运动模式识别
    public static final String IS_HAVE_FUCTION_HEART_DETECT="is_have_fuction_heart_detect";//是否拥有心率功能
    public static final String IS_HAVE_CONNECT_HEART_DETECT="is_have_connect_heart_detect";
    public static final String IS_HAVE_CONNECT_BP_DEVICE="is_have_connect_bp_device";
    public static final String IS_HAVE_DRINK_DATA="is_have_drink_data";
    public static final String IS_B8_ALL_ZREO="is_b8_all_zreo";
    /**
     * The five-minute blood pressure and heart rate support keys pair with the
     * IS_OPEN_FUCTION_FIVEMINUTE_ switch keys two lines below.
     */
    public static final String FUCTION_FIVEMIUTE_BP="fuction_fivemiute_bp";
    public static final String FUCTION_FIVEMIUTE_HEART="fuction_fivemiute_heart";
    public static final String IS_OPEN_FUCTION_FIVEMINUTE_BP="is_open_fuction_fiveminute_bp";
    public static final String IS_OPEN_FUCTION_FIVEMINUTE_HEART="is_open_fuction_fiveminute_heart";
    /**
     * The stop watch, voice report, SpO2 low and sport-over keys below follow the same
     * support-plus-switch pairing.
     */
    public static final String FUCTION_STOP_WATCH="fuction_stop_watch";//是否支持秒表
    public static final String IS_OPEN_STOP_WATCH="is_open_stop_watch";//是否打开秒表
    public static final String FUCTION_VOICE_BP_HEART="fuction_voice_bp_heart";//是否支持语音播报血压心率测量结果
    public static final String IS_OPEN_VOICE_BP_HEART="is_open_voice_bp_heart";//是否打开语音播报血压心率测量结果
    public static final String FUCTION_SPORT_MODEL_SHOW="fuction_sport_model_show";
    public static final String BLE_IS_DFULANG="ble_is_dfulang";//升级
    /**
     * INFO_OADVERISON_FORTEST, INFO_OADVERISON_FORSHOW and INFO_OADVERISON are three separate
     * keys, so writing one never changes the others.
     */
    public static final String INFO_OADVERISON_FORTEST="info_oadverison_fortest";
    public static final String INFO_OADVERISON_FORSHOW="info_oadverison_forshow";
    public static final String INFO_OADVERISON="info_oadverison";
    public static final String KM_IS_NEW="km_is_new";
    public static final String INFO_DEVICENUMBER="info_devicenumber";
    public static final String FUCTION_SPOH2_LOW_REMAIN="fuction_spoh2_low_remain";
    public static final String IS_OPEN_SPOH2_LOW_REMAIN="is_open_spoh2_low_remain";
    public static final String FUCTION_SPORT_OVER_REMAIN="fuction_sport_over_remain";
    public static final String IS_OPEN_SPORT_OVER_REMAIN="is_open_sport_over_remain";

    /**
     * getReturnData writes IS_OPEN_FIND_PHONE only when reply byte 18 is nonzero. It is true for 1
     * and false for any other nonzero value.
     */
    public static final String IS_OPEN_FIND_PHONE="is_open_find_phone";
    /**
     * getReturnData sets this to false when reply byte 18 is zero and to true otherwise.
     */
    public static final String FUCTION_FIND_PHONE="fuction_find_phone";
    /**
     * getReturnData writes this only when reply byte 19 is nonzero. It is true for 1 and false for
     * any other nonzero value.
     */
    public static final String IS_OPEN_CHECK_WEAR="is_open_check_wear";
    /**
     * getReturnData sets this to false when reply byte 19 is zero and to true otherwise.
     */
    public static final String FUCTION_CHECK_WEAR="fuction_check_wear";
    /**
     * The stored key is "is_night_trun_wrist", not the constant's name. getReturnData writes it
     * from reply byte 11, but only when that byte is 0 or 1.
     */
    public static final String IS_OPEN_NIGHT_TRUN_WRIST="is_night_trun_wrist";
    /**
     * The UI find-phone keys are separate from IS_OPEN_FIND_PHONE and FUCTION_FIND_PHONE, so
     * getReturnData never changes them.
     */
    public static final String IS_OPEN_FIND_PHONE_UI="is_open_find_phone_ui";
    public static final String FUCTION_FIND_PHONE_UI="fuction_find_phone_ui";
    public static final String ANGIO_ADJUSTER="angio_Adjuster";
    public static final String BAND_TYPE="band_type";
    public static final String LASTER_BP_DETECT_MODEL="laster_bp_detect_model";
    public static final String IS_SHOW_FUCTION_INCH="is_show_fuction_inch";
    public static final String IS_OPEN_FUCTION_INCH="is_open_fuction_inch";

    public static final String FUCTION_BREATH = "fuction_breath";//是否支持呼吸功能

    public static final String FUCTION_HEATWARING = "fuction_heatwaring";
    /**
     * This key is named as a count of screen styles, unlike FUCTION_SCREEN_STYLE, which is named
     * as a support flag.
     */
    public static final String FUCTION_SCREEN_STYLE_COUNT= "fuction_screen_style_count";//屏幕风格的个数

    public static final String MSGPOSTNUMBER= "msgPostNumber";

    public static final String NICKNAME_POST_NUMBER= "nickname_post_number";

    /**
     * Named, per its comment, for the device number read at connection time, as distinct from the
     * INFO_DEVICENUMBER key above.
     */
    public static final String INFO_DEVICENUMBER_FORM_CONNECT= "info_devicenumber_form_connect";//通过连接时获取到的设备号

    public static final String SPORT_MODEl_DAY = "sport_model_day";

    /**
     * Sixteen per-app switch keys follow. PHONENOTE and PHONECALL have no MSG_IS_SUPPORT_
     * counterpart in this interface.
     */
    public static final String MSG_IS_OPEN_WECHAT="msg_is_open_wechat";
    public static final String MSG_IS_OPEN_QQ="msg_is_open_qq";
    public static final String MSG_IS_OPEN_LINE="msg_is_open_line";
    public static final String MSG_IS_OPEN_TWITTER="msg_is_open_twitter";
    public static final String MSG_IS_OPEN_FACEBOOK="msg_is_open_facebook";
    public static final String MSG_IS_OPEN_FLICKR="msg_is_open_flickr";
    public static final String MSG_IS_OPEN_LINKEDIN="msg_is_open_linkedin";
    public static final String MSG_IS_OPEN_WHATSAPP="msg_is_open_whatsapp";
    public static final String MSG_IS_OPEN_INSTAGRAM="msg_is_open_instagram";
    public static final String MSG_IS_OPEN_SNAPCHAT="msg_is_open_snapchat";
    public static final String MSG_IS_OPEN_OTHER="msg_is_open_other";
    public static final String MSG_IS_OPEN_SKYPE="msg_is_open_skype";
    public static final String MSG_IS_OPEN_SINA="msg_is_open_sina";
    public static final String MSG_IS_OPEN_GMAIL="msg_is_open_gmail";
    public static final String MSG_IS_OPEN_PHONENOTE="msg_is_open_phonenote";
    public static final String MSG_IS_OPEN_PHONECALL="msg_is_open_phonecall";

    public static final String BLE_IS_CONNECT_DEVICE_SUCCESS = "ble_is_connect_device_success";
    public static final String FUCTION_FTG = "fuction_ftg";
    public static final String FUCTION_CAMERA = "fuction_camera";
    public static final String FUCTION_DRINK = "fuction_drink";
    public static final String FUCTION_SPO2H_SHOW = "fuction_spo2h_show";
    public static final String FUCTION_HOUR_FORMAT = "fuction_hour_format";
    public static final String FUCTION_HRV = "fuction_hrv";
    /**
     * A separate key from FUCTION_HRV; its name follows the same have_connect pattern as
     * FUCTION_HAVE_CONNECT_WATCH_WOMEN below.
     */
    public static final String FUCTION_HRV_HAVE_CONNECT = "fuction_hrv_have_connect";
    public static final String FUCTION_HAVE_WOMEN = "fuction_have_women";
    public static final String FUCTION_HAVE_CONNECT_WATCH_WOMEN = "fuction_have_connect_watch_women";

    //连接设备的mac地址
    public static final String BLE_LAST_CONNECT_ADDRESS = "address";
    /**
     * A separate key from the plain "address" key above, so the two stored addresses can differ.
     */
    public static final String BLE_LAST_CONNECT_ADDRESS_WONMENDETAIL = "ble_last_connect_address_wonmendetail";
    //连接设备的设备名
    public static final String BLE_LAST_CONNECT_NAME = "ble_last_connect_name";
    //连接设备的密码
    public static final String BLE_LAST_CONNECT_PASSWORD = "ble_last_connect_pwd";
    //铃声 - 振动 模式
    public static final String PREVIOUS_MUTE_MODE = "previous_mute_mode";
    //多闹钟
    public static final String MULTI_ALARM = "multi_alarm";
    //多闹钟 setting
    public static final String MULTI_ALARM_TYPE = "multi_alarm_type";

}
