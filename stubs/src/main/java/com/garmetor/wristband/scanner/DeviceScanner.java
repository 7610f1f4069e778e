// Stand-in for the wristband SDK's device scanner (vendor SDK, not served by any registry; its class
// name is not known). Scanning for bands is not rebuilt: it only keeps the scan period.
package com.garmetor.wristband.scanner;

public class DeviceScanner {
    private int scanPeriods;

    /**
     * @param millis how long one scan runs
     */
    public void setScanPeriods(int millis) {
        this.scanPeriods = millis;
    }

    public int getScanPeriods() {
        return scanPeriods;
    }
}
