// Stand-in for the wristband SDK's bean.IWristbandUser (vendor SDK, not served by any registry).
package com.garmetor.wristband.bean;

import java.util.Date;

/**
 * The user data the band needs for its readings.
 */
public interface IWristbandUser {
    Date wristbandBirthday();

    /**
     * @return true for male
     */
    boolean wristbandSex();

    /**
     * @return height in cm
     */
    int wristbandHeight();

    /**
     * @return weight in kg
     */
    int wristbandWeight();
}
