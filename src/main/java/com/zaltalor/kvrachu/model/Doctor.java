/*
 * Describes one doctor as delivered in JSON: name, unit and organisation details, address, rating,
 * feedback, regions and a status code, with nested DoctorData for the main and additional entries.
 * A few helpers turn raw codes into answers: getRatingAvg supplies -1 for a missing rating,
 * isActiveRecord reads the status, and isRegion reads the region flag. The class is Serializable,
 * so Java serialization also needs its nested types to be serializable.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Doctor implements Serializable {

    private Long Lpu_id; //ID медицинского учреждения
    private Long MedPersonal_id; //	ИД медперсонала
    @SerializedName("address") private String address;
    @SerializedName("annot") private String annot;
    @SerializedName("category") private String category;
    /**
     * currentAddons, regions and regionStreets stay null, not empty, when the JSON omits them, so
     * callers must check before iterating.
     */
    @SerializedName("current_addons") private List<DoctorData> currentAddons = null;
    @SerializedName("current_main") private DoctorData currentMain;
    @SerializedName("dolgnost") private String dolgnost;
    @SerializedName("doctor_fio") private String doctorFio;
    @SerializedName("feedbacks") private FeedbackDoctor feedbacks;
    @SerializedName("id") private Long id;
    @SerializedName("img_src") private String imgSrc;
    /**
     * isEqEnabled and isRegion arrive as integer codes rather than booleans; isRegion() treats
     * only 1 as true.
     */
    @SerializedName("is_eq_enabled") private Integer isEqEnabled;
    @SerializedName("is_region") private Integer isRegion;
    @SerializedName("lpu_nick") private String lpuNick;
    @SerializedName("profile_name") private String profileName;
    @SerializedName("rating_avg") private Integer ratingAvg;
    @SerializedName("rating_count") private Integer ratingCount = null;
    @SerializedName("regions") private List<DoctorRegion> regions = null;
    @SerializedName("region_streets") private List<String> regionStreets;
    @SerializedName("status") private Integer status;
    @SerializedName("status_msg") private String statusMsg;
    @SerializedName("unit_id") private Long unitId;
    @SerializedName("unit_name") private String unitName;
    Long profile_id; //id профиля врача
    /**
     * Carries no JSON key annotation and starts as false.
     */
    private boolean videochatIsOn = false;

    /**
     * With no no-argument constructor present, Gson allocates instances without calling any
     * constructor. For such objects doctorFio is null rather than "" unless the JSON has
     * "doctor_fio", so only objects made here start with an empty name.
     */
    public Doctor(long id) {
        this.id = id;
        this.doctorFio = "";
    }

    public String getAddress() {
        return address;
    }

    public String getAnnot() {
        return annot;
    }

    public String getCategory() {
        return category;
    }

    public List<DoctorData> getCurrentAddons() {
        return currentAddons;
    }

    public DoctorData getCurrentMain() {
        return currentMain;
    }

    public String getDoctorFio() {
        return doctorFio;
    }

    public String getDolgnost() {
        return dolgnost;
    }

    public FeedbackDoctor getFeedbacks() {
        return feedbacks;
    }

    public Long getId() {
        return id;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public Integer getIsEqEnabled() {
        return isEqEnabled;
    }

    public Integer getIsRegion() {
        return isRegion;
    }

    public String getLpuNick() {
        return lpuNick;
    }

    public Long getLpu_id() {
        return Lpu_id;
    }

    public Long getMedPersonal_id() {
        return MedPersonal_id;
    }

    public String getProfileName() {
        return profileName;
    }

    public Long getProfile_id() {
        return profile_id;
    }

    public Integer getRatingAvg() {
        // A missing rating comes back as -1 instead of null, so callers can test for a negative
        // value; a stored 4 comes back as 4.
        if (ratingAvg == null) return -1;
        return ratingAvg;
    }

    public Integer getRatingCount() {
        return ratingCount;
    }

    public List<String> getRegionStreets() {
        return regionStreets;
    }

    public List<DoctorRegion> getRegions() {
        return regions;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public Long getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public boolean isActiveRecord() {
        // Status codes 1 and 2 count as active; null, 0, 3 or any other code gives false. The
        // literals are boxed, so equals compares values rather than references.
        if (status != null && (status.equals(1) || status.equals(2))) {
            return true;
        }
        return false;
    }

    /**
     * Returns a boxed Boolean that is never null: a null code or any code other than 1 gives
     * false.
     */
    public Boolean isRegion() {
        boolean result = false;
        if (isRegion != null) {
            int i = isRegion;
            if (i == 1) result = true;
        }
        return result;
    }

    public boolean isVideochatIsOn() {
        return videochatIsOn;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAnnot(String annot) {
        this.annot = annot;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCurrentAddons(List<DoctorData> currentAddons) {
        this.currentAddons = currentAddons;
    }

    public void setCurrentMain(DoctorData currentMain) {
        this.currentMain = currentMain;
    }

    public void setDoctorFio(String doctorFio) {
        this.doctorFio = doctorFio;
    }

    public void setDolgnost(String dolgnost) {
        this.dolgnost = dolgnost;
    }

    public void setFeedbacks(FeedbackDoctor feedbacks) {
        this.feedbacks = feedbacks;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    public void setIsEqEnabled(Integer isEqEnabled) {
        this.isEqEnabled = isEqEnabled;
    }

    public void setIsRegion(Integer isRegion) {
        this.isRegion = isRegion;
    }

    public void setLpuNick(String lpuNick) {
        this.lpuNick = lpuNick;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public void setProfile_id(Long profile_id) {
        this.profile_id = profile_id;
    }

    public void setRatingAvg(Integer ratingAvg) {
        this.ratingAvg = ratingAvg;
    }

    public void setRatingCount(Integer ratingCount) {
        this.ratingCount = ratingCount;
    }

    public void setRegionStreets(List<String> regionStreets) {
        this.regionStreets = regionStreets;
    }

    public void setRegions(List<DoctorRegion> regions) {
        this.regions = regions;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public void setUnitId(Long unitId) {
        this.unitId = unitId;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * Prints only a subset of fields. Nested data, ratings, feedback and the Lpu_id,
     * MedPersonal_id and profile_id values are left out.
     */
    @Override
    public String toString() {
        return "Doctor{" +
                "id=" + id +
                ", doctorFio='" + doctorFio + '\'' +
                ", profileName='" + profileName + '\'' +
                ", lpuNick='" + lpuNick + '\'' +
                ", address='" + address + '\'' +
                ", status=" + status +
                ", statusMsg='" + statusMsg + '\'' +
                ", isRegion=" + isRegion +
                ", category='" + category + '\'' +
                ", regionStreets=" + regionStreets +
                ", imgSrc='" + imgSrc + '\'' +
                ", annot='" + annot + '\'' +
                '}';
    }
}
