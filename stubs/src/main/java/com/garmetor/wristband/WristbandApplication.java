// Stand-in for the wristband SDK's WristbandApplication facade (vendor SDK, not served by any
// registry): creates the performer, connector and scanner once and hands them out.
package com.garmetor.wristband;

import android.app.Application;

import com.garmetor.wristband.connector.DeviceConnector;
import com.garmetor.wristband.connector.IDeviceConnector;
import com.garmetor.wristband.performer.IDevicePerformer;
import com.garmetor.wristband.scanner.DeviceScanner;

public class WristbandApplication {
    private static boolean debugEnable;
    private static DevicePerformer devicePerformer;
    private static DeviceConnector deviceConnector;
    private static DeviceScanner deviceScanner;

    private WristbandApplication() {
    }

    /**
     * Later calls keep the objects made by the first one.
     */
    public static synchronized void init(Application application) {
        if (devicePerformer != null) {
            return;
        }
        devicePerformer = new DevicePerformer(application);
        deviceConnector = new DeviceConnector(devicePerformer.getApplicationLayer());
        deviceScanner = new DeviceScanner();
    }

    public static boolean isDebugEnable() {
        return debugEnable;
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static IDevicePerformer getDevicePerformer() {
        checkInit();
        return devicePerformer;
    }

    public static IDeviceConnector getDeviceConnector() {
        checkInit();
        return deviceConnector;
    }

    public static DeviceScanner getDeviceScanner() {
        checkInit();
        return deviceScanner;
    }

    private static void checkInit() {
        if (devicePerformer == null) {
            throw new IllegalStateException("WristbandApplication.init was not called");
        }
    }
}
