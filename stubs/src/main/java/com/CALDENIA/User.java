// Stand-in for the vendor SDK class com.CALDENIA.User (not served by any registry): the band user.
package com.CALDENIA;

import com.garmetor.wristband.bean.IWristbandUser;

import java.util.Date;

public class User implements IWristbandUser {
    private int id;
    /**
     * The app never sets the sex; the band gets male.
     */
    private final boolean male = true;
    private int height;
    private int weight;
    private Date birthday;
    private boolean wearLeft;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setWearLeft(boolean wearLeft) {
        this.wearLeft = wearLeft;
    }

    @Override
    public Date wristbandBirthday() {
        return birthday;
    }

    @Override
    public boolean wristbandSex() {
        return male;
    }

    @Override
    public int wristbandHeight() {
        return height;
    }

    @Override
    public int wristbandWeight() {
        return weight;
    }
}
