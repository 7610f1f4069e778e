package com.zaltalor.kvrachu.devices;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.AND.BPMManager;
import com.StandInDevice;
import com.ZalteVia.ble.BluetoothService;
import com.garmetor.wristband.WristbandApplication;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.health.HealthTestBase;
import com.zaltalor.kvrachu.ui.activities.HealthActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * The measuring devices' tests. The device stand-ins find a device by its setting
 * (kvrachu.device.<address>, its reading), set here per test; the phone's bonded devices are set
 * on Robolectric's Bluetooth adapter. Robolectric starts no service on bindService, so the ZalteVia
 * BLE service is created here and handed to whoever binds it, as Android would. The diary's helpers
 * (HealthTestBase) serve the measurements made from the diary.
 */
abstract class DevicesTestBase extends HealthTestBase {

    static final String WATCH = "A4:C1:38:00:00:01";
    static final String BAND = "A4:C1:38:00:00:02";
    static final String MONITOR = "A4:C1:38:00:00:03";
    static final String ABSENT = "A4:C1:38:00:00:09";

    private final Set<String> properties = new HashSet<>();
    private ServiceController<BluetoothService> service;

    @Before
    public void startBluetoothService() {
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(BluetoothService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothService.class),
                service.get().onBind(new Intent()));
    }

    /** Puts a device in range with the reading it will measure ("systolic/diastolic/pulse"). */
    protected void inRange(String address, String reading) {
        setting(StandInDevice.PROPERTY + address, reading);
    }

    protected void setting(String name, String value) {
        properties.add(name);
        System.setProperty(name, value);
    }

    /** Makes the phone's bonded Bluetooth devices these, named by the pairs (address, name). */
    protected void bonded(String... addressesAndNames) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> devices = new HashSet<>();
        for (int i = 0; i < addressesAndNames.length; i += 2) {
            BluetoothDevice device = adapter.getRemoteDevice(addressesAndNames[i]);
            shadowOf(device).setName(addressesAndNames[i + 1]);
            devices.add(device);
        }
        shadowOf(adapter).setBondedDevices(devices);
    }

    /** Starts the monitor's dialog measuring; the reading it shows, "systolic/diastolic/pulse". */
    protected String monitorReading(Dialog monitor) {
        click(monitor.findViewById(R.id.activate_button));
        waitUntil(() -> !text(monitor, R.id.systolic).isEmpty());
        return text(monitor, R.id.systolic) + "/" + text(monitor, R.id.diastolic) + "/" + text(monitor, R.id.pulse);
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Lets go of the process-wide objects that outlive a test's application: the stand-ins'
     * settings, the BLE service, the local broadcast receivers, the SDK singletons and the diary's
     * device connection.
     */
    @After
    public void releaseDevices() throws Exception {
        for (String name : properties) {
            System.clearProperty(name);
        }
        service.destroy();
        clear(LocalBroadcastManager.class, "mInstance");
        clear(WristbandApplication.class, "devicePerformer");
        clear(BPMManager.class, "managerInstance");
        HealthActivity.connection = null;
        HealthActivity.mainreceiver = null;
    }

    private static void clear(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}
