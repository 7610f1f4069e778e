/*
 * Checks whether a firmware update exists for the connected wristband. It takes the last hardware
 * version string reported by the device performer and appends it to the update URL, which a system
 * property can override. It then makes a GET request and builds an UpdateVersionInfo from a valid
 * JSON reply. Every failure ends in null instead of an exception reaching the caller. The three
 * getters at the end read the same performer without checking whether a device is connected.
 */
package com.garmetor.wristband;

import android.text.TextUtils;
import android.util.Log;

import com.garmetor.wristband.bean.UpdateVersionInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 固件版本升级检查类
 */
public class DfuUpdateChecker {

    private static final String LOG_TAG = DfuUpdateChecker.class.getSimpleName();
    /**
     * Default base URL. The hardware version is appended directly as the query value, without URL
     * encoding.
     */
    private static final String URL = "https://updates.example:8380/open/updateVersionNew.action?hardwareInfo=";
    /** The system property that points the check at another update server; URL when unset. */
    public static final String URL_PROPERTY = "kvrachu.dfu_url";

    private DfuUpdateChecker() {
        //no instance
    }

    /**
     * Returns a non-null result only when a device is connected, the reply is HTTP 200 with status
     * 1, and the object has a usable URL and a 64-character hardwareInfo; every other path returns
     * null.
     */
    public static UpdateVersionInfo check() {
        boolean isDebugEnable = WristbandApplication.isDebugEnable();
        // The performer must be a DevicePerformer; a ClassCastException is not caught anywhere in
        // this method.
        DevicePerformer performer = (DevicePerformer) WristbandApplication.getDevicePerformer();
        if (!performer.isConnect()) {
            if (isDebugEnable) Log.e(LOG_TAG, "check error:there is none connected device");
            return null;
        }

        String hardwareVersionInfo = performer.getLastHardwareVersion();
        if (TextUtils.isEmpty(hardwareVersionInfo)) {
            if (isDebugEnable)
                Log.e(LOG_TAG, "check error:last hardware version is empty");
            return null;
        }
        // The version must be exactly 64 characters, so a 63- or 65-character string returns null
        // before any network call is made.
        if (hardwareVersionInfo.length() != 64) {
            if (isDebugEnable)
                Log.e(LOG_TAG, "check error:last hardware version length is not 64.");
            return null;
        }
        BufferedReader reader = null;
        HttpURLConnection connection = null;
        try {
            // The property is read on every call, so a change takes effect on the next check.
            connection = (HttpURLConnection) new URL(System.getProperty(URL_PROPERTY, URL) + hardwareVersionInfo).openConnection();
            connection.setRequestMethod("GET");
            // 设置一下超时时间
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // 将返回的输入流转换成字符串
                StringBuilder stringBuilder = new StringBuilder();

                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String line;
                // readLine drops line terminators, so a multi-line body is joined without newlines
                // before JSON parsing.
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                JSONObject json = new JSONObject(stringBuilder.toString());
                // optInt gives 0 when status is missing or not numeric, so such a reply is handled
                // as a failure.
                int status = json.optInt("status");
                if (status == 1) {
                    JSONObject object = json.optJSONObject("object");
                    if (object != null) {
                        String hardwareName = object.optString("hardwareName");
                        String hardwareUrl = object.optString("hardwareUrl");
                        String hardwareInfo = object.optString("hardwareInfo");
                        String note = object.optString("note");
                        // hardwareInfo must have the same 64-character length as the device
                        // version; name and note may be empty because optString returns "" when a
                        // key is absent.
                        if (!TextUtils.isEmpty(hardwareUrl) &&
                                !TextUtils.isEmpty(hardwareInfo) &&
                                hardwareInfo.length() == 64) {
                            UpdateVersionInfo updateVersionInfo = new UpdateVersionInfo();
                            updateVersionInfo.setHardwareInfo(hardwareInfo);
                            updateVersionInfo.setHardwareName(hardwareName);
                            updateVersionInfo.setHardwareUrl(hardwareUrl);
                            updateVersionInfo.setNote(note);
                            return updateVersionInfo;
                        } else {
                            // Unlike the other error logs, this one is written even when debug is
                            // disabled.
                            Log.e(LOG_TAG, "check error:hardwareName->" + hardwareName + "\n"
                                    + "hardwareUrl->" + hardwareUrl + "\n"
                                    + "hardwareInfo->" + hardwareInfo + "\n"
                                    + "note->" + note);
                        }
                    }
                } else {
                    if (isDebugEnable) {
                        // errCode and msg are read only for logging.
                        int errCode = json.optInt("errCode");
                        String msg = json.optString("msg");
                        Log.e(LOG_TAG, "check error:connection errCode->" + errCode + "  msg->" + msg);
                    }
                }
            } else {
                if (isDebugEnable)
                    Log.e(LOG_TAG, "check error:connection responseCode->" + responseCode);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // reader stays null when the response was not 200 or setup failed, so it is closed
            // only if the body was opened; the connection is disconnected afterwards.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Reached when status is 1 but object is missing, after a rejected object, and after any
        // caught exception.
        return null;
    }

    /**
     * Returns whatever the performer holds, with no connected-device check, unlike check.
     */
    public static String getCacheLastConnectDeviceAddress() {
        DevicePerformer performer = (DevicePerformer) WristbandApplication.getDevicePerformer();

        return performer.getLastConnectAddress();
    }

    public static String getCacheLastConnectDeviceName() {
        DevicePerformer performer = (DevicePerformer) WristbandApplication.getDevicePerformer();

        return performer.getLastConnectName();
    }

    public static String getCacheLastConnectDeviceVersion() {
        DevicePerformer performer = (DevicePerformer) WristbandApplication.getDevicePerformer();

        // Returns the same value that check validates and sends to the server.
        return performer.getLastHardwareVersion();
    }
}
