/*
 * Defines event names as plain strings and reports them to AppMetrica, optionally tagged with a
 * region. The constants serve as the eventName argument of reportEvent, the only method here that
 * calls AppMetrica.
 */
package com.zaltalor.kvrachu.util;

import com.zaltalor.kvrachu.model.Region;

import io.appmetrica.analytics.AppMetrica;

public class AppMetricaHelper {
    public static final String scheduleTabsViewShow = "scheduleTabsViewShow";
    public static final String notificationViewShow = "notificationViewShow";
    public static final String newsViewShow = "newsViewShow";
    public static final String searchAttachShow = "searchAttachShow"; // привязка к мед учреждению на поиске
    public static final String loginEsia = "loginEsia";
    public static final String loginPassword = "loginPassword";
    public static final String loginBiometria = "loginBiometria";
    public static final String loginPin = "loginPin";
    public static final String recordedToQueue = "recordedToQueue"; //запись в очередь
    public static final String recordedToVac = "recordedToVac"; //запись на прививку
    public static final String recordedToDisp = "recordedToDisp"; //запись на диспесерин
    public static final String recordedToDoctor = "recordedToDoctor"; //запись к врачу
    public static final String recordedToPaid = "recordedToPaid"; //запись на плат прием
    public static final String loginPasswordCreate = "loginPasswordCreate";
    public static final String loginBiometriaCreate = "loginBiometriaCreate";
    public static final String EMKViewOpenned = "EMKViewOpenned";
    public static final String callHomeDoctorConfirmed = "callHomeDoctorConfirmed"; //вызов врача на дом
    public static final String sendErrorMessageSuccess = "sendErrorMessageSuccess";
    public static final String recordToDoctorOnline = "recordToDoctorOnline";

    /**
     * With a region, the event carries a JSON parameter string built by concatenation: a region
     * named Alpha with code 7 yields {"regionName":"Alpha", "regionCode":7}. The name goes in
     * unescaped, so it must not contain double quotes or backslashes, and getCode() must print as
     * a JSON value. A null region sends the bare event.
     */
    public static void reportEvent(String eventName, Region region){
        if (region != null) {
            AppMetrica.reportEvent(eventName, "{\"regionName\":\"" + region.getName() + "\", \"regionCode\":" + region.getCode() + "}");
        } else {
            AppMetrica.reportEvent(eventName);
        }
    }
}
