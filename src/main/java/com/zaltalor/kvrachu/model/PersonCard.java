/*
 * Holds one person's card as decoded by Gson, with snake_case JSON keys mapped onto fields and
 * several lists kept under their plain field names. Identity rests on personId alone, so equals
 * and hashCode ignore every other field. The medical-form helpers all read the one MedicalForms
 * holder and search its actual or filled list for an entry with a given timetable id. A missing
 * holder or list counts as no match.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.Years;
import org.joda.time.format.DateTimeFormat;

/**
 * Карточка пользователя
 */
public class PersonCard implements Serializable{

    @SerializedName("person_id")
    private Long personId;
    @SerializedName("person_fio")
    private String personFio;
    @SerializedName("person_birthday")
    private String person_birthday;
    @SerializedName("lpu_id")
    private Long lpuId;
    @SerializedName("lpu_nick")
    private String lpuNick;
    /**
     * Stored as received; isModerate counts only the value 1 as moderated, so null, 0 or any other
     * number reads as not moderated.
     */
    @SerializedName("is_moderated")
    private Integer moderated;
    @SerializedName("futurerecords")
    private List<Record> futureRecords;
    @SerializedName("img_src")
    private String imgSrc;
    @SerializedName("is_emk_access")
    private boolean isEmkAccess;
    @SerializedName("is_paidservice_access")
    private boolean isPaidServiceAccess;

    private List<Record> pastRecords;

    private MedicalForms medicalForm;

    private List<RecRequest> RecRequest;

    public List<EvnQueue> getEvnQueue() {
        return EvnQueue;
    }

    private List<EvnQueue> EvnQueue;

    private List<PersonCardAttach> PersonCardAttach;

    /**
     * Equality uses personId alone, which keeps it consistent with hashCode; two cards whose ids
     * are both null count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        PersonCard that = (PersonCard) obj;

        if (personId != null ? !personId.equals(that.personId) : that.personId != null) return false;

        return true;
    }

    /**
     * Returns the first entry of the actual list whose timetable id equals the argument, or null
     * when nothing matches; a null argument never matches because Long.equals(null) is false.
     */
    public MedicalForm getActualForMedialForm(Long timeTableGrafId) {
        if (medicalForm != null && medicalForm.getActual() != null) {
            for (MedicalForm medicalForm : this.medicalForm.getActual()) {
                if (medicalForm.getTimeTableGraf_id() != null && medicalForm.getTimeTableGraf_id().equals(timeTableGrafId)) {
                    return medicalForm;
                }
            }
        }
        return null;
    }

    /**
     * Returns 0 instead of failing when the holder or its actual list is null.
     */
    public int getActualMedicalFormCount() {
        if (medicalForm == null || medicalForm.getActual() == null || medicalForm.getActual().size() == 0) {
            return 0;
        }
        return medicalForm.getActual().size();
    }

    /**
     * Recomputed on every call from the stored birthday, read as day.month.year, against today's
     * date. yearsBetween counts whole years, so a birthday not yet reached this year gives one
     * year less. A string in another format makes parsing throw.
     */
    public int getAge() {
        return Years.yearsBetween(DateTimeFormat.forPattern("dd.MM.YYYY").parseLocalDate(getBirthday()), new LocalDate()).getYears();
    }

    public String getBirthday() {
        return person_birthday;
    }

    public List<Record> getFutureRecords() {
        return futureRecords;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public boolean getIsEmkAccess() {
        return isEmkAccess;
    }

    public Long getLpuId() {
        return lpuId;
    }

    public String getLpuNick() {
        return lpuNick;
    }

    public MedicalForms getMedicalForm() {
        return medicalForm;
    }

    public Integer getModerated() {
        return moderated;
    }

    public List<Record> getPastRecords() {
        return pastRecords;
    }

    public List<PersonCardAttach> getPersonCardAttach() {
        return PersonCardAttach;
    }

    public String getPersonFio() {
        return personFio;
    }

    /**
     * Maps a null id to 0 so callers never receive null, while equals and hashCode still compare
     * the raw field.
     */
    public Long getPersonId() {
        return personId!=null?personId:0;
    }
    public List<com.zaltalor.kvrachu.model.RecRequest> getRecRequest() {
        return RecRequest;
    }

    @Override
    public int hashCode() {
        return personId != null ? personId.hashCode() : 0;
    }

    /**
     * Runs the same scan as getActualForMedialForm but reports only whether a match exists.
     */
    public boolean isActualForMedialForm(Long timeTableGrafId) {
        if (medicalForm != null && medicalForm.getActual() != null) {
            for (MedicalForm medicalForm : this.medicalForm.getActual()) {
                if (medicalForm.getTimeTableGraf_id() != null && medicalForm.getTimeTableGraf_id().equals(timeTableGrafId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Scans the filled list instead of the actual one; returns false when the holder or that list
     * is null.
     */
    public boolean isFilledForMedialForm(Long timeTableGrafId) {
        if (medicalForm != null && medicalForm.getFilled() != null) {
            for (MedicalForm medicalForm : this.medicalForm.getFilled()) {
                if (medicalForm.getTimeTableGraf_id() != null && medicalForm.getTimeTableGraf_id().equals(timeTableGrafId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when there is no holder or both lists are null; otherwise true only if both lists exist
     * and are empty, so a null list beside an empty one gives false.
     */
    public boolean isMedicalFormNullOrEmpty() {
        if (medicalForm == null || (medicalForm.getActual() == null && medicalForm.getFilled() == null)) {
            return true;
        }
        return medicalForm.getActual() != null && medicalForm.getActual().size() == 0
                && medicalForm.getFilled() != null && medicalForm.getFilled().size() == 0;
    }

    public boolean isModerate() {
        return moderated != null && moderated == 1;
    }

    public boolean isPaidServiceAccess() {
        return isPaidServiceAccess;
    }

    /**
     * Returns false without touching anything when there is no future list; otherwise removes the
     * first element that equals record.
     */
    public boolean removeFutureRecord(Record record) {
        return futureRecords != null && futureRecords.remove(record);
    }

    public void setBirthday(String birthday) {
        this.person_birthday = birthday;
    }

    public void setFutureRecords(List<Record> futureRecords) {
        this.futureRecords = futureRecords;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    public void setIsEmkAccess(boolean isEmkAccess) {
        this.isEmkAccess = isEmkAccess;
    }

    public void setLpuId(Long lpuId) {
        this.lpuId = lpuId;
    }

    public void setLpuNick(String lpuNick) {
        this.lpuNick = lpuNick;
    }

    public void setModerated(Integer moderated) {
        this.moderated = moderated;
    }

    public void setPaidServiceAccess(boolean isPaidServiceAccess) {
        this.isPaidServiceAccess = isPaidServiceAccess;
    }

    public void setPastRecords(List<Record> pastRecords) {
        this.pastRecords = pastRecords;
    }

    public void setPersonFio(String personFio) {
        this.personFio = personFio;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    /**
     * Leaves out the birthday, the access flags, the medical forms, the requests, the queue and
     * the attachments.
     */
    @Override
    public String toString() {
        return "PersonCard{" +
                "personId=" + personId +
                ", personFio='" + personFio + '\'' +
                ", lpuId=" + lpuId +
                ", lpuNick='" + lpuNick + '\'' +
                ", moderated=" + moderated +
                ", futureRecords=" + futureRecords +
                ", pastRecords=" + pastRecords +
                ", imgSrc='" + imgSrc + '\'' +
                '}';
    }
}
