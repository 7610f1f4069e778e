/*
 * Maps one notification object from the server's JSON onto typed fields through Gson
 * SerializedName keys. The getters and setters only read and write those fields. There is no
 * Expose here, so the class is filled under default Gson rules. Every field is a boxed type and
 * stays null when its key is missing.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

public class ServerNotify {

    @SerializedName("id")
    private Long notifyId;

    @SerializedName("type_id")
    private Integer typeID;

    @SerializedName("type_name")
    private String typeName;

    /**
     * Holds the raw text of the date key; nothing in this class parses it.
     */
    @SerializedName("date")
    private String dt;

    @SerializedName("message")
    private String notifyMessage;

    @SerializedName("push_count")
    private Integer unreadPush;

    /**
     * An Integer rather than a boolean, matching the numeric is_read value. Callers compare it
     * themselves and must allow for null.
     */
    @SerializedName("is_read")
    private Integer isRead;

    public String getDt() {
        return dt;
    }

    public Integer getIsRead() {
        return isRead;
    }

    public Long getNotifyId() {
        return notifyId;
    }

    public String getNotifyMessage() {
        return notifyMessage;
    }

    public Integer getTypeID() {
        return typeID;
    }

    public String getTypeName() {
        return typeName;
    }

    public Integer getUnreadPush() {
        return unreadPush;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }

    public void setNotifyId(Long notifyId) {
        this.notifyId = notifyId;
    }

    public void setNotifyMessage(String notifyMessage) {
        this.notifyMessage = notifyMessage;
    }

    public void setTypeID(Integer typeID) {
        this.typeID = typeID;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUnreadPush(Integer unreadPush) {
        this.unreadPush = unreadPush;
    }
}
