/*
 * Reads and writes the app's settings in the default SharedPreferences of the given Context, with
 * a static getter and setter per key. Flags, numbers and strings are stored directly, while auth
 * info, rate groups, regions, devices and notifications are turned into JSON by a shared Gson
 * instance and parsed back on read. Device and notification lists live under per-person or
 * per-parent keys built from format patterns, and their methods load the whole list, change it and
 * write it all back. Every write goes through apply(), so the in-memory value changes at once
 * while the disk write finishes in the background.
 */
package com.zaltalor.kvrachu.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltalor.kvrachu.model.AuthInfo;
import com.zaltalor.kvrachu.model.Device;
import com.zaltalor.kvrachu.model.HealthRateGroupItem;
import com.zaltalor.kvrachu.model.Region;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class PrefUtils {

    /**
     * Gson instances are thread-safe, so this one instance serves every JSON conversion in the
     * class.
     */
    private static final Gson GSON = new Gson();

    /**
     * The TypeToken keeps the generic element type that erasure would drop; with a plain List
     * class Gson would produce maps instead of Device objects. It is used both when writing and
     * when reading the per-person device lists.
     */
    private static final Type TYPE_LIST_DEVICE = new TypeToken<List<Device>>() {}.getType();
    /**
     * These strings are the keys actually saved on the device, so changing one makes earlier saved
     * values unreachable. Some differ from their constant's name, for example PREF_REGION_SMS is
     * saved as pref_doc_sms and PREF_SUPPORT_ENABLED as pref_region_support.
     */
    public static final String PREF_TEST_ONLINE = "pref_test_online";
    public static final String PREF_AUTH_INFO = "pref_auth_info";
    public static final String PREF_BASE_URL = "pref_base_url";
    public static final String PREF_USERNAME = "pref_username";
    public static final String PREF_PASSWORD = "pref_password";
    public static final String PREF_ESIA = "pref_esia";
    public static final String PREF_REGION_NAME = "pref_region_name";
    public static final String PREF_REGION_LIST = "pref_region_list";
    public static final String PREF_REGION_ESIA_PATH = "pref_region_esia_path";
    public static final String PREF_RATES_LIST = "pref_rates";
    public static final String PREF_REGION_ESIA = "pref_region_esia";
    public static final String PREF_REGION_REGISTRATION = "pref_region_registration";
    public static final String PREF_REGION_POLL = "pref_region_poll";
    public static final String PREF_REGION_ATTACH = "pref_region_attach";
    public static final String PREF_REGION_EMAIL = "pref_region_email";
    public static final String PREF_REGION_SMS = "pref_doc_sms";
    public static final String PREF_ESIA_LOGIN = "pref_esia_login";
    public static final String PREF_REGION_NICK = "pref_region_nick";
    public static final String PREF_REGION_MAP_LAT = "pref_map_lat";
    public static final String PREF_REGION_MAP_LNG = "pref_map_lng";
    public static final String PREF_REGION_DISP = "pref_region_disp";
    public static final String PREF_SAVE_PASSWORD = "pref_save_password";
    public static final String PREF_DEV_URL = "pref_dev_url";
    public static final String PREF_DOC_FEEDBACKS = "pref_doc_feedbacks";
    public static final String PREF_HOME_BUTTON = "pref_home_button";
    public static final String PREF_SHOW_VAKCINA_TYPE = "pref_show_vakcina_type";
    public static final String PREF_REGION_PAID = "pref_region_paid";
    public static final String PREF_REGION_HEALTH_DIARY = "pref_region_health_diary";
    public static final String PREF_REVIEW = "pref_review";
    public static final String PREF_REVIEW_COUNT = "pref_review_count";
    /**
     * The three allowed review modes: setReviewMode ignores any other number, and getReviewMode
     * falls back to PREF_REVIEW_TYPE_LATE when nothing is stored.
     */
    public static final int PREF_REVIEW_TYPE_ESTIMATE = 1;
    public static final int PREF_REVIEW_TYPE_LATE = 2;
    public static final int PREF_REVIEW_TYPE_NOT_SHOW = 3;
    /**
     * Upper bound for the stored review counter; setReviewCount stores 0 instead of any count
     * above it.
     */
    public static final int PREF_REVIEW_COUNT_VAL = 4;
    public static final String PREF_EMK_BUTTON = "pref_emk_button";
    public static final String PREF_EMK = "pref_emk";
    public static final String PREF_EMK_ALERT = "pref_emk_alert";
    public static final String PREF_CALL = "pref_call";
    public static final String PREF_ACCESS_CHILD_EMK = "pref_access_child_emk";
    public static final String PREF_POLICY_LOGIN_DONT_SHOW = "pref_policy_login_dont_show";
    public static final String PREF_SUPPORT_ENABLED = "pref_region_support";
    public static final String PREF_REGION_VAKCINA = "pref_region_vacina";

    private static final String TAG = PrefUtils.class.getSimpleName();

    /**
     * All members are static, so the private constructor keeps the class from being instantiated.
     */
    private PrefUtils(){}

    /**
     * Returns null when no auth info was ever saved; otherwise parses the JSON written by
     * setAuthInfo back into an AuthInfo.
     */
    @Nullable
    public static AuthInfo getAuthInfo(@NonNull final Context context) {
        final String json = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PrefUtils.PREF_AUTH_INFO, null);
        return json != null ? GSON.fromJson(json, AuthInfo.class) : null;
    }

    /**
     * Replaces the stored auth info as one JSON string, so the whole object is written and nothing
     * is merged with the earlier value.
     */
    public static void setAuthInfo(@NonNull final Context context, @NonNull final AuthInfo authInfo) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(PrefUtils.PREF_AUTH_INFO, GSON.toJson(authInfo))
                .apply();
    }

    /**
     * The Boolean getters box the primitive from getBoolean, so they never return null; a missing
     * key yields the default passed in the call, false here.
     */
    public static Boolean getEMKAccess(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_EMK, false);
    }

    public static void setEMKAccess(Context context, boolean access) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_EMK, access).apply();
    }

    public static Boolean getEmkAlert(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_EMK_ALERT, false);
    }

    public static void setEmkAlert(Context context, boolean access) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_EMK_ALERT, access).apply();
    }

    public static Boolean getCallRules(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_CALL, false);
    }

    public static void setCallRules(Context context, boolean access) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_CALL, access).apply();
    }

    public static Boolean getAccessChildEmk(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_ACCESS_CHILD_EMK, false);
    }

    public static void setAccessChildEmk(Context context, boolean access) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_ACCESS_CHILD_EMK, access).apply();
    }

    public static Boolean getEmkButton(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_EMK_BUTTON, false);
    }

    public static void setEmkButton(Context context, boolean access) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_EMK_BUTTON, access).apply();
    }

    /**
     * Unlike most flags here this one defaults to true, so the view counts as shown until a false
     * value is stored.
     */
    public static Boolean getShowVakcinaView(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_SHOW_VAKCINA_TYPE, true);
    }

    public static void setShowVakcinaView(Context context, Boolean visible) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_SHOW_VAKCINA_TYPE, visible).apply();
    }

    public static Boolean getSupportEnabled(@NonNull final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_SUPPORT_ENABLED, false);
    }

    public static void setSupportEnabled(@NonNull final Context context, final boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_SUPPORT_ENABLED, enabled).apply();
    }

    public static Boolean getRegionPaid(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_REGION_PAID, false);
    }

    public static void setRegionPaid(Context context, boolean paid) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_REGION_PAID, paid).apply();
    }

    public static Boolean getHealthDiaryAvailable(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_REGION_HEALTH_DIARY, false);
    }

    public static void setHealthDiaryAvailable(Context context, boolean available) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_REGION_HEALTH_DIARY, available).apply();
    }

    public static Boolean getShowTestOnline(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_TEST_ONLINE, false);
    }

    public static void setShowTestOnline(Context context, boolean set) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_TEST_ONLINE, set).apply();
    }

    public static Boolean getHomeButton(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_HOME_BUTTON, false);
    }

    public static void setHomeButton(Context context, boolean home) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_HOME_BUTTON, home).apply();
    }

    /**
     * -1 stands for no value: it is returned when the key is absent and is stored when
     * setDocFeedbacks gets null.
     */
    public static int getDocFeedbacks(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_DOC_FEEDBACKS, -1);
    }

    public static void setDocFeedbacks(Context context, Integer num) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(PREF_DOC_FEEDBACKS, num == null ? -1 : num).apply();
    }

    /**
     * The caller's isBuildTemp is used only while no value is stored; once setDevMode has run, the
     * saved flag wins whatever the build argument is.
     */
    public static Boolean getDevMode (Context context, boolean isBuildTemp) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_DEV_URL, isBuildTemp);
    }

    public static void setDevMode(Context context, boolean isDev) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_DEV_URL, isDev).apply();
    }

    /**
     * As with getDevMode, isBuildTemp is only the fallback; a value saved by setSavePassword
     * always takes precedence.
     */
    public static Boolean getSavePassword(Context context, boolean isBuildTemp) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_SAVE_PASSWORD, isBuildTemp);
    }

    public static void setSavePassword(Context context, boolean save) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_SAVE_PASSWORD, save).apply();
    }

    public static Boolean getRegionDisp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_REGION_DISP, false);
    }

    public static void setRegionDisp(Context context, boolean disp) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_REGION_DISP, disp).apply();
    }

    /**
     * The coordinate is kept as a string; null means nothing was stored, and no parsing or range
     * check happens here.
     */
    public static String getRegionMapLat(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_REGION_MAP_LAT, null);
    }

    public static void setRegionMapLat(Context context, String lat) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_REGION_MAP_LAT, lat).apply();
    }

    public static String getRegionMapLng(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_REGION_MAP_LNG, null);
    }

    public static void setRegionMapLng(Context context, String lng) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_REGION_MAP_LNG, lng).apply();
    }

    /**
     * Returns an empty string, not null, when no nick was stored.
     */
    public static String getRegionNick(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_REGION_NICK, "");
    }

    public static void setRegionNick(Context context, String esia) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_REGION_NICK, esia).apply();
    }

    public static Boolean getIsEsiaLogin(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_ESIA_LOGIN, false);
    }

    public static void setIsEsiaLogin(Context context, boolean isEsiaLogin) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_ESIA_LOGIN, isEsiaLogin).apply();
    }

    public static Boolean getRegionSms(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_REGION_SMS, false);
    }

    public static void setRegionSms(Context context, boolean isSms) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_REGION_SMS, isSms).apply();
    }

    public static Boolean getRegionVakcina(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_REGION_VAKCINA, false);
    }

    public static void setRegionVakcina(Context context, boolean isVakcina) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_REGION_VAKCINA, isVakcina).apply();
    }

    /**
     * Defaults to true, so the email option counts as enabled until false is stored.
     */
    public static Boolean getLoginEmail(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_REGION_EMAIL, true);
    }

    public static void setLoginEmail(Context context, boolean isEmail) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_REGION_EMAIL, isEmail).apply();
    }

    public static Boolean getRegionAttach(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_REGION_ATTACH, false);
    }

    public static void setRegionAttach(Context context, boolean isAttach) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_REGION_ATTACH, isAttach).apply();
    }

    public static Boolean getPollAvailable(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_REGION_POLL, false);
    }

    public static void setPollAvailable(Context context, boolean isPoll) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_REGION_POLL, isPoll).apply();
    }

    public static Boolean getRegistrationAvailable(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_REGION_REGISTRATION, false);
    }

    public static void setRegistrationAvailable(Context context, boolean isAvailable) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_REGION_REGISTRATION, isAvailable).apply();
    }

    /**
     * Defaults to the string "0" rather than null when nothing was saved.
     */
    public static String getEsia(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_ESIA, "0");
    }

    public static void setEsia(Context context, String esia) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_ESIA, esia).apply();
    }

    public static Boolean getLoginEsia(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_REGION_ESIA, false);
    }

    public static void setLoginEsia(Context context, boolean esia) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_REGION_ESIA, esia).apply();
    }

    public static String getRegionEsiaPath(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_REGION_ESIA_PATH, null);
    }

    public static void setRegionEsiaPath(Context context, String path) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_REGION_ESIA_PATH, path).apply();
    }

    /**
     * Returns true without reading the stored flag when getShowPersonalDataProcessingPolicy is
     * false; only when that flag is true does the saved choice decide. Example: policy flag false
     * gives true; policy flag true and stored flag false gives false.
     */
    public static boolean getPolicyLoginDontShow(@NonNull final Context context) {
        return !getShowPersonalDataProcessingPolicy(context) ||
                PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_POLICY_LOGIN_DONT_SHOW, false);
    }

    public static void setPolicyLoginDontShow(@NonNull final Context context, final boolean ds) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_POLICY_LOGIN_DONT_SHOW, ds).apply();
    }

    /**
     * Returns null when no list was saved and an empty list when an empty one was saved, so
     * callers must handle both.
     */
    public static List<HealthRateGroupItem> getRates(Context context) {
        final String json = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_RATES_LIST, null);
        return json != null ? GSON.fromJson(json, TYPE_RATES_LIST) : null;
    }

    /**
     * Static fields are initialised in text order when the class loads, before any of its methods
     * can run, so declaring this after getRates is fine.
     */
    private static final Type TYPE_RATES_LIST = new TypeToken<List<HealthRateGroupItem>>(){}.getType();

    public static void setRates(Context context, List<HealthRateGroupItem> list) {
        // A null list leaves the earlier stored value in place instead of clearing it; an empty
        // list is stored as an empty JSON array.
        if (list == null) return;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_RATES_LIST, GSON.toJson(list, TYPE_RATES_LIST)).apply();
    }

    public static List<Region> getRegionList(Context context) {
        final String json = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_REGION_LIST, null);
        // Returns null until setRegionList has stored a non-null list.
        return json != null ? GSON.fromJson(json, TYPE_REGION_LIST) : null;
    }

    private static final Type TYPE_REGION_LIST = new TypeToken<List<Region>>(){}.getType();

    public static void setRegionList(Context context, List<Region> list) {
        // A null list is ignored, so the region list can't be cleared through this method.
        if (list == null) return;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_REGION_LIST, GSON.toJson(list, TYPE_REGION_LIST)).apply();
    }

    public static String getRegionName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_REGION_NAME, null);
    }

    public static void setRegionName(Context context, String name) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_REGION_NAME, name).apply();
    }

    /**
     * defUrl is returned only while no URL is stored; a stored URL always takes precedence.
     */
    public static String getBaseUrl(@NonNull final Context context, final String defUrl) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PrefUtils.PREF_BASE_URL, defUrl);
    }

    public static void setBaseUrl(@NonNull final Context context, @NonNull final String baseUrl) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(PrefUtils.PREF_BASE_URL, baseUrl)
                .apply();
    }

    public static String getUsername(@NonNull final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PrefUtils.PREF_USERNAME, null);
    }

    public static void setUsername(@NonNull final Context context, @NonNull final String username) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(PREF_USERNAME, username)
                .apply();
    }

    /**
     * Returns the string last written by setPassword or login, or null if neither has run.
     */
    public static String getPassword(@NonNull final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PrefUtils.PREF_PASSWORD, null);
    }

    public static void setPassword(@NonNull final Context context, @NonNull final String password) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(PrefUtils.PREF_PASSWORD, password)
                .apply();
    }

    /**
     * Both values go through one editor, so they change together in a single apply rather than in
     * two separate writes.
     */
    public static void login(@NonNull final Context context, @NonNull final String username, @NonNull final String password) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(PrefUtils.PREF_PASSWORD, password)
                .putString(PrefUtils.PREF_USERNAME, username)
                .apply();
    }

    public static void setReviewMode(Context context, Integer reviewMode) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Only the three PREF_REVIEW_TYPE values are saved; any other number leaves the stored
        // mode unchanged. The Integer is unboxed for each comparison.
        if (reviewMode == PREF_REVIEW_TYPE_ESTIMATE || reviewMode == PREF_REVIEW_TYPE_LATE || reviewMode == PREF_REVIEW_TYPE_NOT_SHOW)
            prefs.edit().putInt(PREF_REVIEW, reviewMode).apply();
    }

    public static int getReviewMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_REVIEW, PREF_REVIEW_TYPE_LATE);
    }

    public static void setReviewCount(Context context, Integer count) {
        // Counts up to PREF_REVIEW_COUNT_VAL are stored as given and larger ones reset to zero:
        // with the limit of 4, a count of 4 is kept and 5 stores 0.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(PREF_REVIEW_COUNT, count > PREF_REVIEW_COUNT_VAL ? 0 : count).apply();
    }

    public static int getReviewCount(Context context) {
        // Starts at 0 when nothing is stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_REVIEW_COUNT, 0);
    }



    /**
     * Format pattern for the per-person device key; getPrefDevicesKey fills in the id, so person
     * 42 uses pref_devices_42.
     */
    private static final String PREF_DEVICES = "pref_devices_%s";
    /**
     * Adds a device to its person's saved list or, if entries with the same address and person id
     * already exist, marks each of them connected without adding the new one. A newly appended
     * device keeps whatever connect flag it carries, and the whole list is written back as JSON.
     */
    public static void setDevices(@NonNull final Context ctx, @NonNull final Device device) {
        List<Device> devices = getDevices(ctx, device.getPersonId());
        if (devices != null) {
            // Stays true only if no stored entry matched, which decides whether the device is
            // appended.
            Boolean assig = true;
            for (Device d : devices) {
                if (d.getAddress().equals(device.getAddress()) && d.getPersonId() == device.getPersonId()){
                    d.setConnect(true);
                    assig = false;
                }
            }
            if (assig)
                devices.add(device);
        } else {
            // No list stored yet for this person, so a one-element list is started.
            devices = new ArrayList<>();
            devices.add(device);
        }
        PreferenceManager.getDefaultSharedPreferences(ctx)
                .edit()
                .putString(getPrefDevicesKey(device.getPersonId()), GSON.toJson(devices, TYPE_LIST_DEVICE))
                .apply();
    }

    /**
     * Marks stored entries with the device's address as connected, matching on address alone
     * within the person's list. Other entries keep their flags, so more than one device can be
     * connected at once; with no saved list nothing is written, and an unknown device is never
     * added.
     */
    public static void setConnectDevice(@NonNull final Context ctx, @NonNull final Device device) {
        List<Device> devices = getDevices(ctx, device.getPersonId());
        if (devices != null) {
            for (Device d : devices) {
                if (d.getAddress().equals(device.getAddress())){
                    d.setConnect(true);
                }
            }
            PreferenceManager.getDefaultSharedPreferences(ctx)
                    .edit()
                    .putString(getPrefDevicesKey(device.getPersonId()), GSON.toJson(devices, TYPE_LIST_DEVICE))
                    .apply();
        }
    }

    /**
     * Clears the connect flag on entries with the device's address and writes the list back; with
     * no saved list it does nothing.
     */
    public static void setDisconnectDevice(@NonNull final Context ctx, @NonNull final Device device) {
        List<Device> devices = getDevices(ctx, device.getPersonId());
        if (devices != null) {
            for (Device d : devices) {
                if (d.getAddress().equals(device.getAddress())){
                    d.setConnect(false);
                }
            }
            PreferenceManager.getDefaultSharedPreferences(ctx)
                    .edit()
                    .putString(getPrefDevicesKey(device.getPersonId()), GSON.toJson(devices, TYPE_LIST_DEVICE))
                    .apply();
        }
    }

    /**
     * Returns null when the person has no saved list; otherwise a freshly parsed list, so changes
     * made to it last only if they are written back.
     */
    public static List<Device> getDevices(@NonNull final Context ctx, long personId) {
        final String json = PreferenceManager.getDefaultSharedPreferences(ctx).getString(getPrefDevicesKey(personId), null);
        return json != null ? GSON.fromJson(json, TYPE_LIST_DEVICE) : null;
    }

    /**
     * Returns the first entry in stored order whose connect flag is set, or null when none is set
     * or no list exists.
     */
    public static Device getConnectDevice(@NonNull final Context ctx, long personId) {
        List<Device> devices = getDevices(ctx, personId);
        if (devices != null) {
            for (Device d : devices) {
                if (d.getConnect()){
                    return d;
                }
            }
        }
        return null;
    }

    /**
     * Clears the connect flag on every device of the person in one write; afterwards
     * getConnectDevice returns null for that person.
     */
    public static void setDevicesDisconnect(Context context, long personId){
        List<Device> devices = getDevices(context, personId);
        if (devices != null) {
            for (Device d : devices) {
                d.setConnect(false);
            }
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putString(getPrefDevicesKey(personId), GSON.toJson(devices, TYPE_LIST_DEVICE))
                    .apply();
        }
    }

    /**
     * %s renders the long in plain decimal, giving one key per person id.
     */
    private static String getPrefDevicesKey(long personId) {
        return String.format(PREF_DEVICES, personId);
    }

    /**
     * The notification type is saved per id by appending the id to this prefix, so id 7 uses the
     * key pref_notification_type7.
     */
    public static final String PREF_NOTIFICATION_TYPE = "pref_notification_type";
    /**
     * Format pattern for the per-parent notification list key, filled in by
     * getPrefNotificationsKey.
     */
    private static final String PREF_NOTIFICATIONS = "pref_notifications_%s";

    public static final String PREF_NOTIFICATION_TYPE_REMIND_LATE = "1";
    public static final String PREF_NOTIFICATION_TYPE_REMIND_NEVER = "2";

    /**
     * Element type for the per-parent notification lists; the TypeToken keeps NotificationData as
     * the element class when Gson parses the JSON.
     */
    private static final Type TYPE_LIST = new TypeToken<List<NotificationsManager.NotificationData>>() { }.getType();

    /**
     * A null id is concatenated as the text null, so all calls with a null id share the key
     * pref_notification_typenull.
     */
    public static void setNotificationType(@NonNull final Context ctx, @Nullable final String type, @Nullable final String id) {
        PreferenceManager.getDefaultSharedPreferences(ctx)
                .edit()
                .putString(PREF_NOTIFICATION_TYPE + id, type)
                .apply();
    }

    public static String getNotificationType(@NonNull final Context ctx, @Nullable final String id) {
        return PreferenceManager.getDefaultSharedPreferences(ctx)
                .getString(PREF_NOTIFICATION_TYPE + id, null);
    }

    /**
     * Appends the notification to the list under its parent id, starting a new list when none
     * exists. No check for an equal entry is made, so repeated calls store repeated entries.
     */
    public static void addNotification(@NonNull final Context ctx, @NonNull final NotificationsManager.NotificationData notificationData) {
        List<NotificationsManager.NotificationData> list = getNotificationsInner(ctx, notificationData.getParentId());
        if (list != null) {
            list.add(notificationData);
        } else {
            list = new ArrayList<>();
            list.add(notificationData);
        }
        PreferenceManager.getDefaultSharedPreferences(ctx)
                .edit()
                .putString(getPrefNotificationsKey(notificationData.getParentId()), GSON.toJson(list, TYPE_LIST))
                .apply();
    }

    /**
     * Replaces the first entry that the notification's equals method matches, then rewrites the
     * list. If the list or a matching entry is missing nothing is stored, so this method never
     * adds an entry.
     */
    public static void changeNotification(@NonNull final Context ctx, @NonNull final NotificationsManager.NotificationData notificationData) {
        List<NotificationsManager.NotificationData> list = getNotificationsInner(ctx, notificationData.getParentId());
        if (list != null) {
            final int index = list.indexOf(notificationData);
            if (index != -1) {
                list.set(index, notificationData);
                PreferenceManager.getDefaultSharedPreferences(ctx)
                        .edit()
                        .putString(getPrefNotificationsKey(notificationData.getParentId()), GSON.toJson(list, TYPE_LIST))
                        .apply();
            }
        }
    }

    /**
     * Public entry point to the stored list; null means nothing is saved for the parent.
     */
    @Nullable
    public static List<NotificationsManager.NotificationData> getNotifications(@NonNull final Context ctx, final long parentId) {
        return getNotificationsInner(ctx, parentId);
    }

    /**
     * Removes the first equal entry; when that empties the list the whole key is deleted, so
     * getNotifications then returns null rather than an empty list. If no entry matched, nothing
     * is written.
     */
    public static void removeNotification(@NonNull final Context ctx, @NonNull final NotificationsManager.NotificationData notificationData) {
        final List<NotificationsManager.NotificationData> list = getNotificationsInner(ctx, notificationData.getParentId());
        if (list != null) {
            if (list.remove(notificationData)) {
                if (list.size() > 0) {
                    PreferenceManager.getDefaultSharedPreferences(ctx)
                            .edit()
                            .putString(getPrefNotificationsKey(notificationData.getParentId()), GSON.toJson(list, TYPE_LIST))
                            .apply();
                } else {
                    removeNotifications(ctx, notificationData.getParentId());
                }
            }
        }
    }

    /**
     * This call binds to the single-key remove overload, because Java prefers a fixed-arity match
     * over varargs.
     */
    public static void removeNotifications(@NonNull final Context ctx, final long parentId) {
        remove(ctx, getPrefNotificationsKey(parentId));
    }

    /**
     * Parses the stored JSON for the parent or returns null if the key is absent; each mutating
     * method starts from this fresh copy.
     */
    private static List<NotificationsManager.NotificationData> getNotificationsInner(@NonNull final Context ctx, final long parentId) {
        final String json = PreferenceManager.getDefaultSharedPreferences(ctx).getString(getPrefNotificationsKey(parentId), null);
        return json != null ? GSON.fromJson(json, TYPE_LIST) : null;

    }

    /**
     * Builds keys such as pref_notifications_5 for parent id 5.
     */
    private static String getPrefNotificationsKey(final long parentId) {
        return String.format(PREF_NOTIFICATIONS, parentId);
    }

    public static final String PREF_PROFILE_PHOTO = "pref_profile_photo";

    /**
     * The photo string is saved per person by appending personId to the prefix; a null personId
     * gives the key pref_profile_photonull.
     */
    public static void setProfilePhoto(@NonNull final Context ctx, @Nullable final String personId, @NonNull final String profilePhoto) {
        PreferenceManager.getDefaultSharedPreferences(ctx)
                .edit()
                .putString(PREF_PROFILE_PHOTO + personId, profilePhoto)
                .apply();
    }

    @Nullable
    public static String getProfilePhoto(@NonNull final Context ctx, @Nullable final String personId) {
        return PreferenceManager.getDefaultSharedPreferences(ctx)
                .getString(PREF_PROFILE_PHOTO + personId, null);
    }

    public static final String PREF_POLICY_SHOW_PERSONAL_DATA = "show_personal_data_processing_policy";

    /**
     * Defaults to false, and while it is false getPolicyLoginDontShow returns true whatever its
     * own stored flag says.
     */
    public static boolean getShowPersonalDataProcessingPolicy(@NonNull final Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx)
                .getBoolean(PREF_POLICY_SHOW_PERSONAL_DATA, false);

    }

    public static void setShowPersonalDataProcessingPolicy(@NonNull final Context ctx, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(ctx)
                .edit()
                .putBoolean(PREF_POLICY_SHOW_PERSONAL_DATA, value)
                .apply();
    }

    /**
     * Removes all given keys through one editor, so they disappear in a single apply; with no keys
     * it applies an empty edit.
     */
    public static void remove(@NonNull final Context ctx, @NonNull final String... keys) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    /**
     * Single-key variant that the compiler chooses whenever exactly one key string is passed.
     */
    public static void remove(@NonNull final Context ctx, @NonNull final String key) {
        PreferenceManager.getDefaultSharedPreferences(ctx)
                .edit()
                .remove(key)
                .apply();
    }

}
