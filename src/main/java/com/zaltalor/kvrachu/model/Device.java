package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A paired measuring device of a person, kept in the preferences. type is the vendor: "and",
 * "zaltevia" or "caldenia"; address is its Bluetooth address.
 */
public class Device implements Serializable {

    @SerializedName("personId")
    private long personId;
    @SerializedName("address")
    private String address;
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private String type;
    @SerializedName("connect")
    private boolean connect;

    public Device(long personId, String address, String name, String type, boolean connect) {
        this.personId = personId;
        this.address = address;
        this.name = name;
        this.type = type;
        this.connect = connect;
    }

    public String getAddress() {
        return address;
    }

    public boolean getConnect() {
        return connect;
    }

    public String getName() {
        return name;
    }

    public long getPersonId() {
        return personId;
    }

    public String getType() {
        return type;
    }

    public void setConnect(boolean connect) {
        this.connect = connect;
    }
}
