/*
 * Describes a contact: its names, login, avatar, status text and several ids, plus a list of
 * LpuListItem entries. Plain getters and setters move the values in and out, and isOnline turns
 * the free-text status into a flag.
 */
package com.zaltalor.kvrachu.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class ContactItem implements Serializable {

    /**
     * The fields carry no serialization annotations, so under Gson's default naming the JSON keys
     * must match these names exactly, including case, as in "Contact_Description" or "pmUser_id".
     */
    String Avatar;
    String Contact_Description;
    String FirName;
    String FullName;
    /**
     * The numeric ids and flags are boxed Longs and may be null when absent; unboxing one without
     * a check throws NullPointerException.
     */
    Long hasCamera;
    String Login;
    /**
     * Because the class is Serializable, Java serialization of a contact also writes this list.
     * That works only if LpuListItem and the list implementation are serializable too.
     */
    List<LpuListItem> LpuList;
    Long pmUserContacts_id;
    Long pmUser_id;
    String SecName;
    Long Sex_id;
    String ShortName;
    String Status;
    String SurName;
    Long VideoSettings_id;

    /**
     * The explicit empty constructor lets Gson and callers create a contact and then fill it one
     * field at a time through the setters.
     */
    public ContactItem() {

    }

    public String getAvatar() {
        return Avatar;
    }

    public String getContact_Description() {
        return Contact_Description;
    }

    public String getFirName() {
        return FirName;
    }

    public String getFullName() {
        return FullName;
    }

    public Long getHasCamera() {
        return hasCamera;
    }

    public String getLogin() {
        return Login;
    }

    public List<LpuListItem> getLpuList() {
        return LpuList;
    }

    public Long getPmUserContacts_id() {
        return pmUserContacts_id;
    }

    public Long getPmUser_id() {
        return pmUser_id;
    }

    public String getSecName() {
        return SecName;
    }

    public Long getSex_id() {
        return Sex_id;
    }

    public String getShortName() {
        return ShortName;
    }

    public String getStatus() {
        return Status;
    }

    public String getSurName() {
        return SurName;
    }

    public Long getVideoSettings_id() {
        return VideoSettings_id;
    }
    // Online-статус контакта
    public boolean isOnline(){
        // A null or empty status gives false. Otherwise only an exact, case-sensitive match of
        // "online" counts, so "Online" or "online " give false.
        if (!TextUtils.isEmpty(getStatus()) && getStatus().compareTo("online") == 0) {
            return true;
        }
        return false;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public void setContact_Description(String contact_Description) {
        Contact_Description = contact_Description;
    }

    public void setFirName(String firName) {
        FirName = firName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public void setHasCamera(Long hasCamera) {
        this.hasCamera = hasCamera;
    }

    public void setLogin(String login) {
        Login = login;
    }

    public void setPmUserContacts_id(Long pmUserContacts_id) {
        this.pmUserContacts_id = pmUserContacts_id;
    }

    public void setPmUser_id(Long pmUser_id) {
        this.pmUser_id = pmUser_id;
    }

    public void setSecName(String secName) {
        SecName = secName;
    }

    public void setSex_id(Long sex_id) {
        Sex_id = sex_id;
    }

    public void setShortName(String shortName) {
        ShortName = shortName;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setSurName(String surName) {
        SurName = surName;
    }

    public void setVideoSettings_id(Long videoSettings_id) {
        VideoSettings_id = videoSettings_id;
    }
}
