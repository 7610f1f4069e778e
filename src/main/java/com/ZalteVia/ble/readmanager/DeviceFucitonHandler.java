/*
 * Turns the reply packets that a connected device sends about its features into flags and counts
 * stored in shared preferences through SpUtil, and provides reset methods that write false or zero
 * to the same keys. The parse methods often write true only when a byte reports a feature and
 * leave the key alone otherwise. For that reason the matching reset (saveDeviceAll_1,
 * saveDeviceAll_2 or savePersonWatchSettingFalse) has to run before a packet is parsed, or a value
 * from an earlier device stays set. The preferences are the only state; the one side effect
 * besides logging is a local "have_connect_watch" broadcast when the women feature is found.
 */
package com.ZalteVia.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ZalteVia.logger.Logger;
import com.ZalteVia.util.ConvertHelper;
import com.ZalteVia.util.SpUtil;

import java.util.Locale;

/**
 * 获取支持功能的数据解析和支持功能的设置
 */
public class DeviceFucitonHandler {
    private final static String TAG = "DeviceFucitonHandler";

    /*获取支持功能的数据解析*/
    public static void getDeviceReturnData(Context context, byte[] data) {
        // Packets shorter than 20 bytes are dropped without touching any preference; the check
        // also keeps every index read below, up to 19, in range.
        if (data.length < 20) return;
        // Stored counts come from intArr at the same index as the raw byte, while flag tests
        // compare the raw signed bytes.
        int[] intArr = ConvertHelper.byte2HexToIntArr(data);

        // Byte 19 selects the layout. Value 2 is the page with countdown, data day, HID, sport
        // model, screen style, breath, HRV and weather, whose keys saveDeviceAll_2 resets. Any
        // other value is read as the page with bp, drink, spo2h, women and the rest, whose keys
        // are mostly reset by saveDeviceAll_1.
        if (data[19] == 2) {
            byte data1 = data[1];
            byte data2 = data[2];
            byte data3 = data[3];
            byte data4 = data[4];
            byte data5 = data[5];
            byte data6 = data[6];
            byte data7 = data[7];
            byte data8 = data[8];
            byte data9 = data[9];

            // Only a value of 1 writes anything here, so a device without countdown keeps false
            // only if saveDeviceAll_2 cleared the key first.
            if (data1 == 1) {
                SpUtil.saveBoolean(context, "fuction_countdown", true);
            }
            // A zero byte leaves the previous count in place rather than writing 0; the same
            // applies to the nickname count below.
            if (data2 != 0) {
                SpUtil.saveInt(context, "fuction_data_day", intArr[2]);
            }
            if (data3 != 0) {
                SpUtil.saveInt(context, "nickname_post_number", intArr[3]);
            }
            if (data4 == 1) {
                SpUtil.saveBoolean(context, "fuction_hid", true);
            }
            // Sport model is written in both directions, and the byte value becomes the day count,
            // e.g. byte 3 stores true and 3. "fuction_sport_model_show" is only ever set true and
            // no reset method in this class clears it.
            if (data5 == 0) {
                SpUtil.saveBoolean(context, "fuction_sport_model", false);
                SpUtil.saveInt(context, "sport_model_day", 0);
            } else {
                int sport_model_count = intArr[5];
                SpUtil.saveBoolean(context, "fuction_sport_model", true);
                SpUtil.saveBoolean(context, "fuction_sport_model_show", true);
                SpUtil.saveInt(context, "sport_model_day", sport_model_count);
            }
            // The style count is stored on every page-2 packet, and the style flag is true only
            // from two styles up: a count of 1 gives false, a count of 3 gives true.
            int screen_style_count = intArr[6];
            SpUtil.saveInt(context, "fuction_screen_style_count", screen_style_count);
            if (screen_style_count < 2) {
                SpUtil.saveBoolean(context, "fuction_screen_style", false);
            } else {
                SpUtil.saveBoolean(context, "fuction_screen_style", true);
            }
            // Breath is off only for 0; 1 and every other value turn it on.
            if (data7 == 0) {
                SpUtil.saveBoolean(context, "fuction_breath", false);
            } else if (data7 == 1) {
                SpUtil.saveBoolean(context, "fuction_breath", true);
            } else {
                SpUtil.saveBoolean(context, "fuction_breath", true);
            }
            // Any nonzero HRV byte enables HRV and also sets "fuction_hrv_have_connect", which
            // nothing in this class sets back to false.
            if (data8 == 0) {
                SpUtil.saveBoolean(context, "fuction_hrv", false);
            } else if (data8 == 1) {
                SpUtil.saveBoolean(context, "fuction_hrv", true);
                SpUtil.saveBoolean(context, "fuction_hrv_have_connect", true);
            } else {
                SpUtil.saveBoolean(context, "fuction_hrv", true);
                SpUtil.saveBoolean(context, "fuction_hrv_have_connect", true);
            }

            // The weather type is stored unconditionally from byte 9. Weather is enabled for any
            // nonzero byte 9, whatever byte 8 holds, since both inner branches write true.
            SpUtil.saveInt(context, "int_weather_type", intArr[9]);
            if (data9 == 0) {
                SpUtil.saveBoolean(context, "fuction_weather", false);
            } else {
                if (data8 == 1) {
                    SpUtil.saveBoolean(context, "fuction_weather", true);
                } else {
                    SpUtil.saveBoolean(context, "fuction_weather", true);
                }
            }
            return;
        } else {

            // Byte 14 is not read on this page.
            byte bp = data[1];
            byte drink = data[2];
            byte longseat = data[3];
            byte heatwaring = data[4];
            byte wechat_sport = data[5];
            byte camera = data[6];
            byte ftg = data[7];
            byte spo2h = data[8];
            byte msgPostNumber = data[9];
            byte heartWaringFuction = data[10];
            byte nightTurnsettingFuction = data[11];
            byte fuctionWomen = data[12];
            byte fuctionHavaConnectScreenlight = data[13];
            byte b15 = data[15];
            byte b16 = data[16];
            byte b17 = data[17];
            byte b18 = data[18];

            // Besides the support flag, bp also sets "is_have_connect_bp_device", which
            // saveDeviceAll_1 does not clear.
            if (bp == 1) {
                SpUtil.saveBoolean(context, "fuction_bp", true);
                SpUtil.saveBoolean(context, "is_have_connect_bp_device", true);
            }
            if (drink == 1) {
                SpUtil.saveBoolean(context, "fuction_drink", true);
            }
            if (longseat == 1) {
                SpUtil.saveBoolean(context, "fuction_longseat", true);
            }
            if (heatwaring == 1) {
                SpUtil.saveBoolean(context, "fuction_heatwaring", true);
            }

            if (wechat_sport == 1) {
                SpUtil.saveBoolean(context, "fuction_wechat_sport", true);
            }
            if (camera == 1) {
                SpUtil.saveBoolean(context, "fuction_camera", true);
            }
            // 1 and 2 both enable spo2h and its show flag; 2 also marks detection support, so byte
            // 2 writes three true values and byte 1 writes two.
            if (spo2h == 1 || spo2h == 2) {
                SpUtil.saveBoolean(context, "fuction_spo2h", true);
                SpUtil.saveBoolean(context, "fuction_spo2h_show", true);
                if (spo2h == 2) {
                    SpUtil.saveBoolean(context, "fuction_spo2h_support_detect", true);
                }
            }
            if (ftg == 1) {
                SpUtil.saveBoolean(context, "fuction_ftg", true);
            }
            // A nonzero value replaces the default of 4 that saveDeviceAll_1 writes; 0 keeps that
            // default.
            if (msgPostNumber != 0) {
                Logger.t(TAG).e("msgPostNumber：" + intArr[9]);
                SpUtil.saveInt(context, "msgPostNumber", intArr[9]);
            }
            if (heartWaringFuction == 1) {
                SpUtil.saveBoolean(context, "heartWaringFuction", true);
            }
            if (nightTurnsettingFuction == 1) {
                SpUtil.saveBoolean(context, "nightTurnsettingFuction", true);
            }
            // 1 or 3 always enable the women feature and broadcast "have_connect_watch". With 2
            // the feature is enabled only when the default locale language is "zh" or "en". Under
            // any other language, and for any other byte value, nothing is written and nothing is
            // broadcast.
            if (fuctionWomen == 1 || fuctionWomen == 3) {
                //这个表有姨妈功能
                SpUtil.saveBoolean(context, "fuction_have_connect_watch_women", true);
                SpUtil.saveBoolean(context, "fuction_have_women", true);

                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("have_connect_watch"));//姨妈功能
            } else if (fuctionWomen == 2) {

                String nowLanguage = Locale.getDefault().getLanguage();
                if (nowLanguage.equals("zh")) {
                    //这个表有姨妈功能
                    SpUtil.saveBoolean(context, "fuction_have_connect_watch_women", true);
                    SpUtil.saveBoolean(context, "fuction_have_women", true);

                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("have_connect_watch"));//姨妈功能
                } else if (nowLanguage.equals("en")) {
                    SpUtil.saveBoolean(context, "fuction_have_connect_watch_women", true);
                    SpUtil.saveBoolean(context, "fuction_have_women", true);

                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("have_connect_watch"));//姨妈功能

                }
            }
            if (fuctionHavaConnectScreenlight == 1) {
                SpUtil.saveBoolean(context, "have_connect_screenlight", true);
            }
            // km_is_new and angio_Adjuster are only set true here; their reset is in
            // savePersonWatchSettingFalse, not in saveDeviceAll_1.
            if (b15 == 1) {
                SpUtil.saveBoolean(context, "km_is_new", true);
            }
            if (b16 == 1) {
                SpUtil.saveBoolean(context, "angio_Adjuster", true);
            }
            // Any nonzero byte turns multiple alarms on and keeps the byte as the alarm type, e.g.
            // 3 stores true and type 3.
            if (b17 == 0) {
                SpUtil.saveBoolean(context, "multi_alarm", false);
            } else {
                SpUtil.saveBoolean(context, "multi_alarm", true);
                SpUtil.saveInt(context, "multi_alarm_type", intArr[17]);
            }
            // The sense is inverted here: 0 means heart detection is supported and 1 means it is
            // not. Any other value leaves the flag as it was, which is false after
            // saveDeviceAll_1.
            if (b18 == 0) {
                SpUtil.saveBoolean(context, "is_have_fuction_heart_detect", true);
                SpUtil.saveBoolean(context, "is_have_connect_heart_detect", true);
                Logger.t(TAG).i("连接过有心率的表,true,,心率功能,true");
            } else if (b18 == 1) {
                Logger.t(TAG).i("心率功能,false");
                SpUtil.saveBoolean(context, "is_have_fuction_heart_detect", false);
            }
        }
    }

    /*获取消息通知支持的数据解析*/
    public static void getDeviceMsgSupportData(Context context, byte[] data) {
        // Index 19 is read below, so shorter packets are dropped before any key is written.
        if (data.length < 20) return;
        Logger.t(TAG).i("getDeviceMsgSupportData=" + ConvertHelper.byte2HexForShow(data));
        byte b2 = data[2];
        byte b3 = data[3];
        byte b19 = data[19];
        byte b4 = data[4];
        byte b5 = data[5];
        byte b6 = data[6];
        byte b7 = data[7];
        byte b8 = data[8];
        byte b9 = data[9];
        byte b10 = data[10];
        byte b11 = data[11];
        byte b12 = data[12];
        byte b13 = data[13];
        byte b14 = data[14];
        byte b15 = data[15];
        byte b16 = data[16];

        // Phone calls and SMS store only an on/off key, while each app below stores both a support
        // key and an on/off key; byte 19 maps to the "other" category, and bytes 0, 1, 17 and 18
        // are not used.
        savePhoneMsgInfo(context, b2, "msg_is_open_phonecall");
        savePhoneMsgInfo(context, b3, "msg_is_open_phonenote");
        saveMsgInfo(context, b19, "msg_is_support_other", "msg_is_open_other");
        saveMsgInfo(context, b4, "msg_is_support_wechat", "msg_is_open_wechat");
        saveMsgInfo(context, b5, "msg_is_support_qq", "msg_is_open_qq");
        saveMsgInfo(context, b6, "msg_is_support_sina", "msg_is_open_sina");
        saveMsgInfo(context, b7, "msg_is_support_facebook", "msg_is_open_facebook");
        saveMsgInfo(context, b8, "msg_is_support_twitter", "msg_is_open_twitter");
        saveMsgInfo(context, b9, "msg_is_support_flickr", "msg_is_open_flickr");
        saveMsgInfo(context, b10, "msg_is_support_linkedin", "msg_is_open_linkedin");
        saveMsgInfo(context, b11, "msg_is_support_whatsapp", "msg_is_open_whatsapp");
        saveMsgInfo(context, b12, "msg_is_support_line", "msg_is_open_line");
        saveMsgInfo(context, b13, "msg_is_support_instagram", "msg_is_open_instagram");
        saveMsgInfo(context, b14, "msg_is_support_snapchat", "msg_is_open_snapchat");
        saveMsgInfo(context, b15, "msg_is_support_skype", "msg_is_open_skype");
        saveMsgInfo(context, b16, "msg_is_support_gmail", "msg_is_open_gmail");

    }

    /*保存电话和短信的信息*/
    public static void savePhoneMsgInfo(Context context, byte data, String spKeyOpen) {
        // Only 1 switches the notification on; 2 and every other value write false, so the key is
        // always overwritten.
        if (data == 1) {
            SpUtil.saveBoolean(context, spKeyOpen, true);
        } else if (data == 2) {
            SpUtil.saveBoolean(context, spKeyOpen, false);
        } else {
            SpUtil.saveBoolean(context, spKeyOpen, false);
        }
    }

    /*保存消息通知的支持和开关信息*/
    public static void saveMsgInfo(Context context, byte data, String spKeySupport, String spKeyOpen) {
        // 0 means unsupported and clears both keys. Any nonzero value means supported, and only 1
        // also switches it on; for example, 2 stores support true and open false.
        if (data == 0) {
            SpUtil.saveBoolean(context, spKeySupport, false);
            SpUtil.saveBoolean(context, spKeyOpen, false);
        } else {
            SpUtil.saveBoolean(context, spKeySupport, true);
            if (data == 1) {
                SpUtil.saveBoolean(context, spKeyOpen, true);
            } else if (data == 2) {
                SpUtil.saveBoolean(context, spKeyOpen, false);
            } else {
                SpUtil.saveBoolean(context, spKeyOpen, false);
            }
        }
    }

    //支持功能都先设置成false，连接设备后在设置为true
    public static void saveDeviceAll_1(Context context) {
        // This clears the first-page flags that getDeviceReturnData only ever sets true.
        // km_is_new, angio_Adjuster and the bp connect flag are not cleared here.
        SpUtil.saveBoolean(context, "fuction_bp", false);
        SpUtil.saveBoolean(context, "fuction_drink", false);
        SpUtil.saveBoolean(context, "fuction_longseat", false);
        SpUtil.saveBoolean(context, "fuction_heatwaring", false);
        SpUtil.saveBoolean(context, "fuction_wechat_sport", false);
        SpUtil.saveBoolean(context, "fuction_camera", false);
        SpUtil.saveBoolean(context, "fuction_spo2h", false);
        SpUtil.saveBoolean(context, "fuction_spo2h_support_detect", false);
        SpUtil.saveBoolean(context, "fuction_ftg", false);
        // The default is 4 rather than 0 because parsing overwrites this count only when its byte
        // is nonzero.
        SpUtil.saveInt(context, "msgPostNumber", 4);//默认是4
        SpUtil.saveBoolean(context, "heartWaringFuction", false);
        SpUtil.saveBoolean(context, "nightTurnsettingFuction", false);
        SpUtil.saveBoolean(context, "have_connect_screenlight", false);
        SpUtil.saveBoolean(context, "multi_alarm", false);

        Logger.t(TAG).i("连接过有心率的表,true,,心率功能,先置为false");
        // After this reset, heart detection ends up true only when byte 18 of a first-page packet
        // is 0.
        SpUtil.saveBoolean(context, "is_have_fuction_heart_detect", false);

        // Only "fuction_have_women" is cleared; "fuction_have_connect_watch_women" keeps any
        // earlier true.
        SpUtil.saveBoolean(context,"fuction_have_women",false);
    }

    //支持功能都先设置成false，连接设备后在设置为true
    public static void saveDeviceAll_2(Context context) {
        // Only keys that page-2 parsing may skip are reset. The sport model day, screen style
        // count and weather type are rewritten on every page-2 packet.
        SpUtil.saveBoolean(context, "fuction_countdown", false);
        SpUtil.saveInt(context, "fuction_data_day", 0);
        SpUtil.saveInt(context, "nickname_post_number", 0);
        SpUtil.saveBoolean(context, "fuction_hid", false);
        SpUtil.saveBoolean(context, "fuction_sport_model", false);
        SpUtil.saveBoolean(context, "fuction_screen_style", false);
        SpUtil.saveBoolean(context, "fuction_breath", false);
        SpUtil.saveBoolean(context, "fuction_hrv", false);
        SpUtil.saveBoolean(context, "fuction_weather", false);
    }

    /**
     * Each feature byte uses the same pattern: 1 means supported and on, 2 means supported and
     * off, and any other value leaves both keys unchanged. Inch and hour format take 1 or 2 only
     * as proof of support. Bytes 2–5 are read from any packet of at least 6 bytes, and bytes 6–14
     * only from packets of at least 20.
     */
    public static void getDevicePersonWatchSetting(Context context, byte[] data) {
        // Indexes 1–5 are read right after this, so anything shorter is dropped.
        if (data.length < 6) return;
        byte b1 = data[1];
        byte b2 = data[2];
        byte b3 = data[3];
        byte b4 = data[4];
        byte b5 = data[5];
        // Byte 12 is not read from the long form.
        if (data.length >= 20) {

            byte b6 = data[6];
            byte b7 = data[7];
            byte b8 = data[8];
            byte b9 = data[9];
            byte b10 = data[10];//血氧低提醒
            byte b11 = data[11];//肤质检测
            byte b13 = data[13];//自动来电锁屏
            byte b14 = data[14];//断连提醒

            if (b6 == 1) {
                SpUtil.saveBoolean(context, "fuction_sport_over_remain", true);
                SpUtil.saveBoolean(context, "is_open_sport_over_remain", true);
            } else if (b6 == 2) {
                SpUtil.saveBoolean(context, "fuction_sport_over_remain", true);
                SpUtil.saveBoolean(context, "is_open_sport_over_remain", false);
            }//sport_over_remain

            if (b7 == 1) {
                SpUtil.saveBoolean(context, "fuction_voice_bp_heart", true);
                SpUtil.saveBoolean(context, "is_open_voice_bp_heart", true);
            } else if (b7 == 2) {
                SpUtil.saveBoolean(context, "fuction_voice_bp_heart", true);
                SpUtil.saveBoolean(context, "is_open_voice_bp_heart", false);
            }//voice_bp_heart_

            if (b8 == 1) {
                SpUtil.saveBoolean(context, "fuction_find_phone_ui", true);
                SpUtil.saveBoolean(context, "is_open_find_phone_ui", true);
            } else if (b8 == 2) {
                SpUtil.saveBoolean(context, "fuction_find_phone_ui", true);
                SpUtil.saveBoolean(context, "is_open_find_phone_ui", false);
            }//find_phone_ui_

            if (b9 == 1) {
                SpUtil.saveBoolean(context, "fuction_stop_watch", true);
                SpUtil.saveBoolean(context, "is_open_stop_watch", true);
            } else if (b9 == 2) {
                SpUtil.saveBoolean(context, "fuction_stop_watch", true);
                SpUtil.saveBoolean(context, "is_open_stop_watch", false);
            }//stop_watch_

            if (b10 == 1) {
                SpUtil.saveBoolean(context, "fuction_spoh2_low_remain", true);
                SpUtil.saveBoolean(context, "is_open_spoh2_low_remain", true);
            } else if (b10 == 2) {
                SpUtil.saveBoolean(context, "fuction_spoh2_low_remain", true);
                SpUtil.saveBoolean(context, "is_open_spoh2_low_remain", false);
            }//spo2h_low_remain

            // From here on the tests are written in the order 2 then 1, but the meaning is the
            // same as above.
            if (b11 == 2) {
                SpUtil.saveBoolean(context, "fuction_skin", true);
                SpUtil.saveBoolean(context, "is_open_wear_detect_skin", false);
            } else if (b11 == 1) {
                SpUtil.saveBoolean(context, "fuction_skin", true);
                SpUtil.saveBoolean(context, "is_open_wear_detect_skin", true);
            }

            if (b13 == 2) {
                SpUtil.saveBoolean(context, "fuction_auto_incalling", true);
                SpUtil.saveBoolean(context, "is_open_auto_incalling", false);
            } else if (b13 == 1) {
                SpUtil.saveBoolean(context, "fuction_auto_incalling", true);
                SpUtil.saveBoolean(context, "is_open_auto_incalling", true);
            }

            if (b14 == 2) {
                SpUtil.saveBoolean(context, "fuction_disconnect_remind", true);
                SpUtil.saveBoolean(context, "is_open_disconnect_remind", false);
            } else if (b14 == 1) {
                SpUtil.saveBoolean(context, "fuction_disconnect_remind", true);
                SpUtil.saveBoolean(context, "is_open_disconnect_remind", true);
            }

        }

        // Only support is stored for inch and hour format; the chosen unit or format is not saved
        // here.
        if (b2 == 1 || b2 == 2) {
            SpUtil.saveBoolean(context, "fuction_inch", true);
            SpUtil.saveBoolean(context, "is_show_fuction_inch", true);
        }
        if (b3 == 1 || b3 == 2) {
            SpUtil.saveBoolean(context, "fuction_hour_format", true);
        }
        if (b4 == 1) {
            SpUtil.saveBoolean(context, "fuction_fivemiute_heart", true);
            SpUtil.saveBoolean(context, "is_open_fuction_fiveminute_heart", true);
        } else if (b4 == 2) {
            SpUtil.saveBoolean(context, "fuction_fivemiute_heart", true);
            SpUtil.saveBoolean(context, "is_open_fuction_fiveminute_heart", false);
        }

        if (b5 == 1) {
            SpUtil.saveBoolean(context, "fuction_fivemiute_bp", true);
            SpUtil.saveBoolean(context, "is_open_fuction_fiveminute_bp", true);
        } else if (b5 == 2) {
            SpUtil.saveBoolean(context, "fuction_fivemiute_bp", true);
            SpUtil.saveBoolean(context, "is_open_fuction_fiveminute_bp", false);
        }


        // The scan starts at index 4, so bytes 0–3 never affect the result. For example,
        // {0,1,1,1,0,0} gives true and {0,0,0,0,0,5} gives false.
        if (data.length >= 6) {
            boolean isB8AllZreo = true;
            for (int i = 4; i < data.length; i++) {
                if (data[i] != 0) {
                    isB8AllZreo = false;
                }
            }
            SpUtil.saveBoolean(context, "is_b8_all_zreo", isB8AllZreo);
            Logger.t(TAG).i("IS_B8_ALL_ZREO=" + isB8AllZreo);
        }
    }

    /**
     * Clears support for every watch-setting feature except hour format. Of the on/off states, it
     * resets only "is_open_fuction_fiveminute_bp", so the others keep their last parsed value. It
     * also clears km_is_new and angio_Adjuster, which are set by getDeviceReturnData.
     */
    public static void savePersonWatchSettingFalse(Context context) {
        SpUtil.saveBoolean(context, "fuction_skin", false);
        SpUtil.saveBoolean(context, "fuction_inch", false);
        SpUtil.saveBoolean(context, "fuction_fivemiute_heart", false);
        SpUtil.saveBoolean(context, "fuction_fivemiute_bp", false);
        SpUtil.saveBoolean(context, "km_is_new", false);
        SpUtil.saveBoolean(context, "angio_Adjuster", false);

        SpUtil.saveBoolean(context, "is_open_fuction_fiveminute_bp", false);

        SpUtil.saveBoolean(context, "fuction_sport_over_remain", false);
        SpUtil.saveBoolean(context, "fuction_voice_bp_heart", false);
        SpUtil.saveBoolean(context, "fuction_find_phone_ui", false);
        SpUtil.saveBoolean(context, "fuction_stop_watch", false);
        SpUtil.saveBoolean(context, "fuction_spoh2_low_remain", false);//血氧低提醒
        SpUtil.saveBoolean(context, "fuction_auto_incalling", false);//自动来电锁屏
        SpUtil.saveBoolean(context, "fuction_disconnect_remind", false);//断连提醒
    }
}
