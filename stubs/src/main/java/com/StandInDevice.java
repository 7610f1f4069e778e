// Not a vendor class: the setting behind the three measuring-device stand-ins (the ZalteVia watch
// behind com.ZalteVia.ble.BluetoothService, the wristband behind
// com.garmetor.wristband.ble.connector.BluetoothConnector and the blood pressure monitor behind
// com.AND.BPMManager). No device and no radio is rebuilt: a device is in range when the system
// property kvrachu.device.<ADDRESS> holds the reading it will measure, "systolic/diastolic/pulse"
// (for example -Dkvrachu.device.A4:C1:38:00:00:01=120/80/72); any other address is a device that
// is not there.
package com;

import java.util.Locale;

public final class StandInDevice {
    public static final String PROPERTY = "kvrachu.device.";

    public final String address;
    public final int systolic;
    public final int diastolic;
    public final int pulse;

    private StandInDevice(String address, int systolic, int diastolic, int pulse) {
        this.address = address;
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.pulse = pulse;
    }

    /**
     * @return the device in range at the address, or null when none is
     */
    public static StandInDevice find(String address) {
        if (address == null) {
            return null;
        }
        String key = address.toUpperCase(Locale.ROOT);
        String value = System.getProperty(PROPERTY + key);
        if (value == null) {
            return null;
        }
        String[] parts = value.trim().split("\\s*/\\s*");
        return new StandInDevice(key, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    /**
     * A further property of this device, kvrachu.device.<ADDRESS>.<name>, or the default.
     */
    public String option(String name, String defaultValue) {
        return System.getProperty(PROPERTY + address + "." + name, defaultValue);
    }
}
