package com.zaltalor.kvrachu.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.HeartListener;
import com.ZalteVia.activity.Connect;
import com.ZalteVia.activity.MainReceiver;
import com.garmetor.wristband.WristbandApplication;
import com.iConnectionState;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.Device;
import com.zaltalor.kvrachu.ui.activities.LoginActivity;
import com.zaltalor.kvrachu.ui.dialog.AndMeasurementDialogFragment;

import org.junit.Test;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 2 and 3 as far as the device classes go: each kind of device measures through the app's own
 * connection and receiver classes (ZalteVia and CALDENIA Connect/MainReceiver, the AND dialog), and
 * the reading shown is the one the device stand-in measured.
 */
public class MeasurementTest extends DevicesTestBase {

    private final List<String> states = new ArrayList<>();
    private final List<String> readings = new ArrayList<>();
    private final iConnectionState state = (connection, address, name, vendor) -> states.add(vendor + " " + connection);
    private final HeartListener listener = readings::add;

    @Test
    public void eachKindOfDeviceMeasures() {
        inRange(WATCH, "121/79/71");
        inRange(BAND, "126/84/66");
        inRange(MONITOR, "118/76/64");
        LoginActivity activity = launch(LoginActivity.class);

        // The watch: connect and password check, then pressure and pulse.
        MainReceiver watch = new MainReceiver(activity);
        new Connect(activity, state).sendBroadCastToUSForConnect(WATCH);
        waitUntil(() -> states.contains("zaltevia success"));
        watch.ListenBp(listener);
        // A second tap while the pressure runs measures it again for the new listener.
        idle();
        watch.ListenBp(listener);
        assertEquals("121;79", reading());
        watch.StopListenBp();
        watch.ListenRate(listener);
        assertEquals("71", reading());
        watch.StopListenRate();

        // The wristband: bind and config, then pressure, pulse and pressure again.
        WristbandApplication.init(activity.getApplication());
        com.CALDENIA.MainReceiver band = new com.CALDENIA.MainReceiver(activity);
        new com.CALDENIA.Connect(activity, state).sendBroadCastToUSForConnect(BAND);
        waitUntil(() -> states.contains("caldenia success"));
        band.ListenBp(listener);
        assertEquals("126;84", reading());
        band.StopListenBp();
        idle();
        band.ListenRate(listener);
        assertEquals("66", reading());
        band.StopListenRate();
        idle();
        band.ListenBp(listener);
        // A second tap while the pressure runs leaves it running.
        idle();
        band.ListenBp(listener);
        assertEquals("126;84", reading());
        band.StopListenBp();

        // The monitor, in its dialog; Add hands on the reading.
        Added added = new Added();
        EventBus.getDefault().register(added);
        AndMeasurementDialogFragment.newInstance(new Device(1, MONITOR, "UA-651", "and", true), null)
                .show(activity.getSupportFragmentManager(), "HtmlDialogFragment");
        Dialog dialog = dialog(activity, "HtmlDialogFragment").getDialog();
        assertEquals("118/76/64", monitorReading(dialog));
        click(dialog.findViewById(R.id.add_button));
        EventBus.getDefault().unregister(added);
        assertEquals("[118.0;76.0;64.0]", added.results.toString());
    }

    @Test
    public void devicesThatAreNotThereFail() {
        LoginActivity activity = launch(LoginActivity.class);
        MainReceiver watch = new MainReceiver(activity);
        new Connect(activity, state).sendBroadCastToUSForConnect(ABSENT);
        waitUntil(() -> states.contains("zaltevia zaltevia_fail"));
        watch.ListenRate(listener);

        WristbandApplication.init(activity.getApplication());
        com.CALDENIA.MainReceiver band = new com.CALDENIA.MainReceiver(activity);
        new com.CALDENIA.Connect(activity, state).sendBroadCastToUSForConnect(ABSENT);
        waitUntil(() -> states.contains("caldenia caldenia_fail"));
        band.ListenBp(listener);

        AndMeasurementDialogFragment.newInstance(new Device(1, ABSENT, "UA-651", "and", true), null)
                .show(activity.getSupportFragmentManager(), "HtmlDialogFragment");
        Dialog dialog = dialog(activity, "HtmlDialogFragment").getDialog();
        click(dialog.findViewById(R.id.activate_button));
        for (int i = 0; i < 20; i++) {
            idle();
        }
        assertTrue(readings.isEmpty());
        assertEquals("", text(dialog, R.id.systolic));
        assertEquals("Остановить", text(dialog, R.id.activate_button));
    }

    /** The readings the dialog hands on. */
    public static class Added {
        final List<String> results = new ArrayList<>();

        public void onEventMainThread(AndMeasurementDialogFragment.AndMeasurementDialogFragmentEvent event) {
            results.add(event.getResult());
        }
    }

    private String reading() {
        waitUntil(() -> !readings.isEmpty());
        return readings.remove(0);
    }
}
