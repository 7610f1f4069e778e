/*
 * Holds one appointment entry as Gson parses it from JSON, with @SerializedName mapping server
 * keys onto fields. One shape covers timetable slots, medical-service cases, online consultations
 * and home visits, so many fields stay null when the server leaves them out. Most accessors pass
 * fields straight through, but a few getters swap null for 0 or an empty string so callers can
 * unbox or display the value without a check. Because it is Serializable, any non-null nested
 * Notify, PaidService or FirstFreeDates value must also be Serializable, or Java serialization of
 * the record fails.
 */
package com.zaltalor.kvrachu.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Record implements Serializable {

    /**
     * Primary key for equals and hashCode. Gson leaves it null when the JSON has no
     * timetablegraf_id, and then hashCode returns 0.
     */
    @SerializedName("timetablegraf_id")
    private Long id;
    /**
     * Start time is kept as the raw string from the server; nothing in this class parses it.
     */
    @SerializedName("timetablegraf_begtime")
    private String time;
    @SerializedName("status_id")
    private Integer statusId;
    @SerializedName("status_name")
    private String statusName;

    @SerializedName("doctor_id")
    private Long doctorId;
    @SerializedName("doctor_fin")
    private String doctorFin;

    @SerializedName("profile_id")
    private Long profileId;
    @SerializedName("profile_name")
    private String profileName;

    // Услуга для мед. случаев
    @SerializedName("uslugacomplex_id")
    private Long uslugacomplex_id;
    @SerializedName("uslugacomplex_name")
    private String uslugacomplex_name;
    /**
     * May be null or empty after parsing; getMedserviceType turns both into an empty string.
     */
    @SerializedName("medservice_type")
    private String medserviceType;
    @SerializedName("medservice_id")
    private Long medservice_id;

    /**
     * Used only as a fallback: getProfileSpecName returns it when profileName is empty.
     */
    @SerializedName("ProfileSpec_Name")
    private String profileSpecName;

    @SerializedName("unit_id")
    private Long unitId;
    @SerializedName("lpu_name")
    private String lpuName;
    @SerializedName("lpu_nick")
    private String lpuNick;
    @SerializedName("lpu_id")
    private Long lpu_id;

    @SerializedName("symptoms")
    private String symptoms;

    // признак активности
    @SerializedName("active")
    private Integer active;

    // код записи
    @SerializedName("code")
    private String code;

    private Long cost;

    private Integer is_uslugacomplex;

    private String EvnDirection_id;

    private String MedStaffFact_id;

    private String annotations;

    /**
     * Null when absent; getStatusButton reports that as 0.
     */
    private Long statusButton;

    private String textButton;

    // определяет разрешено ли оставлять отзыв
    @SerializedName("can_post_feedback")
    private Integer canPostFeedback;

    // оценка приема
    @SerializedName("vizitRating")
    private Integer visitRating;

    /**
     * Separate from statusId. toString prints this field, not statusId.
     */
    private Integer status;

    // кабинет, номер
    @SerializedName("room")
    private String room;


    @SerializedName("electronic_talon")
    private String electronic_talon;
    @SerializedName("electronic_interval_before")
    private Integer electronic_interval_before;
    @SerializedName("electronic_interval_after")
    private Integer electronic_interval_after;


    //Поля для онлайн консультации
    private Long EndOfReception;
    /**
     * Gson may leave this null, but setSecondDiff takes a primitive long, so a value set in code
     * is never null.
     */
    private Long SecondDiff;
    private String consulBegin;
    private Notify notify;

    private Long pmuser_id;
    /**
     * getPmuser_list hands out this list itself, so changes a caller makes show up in this record.
     */
    private List<String> pmuser_list;


    //Поля для вызова на дом
    @SerializedName("homevisit_begtime")
    private String homevisitBegTime;
    @SerializedName("homevisit_id")
    private Long homevisitId;

    @SerializedName("paidService")
    private PaidService paidService;

    /**
     * getFirstFreeDates returns this list itself, not a copy, and it is null when the key is
     * absent.
     */
    private List<FirstFreeDates> firstFreeDates;

    @SerializedName("idleCount")
    private String idleCount;

    /**
     * Read only by isVideo.
     */
    private Long TimeTableType_id;

    public String getEvnDirection_id() {
        return EvnDirection_id;
    }

    /**
     * True only when TimeTableType_id is present and equals 13. The null check must come first
     * because == against a long literal unboxes the Long and would throw on null. Unboxing also
     * makes the test compare values rather than object identity.
     */
    public boolean isVideo() {
        return TimeTableType_id != null && TimeTableType_id == 13L;
    }

    public Integer getIs_uslugacomplex() {
        return is_uslugacomplex;
    }

    public void setIs_uslugacomplex(Integer is_uslugacomplex) {
        this.is_uslugacomplex = is_uslugacomplex;
    }

    public Long getStatusButton() {
        // The ternary unboxes to long and boxes the result again, so null becomes 0 and callers
        // can unbox the result directly.
        return statusButton != null ? statusButton : 0;
    }

    public PaidService getPaidService() {
        return paidService;
    }

    public String getTextButton() {
        return textButton;
    }

    /**
     * Identity rests on timetablegraf_id and ignores every other field; records without one (home
     * visits) are told apart by their homevisit_id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Record record = (Record) o;

        // The conditional binds looser than &&, so a non-null id decides alone: ids 7 and 7 are
        // equal whatever their homevisitIds. Two null ids need matching homevisitIds, e.g. 5 and 5
        // are equal, but 5 and null are not.
        return id != null ? id.equals(record.id) : record.id == null
                && (homevisitId != null ? homevisitId.equals(record.homevisitId) : record.homevisitId == null);

    }

    @Override
    public int hashCode() {
        // Uses id only, which stays consistent with equals because equal records always share the
        // same id; every record with a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    public String getUslugacomplex_name() {
        return uslugacomplex_name;
    }

    public void setUslugacomplex_name(String uslugacomplex_name) {
        this.uslugacomplex_name = uslugacomplex_name;
    }

    public String getMedserviceType() {
        // Null and empty both come back as an empty string, so callers can compare or display the
        // value without a null check.
        return TextUtils.isEmpty(medserviceType) ? "" : medserviceType;
    }

    public Long getMedservice_id() {
        return medservice_id;
    }

    public Long getUslugacomplex_id() {
        return uslugacomplex_id;
    }

    public void setUslugacomplex_id(Long uslugacomplex_id) {
        this.uslugacomplex_id = uslugacomplex_id;
    }

    public void setMedservice_id(Long medservice_id) {
        this.medservice_id = medservice_id;
    }

    public Long getLpu_id() {
        return lpu_id;
    }

    public void setLpu_id(Long lpu_id) {
        this.lpu_id = lpu_id;
    }

    public Long getPmuser_id() {
        return pmuser_id;
    }

    public void setPmuser_id(Long pmuser_id) {
        this.pmuser_id = pmuser_id;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public Integer getActive() {
        return active;
    }

    public void setActive(Integer active) {
        this.active = active;
    }

    public String getAnnotations() {
        return annotations;
    }

    public Integer getCanPostFeedback() {
        // A missing flag reads as 0, so unboxing the result cannot throw.
        if (this.canPostFeedback == null) {
            return 0;
        } else {
            return canPostFeedback;
        }
    }

    public String getCode() {
        return code;
    }

    public String getConsulBegin(){
        return consulBegin;
    }

    public Long getCost() {
        return cost;
    }

    public Date getDate() {
        return new Date();
    }

    public String getDoctorFin() {
        return doctorFin;
    }

    public Long getDoctorId() {
        return doctorId;
    }

    public Long getEndOfReception(){
        return EndOfReception;
    }

    public Long getId() {
        return id;
    }

    public String getIdleCount() {
        return idleCount;
    }

    public String getLpuName() {
        return lpuName;
    }

    public String getLpuNick() {
        return lpuNick;
    }

    public Notify getNotify() {
        return notify;
    }

    public Long getProfileId() {
        return profileId;
    }

    public String getProfileName() {
        return profileName;
    }

    public String getProfileSpecName() {
        // Returns profileName when it is non-empty and profileSpecName otherwise. For example, an
        // empty profileName with profileSpecName "X" gives "X"; the result is still null when both
        // are null.
        return TextUtils.isEmpty(profileName) ? profileSpecName :profileName;
       }
    public Long getSecondDiff(){
        return SecondDiff;
    }

    public String getSymtopms(){
        // Null becomes an empty string.
        return symptoms !=null ? symptoms: "";
    }

    public String getTime() {
        return time;
    }

    public Long getUnitId() {
        return unitId;
    }

    public void setCanPostFeedback(Integer canPostFeedback) {
        this.canPostFeedback = canPostFeedback;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDate(Date date) {

    }

    public void setDoctorFin(String doctorFin) {
        this.doctorFin = doctorFin;
    }

    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIdleCount(String idleCount) {
        this.idleCount = idleCount;
    }

    public void setLpuName(String lpuName) {
        this.lpuName = lpuName;
    }

    public void setLpuNick(String lpuNick) {
        this.lpuNick = lpuNick;
    }

    public void setNotify(Notify notify) {
        this.notify = notify;
    }

    public void setProfileId(Long profileId) {
        this.profileId = profileId;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public void setSecondDiff(long secondDiff){
        this.SecondDiff=secondDiff;
    }

    public void setSymptoms(String symtopms){
        this.symptoms=symtopms;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUnitId(Long unitId) {
        this.unitId = unitId;
    }

    public Integer getVisitRating() {
        return visitRating;
    }

    public void setVisitRating(Integer visitRating) {
        this.visitRating = visitRating;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public List<String> getPmuser_list() {
        return pmuser_list;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getElectronic_talon() {
        return electronic_talon;
    }

    public void setElectronic_talon(String electronic_talon) {
        this.electronic_talon = electronic_talon;
    }

    public Integer getElectronic_interval_before() {
        return electronic_interval_before;
    }

    public void setElectronic_interval_before(Integer electronic_interval_before) {
        this.electronic_interval_before = electronic_interval_before;
    }

    public Integer getElectronic_interval_after() {
        return electronic_interval_after;
    }

    public void setElectronic_interval_after(Integer electronic_interval_after) {
        this.electronic_interval_after = electronic_interval_after;
    }

    public String getHomevisitBegTime() {
        return homevisitBegTime;
    }
    public Long getHomevisitId(){
        return homevisitId;
    }

    public void setHomevisitId(Long id){
        homevisitId=id;
    }
    public void setHomevisitBegTime(String homevisitBegTime) {
        this.homevisitBegTime = homevisitBegTime;
    }

    public List<FirstFreeDates> getFirstFreeDates(){
        return firstFreeDates;
    }

    public String getMedStaffFact_id(){
        return MedStaffFact_id;
    }

    @Override
    public String toString() {
        // Prints only id, time, status, doctor, profile, unit, lpuName and notify; all other
        // fields are left out.
        return "Record{" +
                "id='" + id + '\'' +
                ", time='" + time + '\'' +
                ", status=" + status +
                ", doctorId='" + doctorId + '\'' +
                ", doctorFin='" + doctorFin + '\'' +
                ", profileId='" + profileId + '\'' +
                ", profileName='" + profileName + '\'' +
                ", unitId='" + unitId + '\'' +
                ", lpuName='" + lpuName + '\'' +
                ", notify=" + notify +
                '}';
    }
}
