/*
 * Signs in through the state-services page and opens the health diary for the second person on the
 * hub's sheet. It then checks what each card plots against the readings the store serves. It also
 * drives one blood-pressure reading through the submenu's edit and delete. After each change the
 * test reads `standIn.store.diaries.get("102")` back, so the stored record matches what the screen
 * shows. Every assertion waits first for visible text or chart entries, because the diary fills in
 * after it opens.
 */
package com.zaltalor.kvrachu.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.activities.HealthActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The diary's cards and the measurements behind them. */
public class MeasureTest extends HealthTestBase {

    @Test
    public void cardsPlotTheServedMeasurementsOldestFirst() throws Exception {
        HealthActivity diary = diary(esiaHome(), "Иванова Мария");
        // Waits only on the temperature card having entries. The pressure and pulse cards are
        // asserted straight after, so they must be filled by the same time.
        waitUntil(() -> card(diary, "Температура тела") != null && !plotted(card(diary, "Температура тела").findViewById(R.id.chart1)).isEmpty());
        // Candle entries print as rounded high/low and run oldest first, so 112/72 is the older
        // reading and 118/76 the newest.
        assertEquals("112/72 118/76", plotted(card(diary, "Артериальное давление").findViewById(R.id.chart1)));
        // Line entries print the float value, hence "90.0" rather than "90".
        assertEquals("90.0 84.0", plotted(card(diary, "Пульс").findViewById(R.id.chart1)));
        assertEquals("38.4 37.2", plotted(card(diary, "Температура тела").findViewById(R.id.chart1)));
        // Null means no card's header equals this indicator, so the diary has no card for it.
        assertNull(card(diary, "Самочувствие"));

        // The statistics table: ten symptoms, each a choice.
        click(diary.findViewById(R.id.fab));
        // `symptom10` is the last of the ten spinners, so its presence means the whole table is
        // laid out.
        waitUntil(() -> diary.findViewById(R.id.symptom10) != null);
        assertEquals(2, ((Spinner) diary.findViewById(R.id.symptom1)).getAdapter().getCount());
        // Index 2 is the third entry of the third symptom's adapter.
        assertEquals("Влажный", ((Spinner) diary.findViewById(R.id.symptom3)).getAdapter().getItem(2));
    }

    @Test
    public void aMeasurementIsShownByPeriodThenEditedAndDeleted() throws Exception {
        HealthActivity diary = diary(esiaHome(), "Иванова Мария");
        waitUntil(() -> card(diary, "Артериальное давление") != null
                && !plotted(card(diary, "Артериальное давление").findViewById(R.id.chart1)).isEmpty());
        // Tapping the chart opens the reading view with its period tabs ("Неделя" is one of them).
        // There the newest reading is preselected: 118 high, 76 low.
        click(card(diary, "Артериальное давление").findViewById(R.id.chart1));
        // The newest reading is selected: its values, date and time.
        waitUntil(() -> shows(diary, "Неделя") && text(diary, R.id.value1).equals("118"));
        assertEquals("76", text(diary, R.id.value2));
        assertEquals("00:10", text(diary, R.id.time));
        assertEquals(new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date()), text(diary, R.id.date));
        String id = standIn.store.diaries.get("102").getAsJsonArray("measures").get(0).getAsJsonObject()
                .get("LabelObserveChartInfo_id").getAsString();

        click(diary.findViewById(R.id.submenu));
        tapMenu(R.id.edit);
        waitUntil(() -> diary.findViewById(R.id.keyboard_agree) != null);
        assertEquals("118", text(diary, R.id.value_high));
        // Two deletes clear a two-digit field and "8", "0" are typed. The result shows up as
        // diastolic 80 while systolic stays 118, so the keypad was on the diastolic value.
        click(diary.findViewById(R.id.delete));
        click(diary.findViewById(R.id.delete));
        clickText(diary.findViewById(R.id.gridlay), "8");
        clickText(diary.findViewById(R.id.gridlay), "0");
        click(diary.findViewById(R.id.keyboard_agree));
        // Confirming the pressure opens a pulse dialog. Its negative button leaves the pulse as
        // stored: 84, the newest on the pulse chart.
        click(dialog(diary, "AddPulseDialog").getDialog().findViewById(R.id.md_buttonDefaultNegative));
        waitUntil(() -> diary.findViewById(R.id.keyboard_agree) == null && text(diary, R.id.value2).equals("80"));
        JsonObject edited = standIn.store.diaries.get("102").getAsJsonArray("measures").get(0).getAsJsonObject();
        assertEquals(id, edited.get("LabelObserveChartInfo_id").getAsString());
        // `values()` collects the values in a `TreeMap`, so they come out sorted by sysnick
        // regardless of the order the store keeps them in.
        assertEquals("{diastolic_blood_pressure=80, person_heart_beating=84, systolic_blood_pressure=118}", values(edited));

        click(diary.findViewById(R.id.submenu));
        tapMenu(R.id.delete);
        // After the delete, the card falls back to the older reading only.
        waitUntil(() -> card(diary, "Артериальное давление") != null
                && plotted(card(diary, "Артериальное давление").findViewById(R.id.chart1)).equals("112/72"));
        // Four measures remain in the store after the deletion.
        assertEquals(4, standIn.store.diaries.get("102").getAsJsonArray("measures").size());
    }

    private static String text(HealthActivity diary, int id) {
        return ((TextView) diary.findViewById(id)).getText().toString();
    }
}
