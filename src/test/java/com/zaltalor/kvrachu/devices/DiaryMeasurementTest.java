package com.zaltalor.kvrachu.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ZalteVia.activity.MainReceiver;
import com.garmetor.wristband.WristbandApplication;
import com.google.gson.JsonArray;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.HealthDBHelper;
import com.zaltalor.kvrachu.model.Device;
import com.zaltalor.kvrachu.ui.activities.HealthActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;
import com.zaltalor.kvrachu.ui.fragment.HealthFragment;
import com.zaltalor.kvrachu.util.PrefUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Jobs 1-3 from the diary: the person's paired device is connected when the diary opens, and the
 * pulse and pressure cards measure with it (the watch or the wristband: the reading to confirm;
 * the monitor: its own dialog), and a confirmed reading is stored and plotted. A device that is not
 * there ends in the diary's failure message.
 */
public class DiaryMeasurementTest extends DevicesTestBase {

    private static final long MARIA = 102;

    @Test
    public void theWatchIsConnectedWhenTheDiaryOpensAndMeasures() throws Exception {
        List<String> watch = new ArrayList<>();
        IntentFilter filter = new IntentFilter("bbc_connecting_device_success");
        filter.addAction("bbc_server_problem");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                watch.add(intent.getAction());
            }
        }, filter);
        paired(WATCH, "zaltevia");
        StartActivityTab home = esiaHome();

        // The watch is not there: the connection fails unseen, and the reading never comes.
        HealthActivity diary = diary(home, "Иванова Мария");
        waitUntil(() -> watch.contains("bbc_server_problem") && card(diary, "Пульс") != null);
        measure(diary, "Пульс");
        assertEquals(View.VISIBLE, diary.findViewById(R.id.layout_progress).getVisibility());
        // The diary gives up after 40 s; its timer's task is run here instead of waiting.
        HealthFragment health = (HealthFragment) diary.getSupportFragmentManager().findFragmentByTag("HealthFragment");
        Field timer = HealthFragment.class.getDeclaredField("mTimer");
        timer.setAccessible(true);
        ((Timer) timer.get(health)).cancel();
        health.stopAllAction();
        dialogWithText("Ошибка в получении данных. Пожалуйста, попробуйте еще раз").dismiss();
        assertEquals(View.INVISIBLE, diary.findViewById(R.id.layout_progress).getVisibility());

        // A reading still pending when the diary goes away waits: it starts again when the diary
        // comes back, and gives up when the diary is left.
        measure(diary, "Пульс");
        Timer paused = (Timer) timer.get(health);
        back(diary);
        Timer pending = (Timer) timer.get(health);
        assertTrue(cancelled(paused) && pending != null && !cancelled(pending));
        assertEquals(View.VISIBLE, diary.findViewById(R.id.layout_progress).getVisibility());
        diary.finish();
        back(home);
        assertTrue(cancelled(pending));

        // Now the watch is there: opening the diary again connects it.
        inRange(WATCH, "121/79/71");
        HealthActivity again = diary(home, "Иванова Мария");
        waitUntil(() -> watch.contains("bbc_connecting_device_success") && card(again, "Пульс") != null);
        watch.clear();
        assertEquals("Ваш пульс: 71", confirm(again, "Пульс", "{person_heart_beating=71}", "71.0"));
        // Once the reading is stored the diary is opened anew, and it connects the watch again.
        waitUntil(() -> watch.contains("bbc_connecting_device_success"));
        assertEquals("Ваше давление: 121/79", confirm(again, "Артериальное давление",
                "{diastolic_blood_pressure=79, systolic_blood_pressure=121}", "121/79"));

        // A pressure of 20/30 is a failed measurement.
        inRange(WATCH, "20/30/71");
        watch.clear();
        again.finish();
        HealthActivity third = diary(back(home), "Иванова Мария");
        waitUntil(() -> watch.contains("bbc_connecting_device_success") && card(third, "Пульс") != null);
        measure(third, "Артериальное давление");
        dialogWithText("Ошибка в получении данных. Пожалуйста, попробуйте еще раз");

        // Each diary's receiver of the Bluetooth state went with its screen.
        third.finish();
        back(home);
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(receiver.getIntentFilter().hasAction(BluetoothAdapter.ACTION_STATE_CHANGED)
                    && receiver.getBroadcastReceiver().getClass().getEnclosingClass() == MainReceiver.class);
        }
    }

    @Test
    public void theWristbandIsConnectedWhenTheDiaryOpensAndMeasures() throws Exception {
        inRange(BAND, "126/84/66");
        paired(BAND, "caldenia");
        HealthActivity diary = diary(esiaHome(), "Иванова Мария");
        waitUntil(() -> card(diary, "Пульс") != null && WristbandApplication.getDeviceConnector().isConnect());
        assertEquals("Ваше давление: 126/84", confirm(diary, "Артериальное давление",
                "{diastolic_blood_pressure=84, systolic_blood_pressure=126}", "126/84"));
        assertEquals("Ваш пульс: 66", confirm(diary, "Пульс", "{person_heart_beating=66}", "66.0"));
    }

    @Test
    public void theMonitorMeasuresFromThePressureCard() throws Exception {
        inRange(MONITOR, "118/76/64");
        HealthActivity diary = diary(esiaHome(), "Иванова Мария");
        waitUntil(() -> card(diary, "Артериальное давление") != null);
        click(card(diary, "Артериальное давление").findViewById(R.id.submenu));
        tapMenu(R.id.action_and);
        assertEquals("Подключите тонометр в настройках", ShadowToast.getTextOfLatestToast());

        paired(MONITOR, "and");
        click(card(diary, "Артериальное давление").findViewById(R.id.submenu));
        tapMenu(R.id.action_and);
        Dialog monitor = dialog(diary, "HtmlDialogFragment").getDialog();
        assertEquals("118/76/64", monitorReading(monitor));
        click(monitor.findViewById(R.id.add_button));
        assertFalse(monitor.isShowing());
        stored(diary, "Артериальное давление",
                "{diastolic_blood_pressure=76.0, person_heart_beating=64.0, systolic_blood_pressure=118.0}", "118/76");

        // The monitor measures pressure only.
        click(card(diary, "Пульс").findViewById(R.id.submenu));
        assertThrows(AssertionError.class, () -> tapMenu(R.id.action_and));
    }

    /** Whether the timer is cancelled: a cancelled timer takes no more tasks. */
    private static boolean cancelled(Timer timer) {
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 40000);
            return false;
        } catch (IllegalStateException cancelled) {
            return true;
        }
    }

    /** Pairs the device at the address with Maria, as the settings do. */
    private static void paired(String address, String type) {
        PrefUtils.setDevices(RuntimeEnvironment.getApplication(), new Device(MARIA, address, "device", type, true));
    }

    /** Measures with the paired device from the card's menu. */
    private void measure(HealthActivity diary, String card) {
        click(card(diary, card).findViewById(R.id.submenu));
        tapMenu(R.id.action_write);
    }

    /** Measures, then confirms the reading shown, which is returned once it is stored with the values and plotted. */
    private String confirm(HealthActivity diary, String card, String values, String plotted) {
        measure(diary, card);
        Dialog reading = dialog(diary, "VerifyCodeDialogFragment").getDialog();
        String shown = text(reading, R.id.lable_text) + " " + text(reading, R.id.booking_number);
        click(reading.findViewById(R.id.md_buttonDefaultPositive));
        stored(diary, card, values, plotted);
        return shown;
    }

    /** Waits until Maria's newest measurement on the stand-in has the values, none is left locally, and the card plots it last. */
    private void stored(HealthActivity diary, String card, String values, String plotted) {
        JsonArray records = standIn.store.diaries.get(String.valueOf(MARIA)).getAsJsonArray("measures");
        waitUntil(() -> values.equals(values(records.get(records.size() - 1).getAsJsonObject()))
                && new HealthDBHelper(RuntimeEnvironment.getApplication()).getAllMeasures(MARIA).isEmpty()
                && card(diary, card) != null && plotted(card(diary, card).findViewById(R.id.chart1)).endsWith(plotted)
                && diary.findViewById(R.id.layout_progress).getVisibility() == View.INVISIBLE);
    }
}
