package com.zaltalor.kvrachu.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.HealthDBHelper;
import com.zaltalor.kvrachu.model.HealthMeasure;
import com.zaltalor.kvrachu.model.HealthMeasureValue;
import com.zaltalor.kvrachu.ui.activities.HealthActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.List;

import stubs.BackendStandIn;

/** Adding a measurement by hand: the checks of its values, the local store and its upload. */
public class AddMeasureTest extends HealthTestBase {

    @Test
    public void aPressureReadingWithItsPulseIsCheckedStoredAndUploaded() throws Exception {
        HealthActivity diary = diary(esiaHome(), "Иванова Мария");
        addTo(diary, "Артериальное давление");
        // The digits are typed as one run, 99 and then 30: the diastolic 30 is under its 40 to 150
        // range, so the form refuses the reading and nothing is stored.
        keys(diary, "99" + "30");
        click(diary.findViewById(R.id.keyboard_agree));
        assertEquals("Значение диастолического давления должно быть в диапазоне от 40.0 до 150.0", ShadowToast.getTextOfLatestToast());
        assertTrue(local().isEmpty());

        // Four deletes clear the four digits typed before.
        for (int i = 0; i < 4; i++) {
            click(diary.findViewById(R.id.delete));
        }
        // The point key does nothing in a pressure reading.
        keys(diary, ".");
        keys(diary, "120" + "80");
        click(diary.findViewById(R.id.keyboard_agree));
        // The reading is stored locally at once, before its upload, and the pulse is offered next.
        assertEquals(1, local().size());
        click(dialog(diary, "AddPulseDialog").getDialog().findViewById(R.id.md_buttonDefaultPositive));
        String range = "Значение должно быть в диапазоне от 30.0 до 220.0";
        // An empty pulse is refused with the same range message as an out-of-range one.
        click(diary.findViewById(R.id.keyboard_agree));
        assertEquals(range, ShadowToast.getTextOfLatestToast());
        keys(diary, "250");
        // The reset makes the next check see a new toast, not the earlier one with the same text.
        ShadowToast.reset();
        click(diary.findViewById(R.id.keyboard_agree));
        assertEquals(range, ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 3; i++) {
            click(diary.findViewById(R.id.delete));
        }
        keys(diary, "75");
        click(diary.findViewById(R.id.keyboard_agree));

        waitUntil(() -> card(diary, "Пульс") != null && plotted(card(diary, "Пульс").findViewById(R.id.chart1)).equals("90.0 84.0 75.0"));
        assertEquals("112/72 118/76 120/80", plotted(card(diary, "Артериальное давление").findViewById(R.id.chart1)));
        assertTrue(local().isEmpty());
        JsonObject stored = newest();
        // Pressure and pulse go up as one record carrying all three values.
        assertEquals("{diastolic_blood_pressure=80, person_heart_beating=75, systolic_blood_pressure=120}", values(stored));
    }

    @Test
    public void aMeasurementMadeWhileTheServerIsDownIsSentWhenTheDiaryOpensAgain() throws Exception {
        StartActivityTab home = esiaHome();
        HealthActivity diary = diary(home, "Иванова Мария");
        waitUntil(() -> card(diary, "Температура тела") != null);
        int port = URI.create(standIn.baseUrl()).getPort();
        BackendStandIn before = standIn;
        standIn.stop();
        addTo(diary, "Температура тела");
        keys(diary, "36.6");
        click(diary.findViewById(R.id.keyboard_agree));
        // The form closes even though the upload cannot reach the server, which leaves the reading
        // in the local store.
        waitUntil(() -> diary.findViewById(R.id.keyboard_agree) == null);
        List<HealthMeasure> pending = local();
        assertEquals(1, pending.size());
        assertEquals("36.6", pending.get(0).getMeasures().get(0).getLabelObserveChartMeasure_Value());

        standIn = BackendStandIn.start(port, null);
        standIn.store.sessions.putAll(before.store.sessions);
        diary.finish();
        // Reopening the diary is what sends the pending reading.
        HealthActivity again = diary(back(home), "Иванова Мария");
        waitUntil(() -> card(again, "Температура тела") != null
                && plotted(card(again, "Температура тела").findViewById(R.id.chart1)).equals("38.4 37.2 36.6"));
        // The upload and the fetch run side by side: the fetch may come back first.
        waitUntil(() -> local().isEmpty());
        assertEquals("{person_temperature=36.6}", values(newest()));
    }

    @Test
    public void aMeasurementTheServerRefusesStaysStored() throws Exception {
        // A date in a form the server does not read: it refuses the upload.
        HealthMeasure refused = new HealthMeasure("2025-02-10 08:30", null,
                List.of(new HealthMeasureValue("person_temperature", "36.6")));
        // The measurement is stored locally before sign-in, so opening the diary tries to upload
        // it.
        new HealthDBHelper(RuntimeEnvironment.getApplication()).addMeasure(refused, 102L);
        HealthActivity diary = diary(esiaHome(), "Иванова Мария");
        waitUntil(() -> card(diary, "Температура тела") != null);
        answered();
        assertEquals(1, local().size());
    }

    /** Opens the card's menu and its "add" entry. */
    private void addTo(HealthActivity diary, String indicator) {
        waitUntil(() -> card(diary, indicator) != null);
        click(card(diary, indicator).findViewById(R.id.submenu));
        tapMenu(R.id.action_add_alarm);
        // The form counts as open once its agree key exists.
        waitUntil(() -> diary.findViewById(R.id.keyboard_agree) != null);
    }

    /** Taps the keys of the form's keypad. */
    private void keys(HealthActivity diary, String keys) {
        View keypad = diary.findViewById(R.id.gridlay);
        for (char key : keys.toCharArray()) {
            // Each character is a key found by its label, so "." taps the point key.
            clickText(keypad, String.valueOf(key));
        }
    }

    /** Maria's measurements still in the local store. */
    private static List<HealthMeasure> local() {
        return new HealthDBHelper(RuntimeEnvironment.getApplication()).getAllMeasures(102L);
    }

    /** Maria's last stored measurement on the stand-in. */
    private JsonObject newest() {
        com.google.gson.JsonArray records = standIn.store.diaries.get("102").getAsJsonArray("measures");
        return records.get(records.size() - 1).getAsJsonObject();
    }
}
