/*
 * Drives the settings screen from sign-in through the drawer to the measuring-devices page. It
 * pairs bonded Bluetooth devices to people and checks each result three ways: the recycler-view
 * rows, the per-person device list PrefUtils stores, and the device PrefUtils reports as
 * connected. pair and pickItem walk the two dialogs a pairing opens, first the device and then its
 * kind. rows reads whichever person the spinner has selected. The steps must run in this order,
 * because each later check depends on devices paired earlier.
 */
package com.zaltalor.kvrachu.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.GlobalData;
import com.zaltalor.kvrachu.model.Device;
import com.zaltalor.kvrachu.presentation.password.create.PasswordCreateActivity;
import com.zaltalor.kvrachu.ui.activities.SettingsActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;
import com.zaltalor.kvrachu.util.PrefUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Job 1, settings part: pairing a device of each kind for a person, and removing one. */
public class PairingTest extends DevicesTestBase {

    /**
     * Person ids as returned by getPersonId of the global person cards; the stored device lists
     * are keyed by them.
     */
    private static final long IVAN = 101;
    private static final long MARIA = 102;

    @Test
    public void pairsEachKindOfDeviceAndRemovesOne() {
        signIn(inRegion("Северная область"), "ivanov@example.org", "Secret1");
        // Skipping password creation lets the flow continue straight to StartActivityTab.
        click(follow(PasswordCreateActivity.class).findViewById(R.id.buttonSkip));
        StartActivityTab home = follow(StartActivityTab.class);
        // The person cards must be loaded before the spinner and rows can index into them.
        waitUntil(() -> viewWithText(home.getWindow().getDecorView(), "Иванова Мария") != null);
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        idle();
        clickText(home.findViewById(R.id.navdrawer_items_list), "Настройки");
        SettingsActivity settings = follow(SettingsActivity.class);
        clickText(settings.findViewById(R.id.settings_recycler_view), "Измерительные приборы");
        View screen = settings.getWindow().getDecorView();
        waitUntil(() -> viewWithText(screen, "Нет подключённых приборов") != null);

        // Without a bonded Bluetooth device there is nothing to pair.
        clickText(screen, "Подключить прибор");
        // No device is bonded until bonded runs, so this message appears instead of a device list.
        dialogWithText("Нет сопряжённых устройств Bluetooth").dismiss();

        // bonded takes address and name pairs.
        bonded(WATCH, "ZV-W1", BAND, "WB-10", MONITOR, "UA-651BLE");
        pair(screen, "UA-651BLE", "Тонометр AND");
        // Rows read as type, name and on or off, in stored order.
        assertEquals("[and UA-651BLE on]", rows(settings));
        // Pairing the watch lets the monitor go: the diary measures with one device a person.
        pair(screen, "ZV-W1", "Часы ZalteVia");
        // The monitor's row turns off once the watch is paired, and getConnectDevice now yields
        // the watch.
        assertEquals("[and UA-651BLE off, zaltevia ZV-W1 on]", rows(settings));
        assertEquals(WATCH, PrefUtils.getConnectDevice(settings, IVAN).getAddress());

        Spinner person = settings.findViewById(R.id.measure_devices_person);
        person.setSelection(names(person).indexOf("Иванова Мария Ивановна"));
        idle();
        // The newly selected person has no devices, so rows returns "[]" whether the stored list
        // is null or empty.
        assertEquals("[]", rows(settings));
        pair(screen, "WB-10", "Браслет CALDENIA");
        assertEquals("[caldenia WB-10 on]", rows(settings));
        assertEquals(BAND, PrefUtils.getConnectDevice(settings, MARIA).getAddress());

        // Removing Ivan's watch leaves him no device to measure with.
        person.setSelection(names(person).indexOf("Иванов Иван Петрович"));
        idle();
        RecyclerView list = settings.findViewById(R.id.measure_devices_recycler_view);
        // Child 1 is the watch row, since the monitor was paired first; tapping its icon turns it
        // off.
        click(list.getChildAt(1).findViewById(R.id.connect));
        assertEquals("[and UA-651BLE off, zaltevia ZV-W1 off]", rows(settings));
        // With both of person 101's devices off, getConnectDevice returns null, while person 102's
        // band stays connected.
        assertNull(PrefUtils.getConnectDevice(settings, IVAN));
        assertEquals(BAND, PrefUtils.getConnectDevice(settings, MARIA).getAddress());
    }

    /** Taps "connect a device", picks the bonded device and then its kind. */
    private void pair(View screen, String device, String kind) {
        clickText(screen, "Подключить прибор");
        pickItem(device);
        pickItem(kind);
    }

    private void pickItem(String text) {
        // Only the latest dialog is read, so the picks must follow each other: the device choice
        // opens the kind dialog.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // The first item whose text contains the label wins, so an item may carry more than
            // the name.
            if (String.valueOf(items.getAdapter().getItem(i)).contains(text)) {
                // The item is clicked with a freshly built view, passing its position as the id.
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                idle();
                return;
            }
        }
        // Fails the test if no item in the list matches.
        throw new AssertionError("no " + text);
    }

    /** The chosen person's devices as the diary reads them, each checked against its row. */
    private String rows(Activity settings) {
        Spinner person = settings.findViewById(R.id.measure_devices_person);
        // Assumes spinner positions line up with the order of the global person cards.
        long personId = GlobalData.getInstance().getPersonCards().get(person.getSelectedItemPosition()).getPersonId();
        List<Device> devices = PrefUtils.getDevices(settings, personId);
        RecyclerView list = settings.findViewById(R.id.measure_devices_recycler_view);
        List<String> rows = new ArrayList<>();
        // A null device list counts as no devices.
        for (int i = 0; devices != null && i < devices.size(); i++) {
            Device device = devices.get(i);
            // Stored devices and rows are compared by index, so the list order must match the
            // stored order.
            View row = list.getChildAt(i);
            assertEquals(device.getName(), ((TextView) row.findViewById(R.id.name)).getText().toString());
            // Robolectric reports which drawable resource the icon was created from.
            assertEquals(device.getConnect() ? R.drawable.ic_connect_on : R.drawable.ic_connect_off,
                    shadowOf(((ImageView) row.findViewById(R.id.connect)).getDrawable()).getCreatedFromResId());
            rows.add(device.getType() + " " + device.getName() + (device.getConnect() ? " on" : " off"));
        }
        return rows.toString();
    }

    private static List<String> names(Spinner spinner) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            names.add(String.valueOf(spinner.getAdapter().getItem(i)));
        }
        return names;
    }
}
