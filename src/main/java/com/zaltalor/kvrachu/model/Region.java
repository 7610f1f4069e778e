/*
 * Carries one region's settings as the server delivers them and Gson parses them: display names,
 * raw API and base addresses, videochat endpoints, ad banner ids and a long set of feature flags.
 * Most Boolean getters turn a missing flag into false, getIsEmailLogin turns it into true, and a
 * few return the raw value, which may be null. The URL getters cut an address at its last /api/
 * segment, and getNodeUrl joins the videochat host and port. Two regions are equal when their
 * print_name matches, and hashCode follows the same field.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

import java.io.Serializable;
import java.util.List;

public class Region implements Serializable {
    @SerializedName("print_name")
    private String name;

    @SerializedName("geo_name")
    private String geoName;

    private String nick;

    /**
     * A raw Gson LinkedTreeMap; getAdId looks values up in it by key and returns them as strings.
     */
    private LinkedTreeMap android_mobile_ads_banners;

    /**
     * Read back by getUrlOrigin, getUrlRaw and toString, but not by getUrl, which works on
     * baseUrl.
     */
    @SerializedName("apiaddress")
    private String url;

    @SerializedName("base_url")
    private String baseUrl;

    private Integer code;

    @SerializedName("esia_path")
    private String esiaPath;

    private String link;

    @SerializedName("allow_record_disp")
    private Boolean allowRecordDisp;

    private Boolean access_child_emk;

    /**
     * A primitive, so an absent key leaves it false.
     */
    private boolean inform_about_need_direction_on_record_narrow_spec;

    @SerializedName("mobileDoctorhomeEnabled")
    private Boolean isHomeEnabled;

    @SerializedName("mobileEmkEnabled")
    private Boolean isEmkEnabled;

    @SerializedName("esiaLoginEnabled")
    private Boolean isEsiaLogin;

    @SerializedName("emailLoginEnabled")
    private Boolean isEmailLogin;

    @SerializedName("mobile")
    private Boolean isMobile;

    @SerializedName("mobileRegisterEnabled")
    private Boolean mobileRegisterEnabled;

    private MapData map;

    /**
     * Also primitive: an absent key means false.
     */
    private boolean show_personal_data_processing_policy;

    private boolean mobile_ads_enabled;

    @SerializedName("vaccinationEnabled")
    private Boolean vaccinationEnabled;

    @SerializedName("mobilePollEnabled")
    private Boolean mobilePollEnabled;

    private Boolean mobileDiaryEnabled;

    private Boolean allow_videochat;

    private Boolean allow_paid_services;

    private Boolean nodejs_videochat_enable;

    private List<RegionIceServer> nodejs_videochat_ice_servers;

    private String nodejs_videochat_socket_host;

    private String nodejs_videochat_socket_port;

    @SerializedName("lpu_feedbacks")
    private Integer lpuFeedbacks;

    @SerializedName("doc_feedbacks")
    private Integer docFeedbacks;

    @SerializedName("sms_notifications")
    private Boolean smsNotifications;

    private Boolean find_regions_enabled;

    @SerializedName("paidservices")
    private Boolean isPaidServices;

    //если support = true -> там будет вызваться поддержка
    @SerializedName("supportEnabled")
    private Boolean supportEnabled;


    /**
     * Null becomes an empty string; otherwise it gives the decimal text of the number, e.g. 42
     * gives "42".
     */
    public String getCode() {
        return code != null ? code.toString() : "";
    }

    public String getLink() {
        return link;
    }

    public MapData getMap() {
        return map;
    }

    public Boolean getAccessChildEmk() {
        return access_child_emk != null ? access_child_emk : false;
    }

    public Boolean getEmkEnabled() {
        return isEmkEnabled == null ? false : isEmkEnabled;
    }

    public Boolean getHomeEnabled() {
        return isHomeEnabled == null ? false : isHomeEnabled;
    }

    /**
     * The only flag getter here whose default is true, so email login stays on when the server
     * omits the key.
     */
    public Boolean getIsEmailLogin() {
        return isEmailLogin == null ? true : isEmailLogin;
    }

    public Boolean getIsEsiaLogin() { return isEsiaLogin == null ? false : isEsiaLogin; }

    /**
     * Returns the raw value, which is null when the key is absent, so callers must check before
     * unboxing to boolean.
     */
    public Boolean getMobileDiaryEnabled() { return mobileDiaryEnabled; }

    public Boolean getMobilePollEnabled() { return mobilePollEnabled;
    }

    public Boolean getVaccinationEnabled() {
        return vaccinationEnabled != null ? vaccinationEnabled : false;
    }

    public Boolean getSupportEnabled() {
        return supportEnabled != null ? supportEnabled : false;
    }

    public Integer getLpuFeedbacks() {
        return lpuFeedbacks;
    }

    public Integer getDocFeedbacks() {
        return docFeedbacks;
    }

    public Boolean getSmsNotifications() {
        return smsNotifications == null ? false : smsNotifications;
    }

    public Boolean getAllowVideoChat() {
        return allow_videochat != null ? allow_videochat : false;
    }

    public Boolean getAllowPaidServices() {
        // Raw value, possibly null, unlike getIsPaidServices, which defaults to false.
        return allow_paid_services;
    }

    public Boolean getIsPaidServices() {
        return isPaidServices == null ? false : isPaidServices;
    }

    public Boolean getNodejsVideochatEnable() {
        return nodejs_videochat_enable != null ? nodejs_videochat_enable : false;
    }

    public List<RegionIceServer> getNodejsVideochatIceServers() {
        return nodejs_videochat_ice_servers;
    }

    public String getNodejsVideochatSocketHost() {
        return nodejs_videochat_socket_host;
    }

    public String getNodejsVideochatSocketPort() {
        return nodejs_videochat_socket_port;
    }

    public Boolean getAllowRecordDisp() {
        return allowRecordDisp != null ? allowRecordDisp : false;
    }

    public Boolean getMobileRegisterEnabled() {
        // Raw value, possibly null when the key is missing.
        return mobileRegisterEnabled;
    }

    public Boolean getMobile() {
        // Raw value, possibly null when the key is missing.
        return isMobile;
    }

    public Boolean isFindRegionsEnabled() {
        return find_regions_enabled != null ? find_regions_enabled : false;
    }

    public String getNodeUrl() {
        // Joins the host and port with a colon, e.g. host "h" and port "9000" give "h:9000".
        return nodejs_videochat_socket_host + ":" + nodejs_videochat_socket_port;
    }

    public void setAllowPaidServices(Boolean allow_paid_services) {
        this.allow_paid_services = allow_paid_services;
    }


    public void setDocFeedbacks(Integer docFeedbacks) {
        this.docFeedbacks = docFeedbacks;
    }

    public void setLpuFeedbacks(Integer lpuFeedbacks) {
        this.lpuFeedbacks = lpuFeedbacks;
    }

    public void setSmsNotifications(Boolean smsNotifications) {
        this.smsNotifications = smsNotifications;
    }

    public void setEmkEnabled(Boolean emkEnabled) {
        isEmkEnabled = emkEnabled;
    }

    public void setHomeEnabled(Boolean homeEnabled) {
        isHomeEnabled = homeEnabled;
    }

    public void setIsEmailLogin(Boolean isEmailLogin) {
        this.isEmailLogin = isEmailLogin;
    }

    public void setIsEsiaLogin(Boolean isEsiaLogin) {
        this.isEsiaLogin = isEsiaLogin;
    }

    public void setMobile(Boolean isMobile) {
        this.isMobile = isMobile;
    }

    public void setMobileDiaryEnabled(Boolean mobileDiaryEnabled) {
        this.mobileDiaryEnabled = mobileDiaryEnabled;
    }

    public void setMobilePollEnabled(Boolean mobilePollEnabled) {
        this.mobilePollEnabled = mobilePollEnabled;
    }

    public void setMobileRegisterEnabled(Boolean mobileRegisterEnabled) {
        this.mobileRegisterEnabled = mobileRegisterEnabled;
    }

    public void setIsPaidServices(Boolean isPaidServices){ this.isPaidServices=isPaidServices; }

    public String getEsiaPath() {
        return esiaPath;
    }

    public boolean isShowPersonalDataProcessingPolicy() {
        return show_personal_data_processing_policy;
    }

    public boolean isInform_about_need_direction_on_record_narrow_spec() {
        return inform_about_need_direction_on_record_narrow_spec;
    }

    public boolean isMobileAdsEnabled() {
        return mobile_ads_enabled;
    }

    public LinkedTreeMap getAdsBanners() {
        return android_mobile_ads_banners;
    }

    public void setAdsBanners(LinkedTreeMap android_mobile_ads_banners) {
        this.android_mobile_ads_banners = android_mobile_ads_banners;
    }

    public String getAdId(String key) {
        // Returns null both when the map is missing and when the key has no value. Otherwise it
        // returns the value's toString.
        if (android_mobile_ads_banners != null && android_mobile_ads_banners.get(key) != null) {
            return android_mobile_ads_banners.get(key).toString();
        }
        return null;
    }

    public void setMobileAdsEnabled(boolean mobile_ads_enabled) {
        this.mobile_ads_enabled = mobile_ads_enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Region region = (Region) o;

        // Compares print_name only; URLs, flags and every other field are ignored.
        return name.equals(region.name);

    }

    /**
     * From print_name alone, as equals compares.
     */
    @Override
    public int hashCode() {
        return name.hashCode();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGeoName() {
        return geoName;
    }

    public void setGeoName(String geoName) {
        this.geoName = geoName;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Возвращает base_url без части, начинающейся с последнего /api/
     */
    public String getUrl() {
        // Traced on the example "/portal/api/v2/": the last "/api/" starts at index 7, so the
        // result is "/portal". Without any "/api/", or for null, baseUrl comes back unchanged.
        if (baseUrl != null) {
            int index = baseUrl.lastIndexOf("/api/");
            if (index > -1) {
                return baseUrl.substring(0, index);
            }
        }
        return baseUrl;
    }

    /**
     * Возвращает apiaddress без части, начинающейся с последнего /api/
     */
    public String getUrlOrigin() {
        // Cuts at the last match only: "/api/x/api/" finds index 6 and returns "/api/x".
        if (url != null) {
            int index = url.lastIndexOf("/api/");
            if (index > -1) {
                return url.substring(0, index);
            }
        }
        return url;
    }

    /**
     * Returns apiaddress exactly as parsed, with no trimming.
     */
    public String getUrlRaw() {
        return url;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Sets the apiaddress value, which getUrlOrigin and getUrlRaw read; getUrl is unaffected
     * because it reads baseUrl.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Prints only name, geoName and the raw apiaddress.
        return "Region{" +
                "name='" + name + '\'' +
                ", geoName='" + geoName + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
