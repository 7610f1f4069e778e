/*
 * Translates an incoming BLE response into a broadcast action name. getAction first filters by
 * characteristic UUID, accepting just the battery read, battery config and BP read characteristics
 * from BleProfile. It then hands the response's first byte to getBatteryService, which matches it
 * against a fixed chain of signed byte values. Both methods are static and keep no state.
 */
package com.ZalteVia.ble;

import java.util.UUID;

public class BleProfileUtil implements BleProfile {
    private static final String TAG = "BleProfileUtil";

    /**
     * Returns the action for a notification or read result. pData must hold at least one byte,
     * since pData[0] is read without a length check, and characters must be non-null because
     * equals is called on it. Example: a response from BP_READ_UUID whose first byte is -112
     * yields "bp_oprate".
     */
    public static String getAction(UUID characters, byte[] pData) {
        if (characters.equals(BATTERY_READ_UUID)
                || characters.equals(BATTERY_CONFIG_UUID)
                || characters.equals(BP_READ_UUID)) {
            return getBatteryService(pData[0]);
        } else {
            // Any other characteristic yields an empty string rather than the fallback text that
            // getBatteryService uses, so callers can tell an unhandled UUID from an unknown
            // command byte.
            return "";
        }
    }


    // Maps the command byte at the start of a response to its broadcast action.
    private static String getBatteryService(byte first) {
        // Each path appends exactly one string, so the builder ends up holding just that one
        // value.
        StringBuilder buffer = new StringBuilder();

        // Java bytes are signed, so command bytes above 127 are written here as negatives: a
        // received unsigned value of 161 compares equal to -95. No value is tested twice, so the
        // order of the checks does not change the result.
        if (first == -95) {
            buffer.append("bbc_battery_password_check");
        } else if (first == -32) {
            buffer.append("read_battery_sleep");
        } else if (first == -47) {
            buffer.append("read_battery_original");
        } else if (first == -31) {
            buffer.append("long_seat_oprate");
        } else if (first == -85) {
            buffer.append("alarm_oprate");
        } else if (first == -86) {
            buffer.append("night_turn_opeate");
        } else if (first == -96) {
            buffer.append("read_battery_oprate");
        } else if (first == -111) {
            buffer.append("bp_model_oprate");
        } else if (first == -63) {
            buffer.append("pnone_message");
        } else if (first == -89) {
            buffer.append("device_function");
        } else if (first == -92) {
            buffer.append("device_number");
        } else if (first == -48) {
            buffer.append("rate_current_read_oprate");
        } else if (first == -88) {
            buffer.append("read_current_sport_oprate");
        } else if (first == -112) {
            buffer.append("bp_oprate");
        } else if (first == -93) {
            buffer.append("person_info_oprate");
        } else if (first == -41) {
            buffer.append("drink_oprate");
        } else if (first == -62) {
            buffer.append("head_send_content_to_watch_oprate");
        } else if (first == -83) {
            buffer.append("device_msg_oprate");
        } else if (first == -82) {
            buffer.append("find_watch_by_phon_oprate");
        } else if (first == -81) {
            buffer.append("disconnect_watch_oprate");
        } else if (first == -30) {
            buffer.append("check_wear_oprate");
        } else if (first == -94) {
            buffer.append("oad_cmd_oprate");
        } else if (first == -72) {
            buffer.append("person_watch_setting_oprate");
        } else if (first == -74) {
            buffer.append("take_photo_oprate");
        } else if (first == -75) {
            buffer.append("find_phone_by_watch_operate");
        } else if (first == -12) {
            buffer.append("change_watch_language_oprate");
        } else if (first == -128) {
            buffer.append("sp_read_oprate");
        } else if (first == -127) {
            buffer.append("ftg_read_oprate");
        } else if (first == -123) {
            buffer.append("women_mense_setting_oprate");
        } else if (first == -84) {
            buffer.append("heart_waring_oprate");
        } else if (first == -79) {
            buffer.append("screen_ligth_oprate");
        } else if (first == -71) {
            buffer.append("multi_alarm_oprate");
        } else if (first == -68) {
            buffer.append("hid_bind_oprate");
        } else if (first == -78) {
            buffer.append("count_down_oprate");
        } else if (first == -77) {
            buffer.append("all_setting_oprate");
        } else if (first == -45) {
            buffer.append("sport_model_crc_oprate");
        } else if (first == -44) {
            buffer.append("sport_model_oprate_origin");
        } else if (first == -46) {
            buffer.append("read_battery_spo2h_original");
        } else if (first == -43) {
            buffer.append("sport_model_openclose_oprate");
        } else if (first == -57) {
            buffer.append("read_screen_style_oprate");
        } else if (first == -126) {
            buffer.append("breath_read_oprate");
        } else if (first == -56) {
            buffer.append("weather_oprateweather_oprate");
        } else if (first == -39) {
            buffer.append("hrv_oprate");
        } else if (first == -15) {
            buffer.append("device_debug_oprate");
        } else if (first == -40) {
            buffer.append("read_current_sport_sportmodel_oprate");
        } else {
            // A byte matching none of the values above still yields this fixed non-empty fallback
            // string, never null.
            buffer.append("没有添加Action");
        }
        return buffer.toString();
    }

}
