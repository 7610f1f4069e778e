/*
 * Carries the server's reply to saving a poll: a success flag, the saved poll id, a test result,
 * an optional profile value and a message, each bound to its JSON key by Gson. The two
 * constructors differ only in whether profileCEDZNO is given.
 */
package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SavePollItem {

    @Expose
    @SerializedName("Msg")
    private String msg;

    @Expose
    @SerializedName("PersonPoll_id")
    private String personPollId;

    /**
     * Typed as Number so it can hold an integer or a fractional JSON value. It stays null when the
     * key is absent or when the four-argument constructor is used.
     */
    @Expose
    @SerializedName("ProfileCEDZNO")
    private Number profileCEDZNO;

    /**
     * Primitive, so a missing key leaves it false rather than null.
     */
    @Expose
    @SerializedName("success")
    private boolean success;

    /**
     * Primitive int, so a missing key yields 0, which cannot be told apart from a real result of
     * 0.
     */
    @Expose
    @SerializedName("TestResult")
    private int testResult;

    public SavePollItem(String personPollId, boolean success, int testResult, Number profileCEDZNO, String msg) {
        this.personPollId = personPollId;
        this.success = success;
        this.testResult = testResult;
        this.profileCEDZNO = profileCEDZNO;
        this.msg = msg;
    }

    /**
     * Leaves profileCEDZNO null, so getProfileCEDZNO callers must handle null.
     */
    public SavePollItem(String personPollId, boolean success, int testResult, String msg) {
        this.personPollId = personPollId;
        this.success = success;
        this.testResult = testResult;
        this.msg = msg;
    }


    public String getMsg() {
        return msg;
    }

    public String getPersonPollId() {
        return personPollId;
    }

    public Number getProfileCEDZNO() {
        return profileCEDZNO;
    }

    public int getTestResult() {
        return testResult;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPersonPollId(String personPollId) {
        this.personPollId = personPollId;
    }

    public void setProfileCEDZNO(Number profileCEDZNO) {
        this.profileCEDZNO = profileCEDZNO;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTestResult(int testResult) {
        this.testResult = testResult;
    }
}
