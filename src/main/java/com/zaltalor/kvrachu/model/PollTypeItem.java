/*
 * Describes one poll type and, optionally, a person's poll of that type, all fields marked @Expose
 * for Gson. Three constructors fill different subsets: the eight-argument one sets everything, the
 * four-argument one leaves the date, status, action and person unset, and the three-argument one
 * also omits the person-poll id. Any field a constructor skips stays null until a setter or Gson
 * fills it. The date, status and action are plain strings with no parsing here.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PollTypeItem {
    @Expose
    @SerializedName("PersonPoll_id")
    private Long personPollId;
    @Expose
    @SerializedName("PollType_id")
    private Long pollTypeId;
    @Expose
    @SerializedName("PollType_Name")
    private String pollTypeName;
    @Expose
    @SerializedName("PollType_SysNick")
    private String pollTypeSysNick;

    /**
     * Kept as the raw string from the payload; no format is enforced or checked.
     */
    @Expose
    @SerializedName("PersonPoll_Date")
    private String personPollDate;
    @Expose
    @SerializedName("PersonPollStatus_Name")
    private String personPollStatusName;
    @Expose
    @SerializedName("PersonPollAction_Name")
    private String personPollActionName;
    @Expose
    @SerializedName("Person_id")
    private Long personId;

    /**
     * Leaves the date, status name, action name and person id null, so their getters return null
     * for items built here.
     */
    public PollTypeItem(Long personPollId, Long pollTypeId, String pollTypeName, String pollTypeSysNick) {
        this.personPollId = personPollId;
        this.pollTypeId = pollTypeId;
        this.pollTypeName = pollTypeName;
        this.pollTypeSysNick = pollTypeSysNick;
    }

    /**
     * The parameter order differs from the field order: the date comes third, before the type name
     * and nickname. Five of the parameters are Strings, so a misordered call compiles and silently
     * puts values in the wrong fields.
     */
    public PollTypeItem(Long personPollId, Long pollTypeId, String personPollDate, String pollTypeName, String pollTypeSysNick, String personPollStatusName, String personPollActionName, Long personId) {
        this.personPollId = personPollId;
        this.pollTypeId = pollTypeId;
        this.personPollDate = personPollDate;
        this.pollTypeName = pollTypeName;
        this.pollTypeSysNick = pollTypeSysNick;
        this.personPollStatusName = personPollStatusName;
        this.personPollActionName = personPollActionName;
        this.personId = personId;
    }

    /**
     * Overloads the four-argument form by count alone; items built here have a null personPollId
     * as well as null person data.
     */
    public PollTypeItem(Long pollTypeId, String pollTypeName, String pollTypeSysNick) {
        this.pollTypeId = pollTypeId;
        this.pollTypeName = pollTypeName;
        this.pollTypeSysNick = pollTypeSysNick;
    }

    public Long getPersonId() {
        return personId;
    }

    public String getPersonPollActionName() {
        return personPollActionName;
    }

    public String getPersonPollDate() {
        return personPollDate;
    }

    public Long getPersonPollId() {
        return personPollId;
    }

    public String getPersonPollStatusName() {
        return personPollStatusName;
    }

    public Long getPollTypeId() {
        return pollTypeId;
    }

    public String getPollTypeName() {
        return pollTypeName;
    }

    public String getPollTypeSysNick() {
        return pollTypeSysNick;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public void setPersonPollActionName(String personPollActionName) {
        this.personPollActionName = personPollActionName;
    }

    public void setPersonPollDate(String personPollDate) {
        this.personPollDate = personPollDate;
    }

    public void setPersonPollId(Long personPollId) {
        this.personPollId = personPollId;
    }

    public void setPersonPollStatusName(String personPollStatusName) {
        this.personPollStatusName = personPollStatusName;
    }

    public void setPollTypeId(Long pollTypeId) {
        this.pollTypeId = pollTypeId;
    }

    public void setPollTypeName(String pollTypeName) {
        this.pollTypeName = pollTypeName;
    }

    public void setPollTypeSysNick(String pollTypeSysNick) {
        this.pollTypeSysNick = pollTypeSysNick;
    }
}
