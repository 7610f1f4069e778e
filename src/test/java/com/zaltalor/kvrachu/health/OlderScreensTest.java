/*
 * Opens the history screen and the indicator-choice screen with explicit intents from an already
 * open diary. Readings are passed as Gson JSON in the `data_string` extra, newest first. For line
 * charts, the expected tab contents are computed from the current clock by calendar day, week and
 * month. For candle charts, the offsets are chosen so the results are fixed. The choice screen
 * then adds an indicator for person 101 and enters a reading for it through a spinner. `tab()`
 * switches the pager and finds the page fragment by its `period` argument.
 */
package com.zaltalor.kvrachu.health;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.HealthMeasure;
import com.zaltalor.kvrachu.model.HealthMeasureValue;
import com.zaltalor.kvrachu.ui.activities.HealthActivity;
import com.zaltalor.kvrachu.ui.activities.HealthDetailActivity;
import com.zaltalor.kvrachu.ui.activities.HealthItemsRateActivity;
import com.zaltalor.kvrachu.ui.charts.IChartFragment;
import com.zaltalor.kvrachu.util.PrefUtils;

import org.junit.Test;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The screens nothing in the app opens, started by their intents once the diary has been open: an
 * indicator's history by period, and the choice of indicators.
 */
public class OlderScreensTest extends HealthTestBase {

    /**
     * `HOUR` is a long, so `DAY` (86,400,000) and its multiples are computed without int overflow.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    private static final long DAY = 24 * HOUR;

    @Test
    public void theHistoryGroupsReadingsByPeriodAndTheChoiceOpensTheDiary() throws Exception {
        HealthActivity diary = diary(esiaHome(), "Иванова Мария");
        waitUntil(() -> card(diary, "Пульс") != null);

        // A line chart's tabs: the readings of the current day, week and month, oldest first.
        long now = System.currentTimeMillis();
        // Offsets back from now. Reading i gets value 71+i, so 71 is the newest and 75 is 40 days
        // old.
        long[] ago = {0, DAY, 3 * DAY, 10 * DAY, 40 * DAY};
        List<HealthMeasure> pulse = new ArrayList<>();
        for (int i = 0; i < ago.length; i++) {
            pulse.add(measure(now - ago[i], "person_heart_beating", String.valueOf(71 + i)));
        }
        HealthDetailActivity history = history(diary, "Пульс", pulse);
        // Calendar fields for the pager's tabs 0, 1 and 2: day, week, month.
        int[] fields = {Calendar.DAY_OF_YEAR, Calendar.WEEK_OF_YEAR, Calendar.MONTH};
        for (int period = 0; period < 3; period++) {
            StringBuilder expected = new StringBuilder();
            // Walks from the oldest reading to the newest, so the expected string runs oldest
            // first, like the chart. Worked example for a run on the 15th of a month: the day tab
            // is "71.0", since one day back is always another day. The month tab is "74.0 73.0
            // 72.0 71.0", because the 10-day-old reading is still in the month and the 40-day-old
            // one is not.
            for (int i = ago.length - 1; i >= 0; i--) {
                // Week boundaries follow the default `Calendar`'s locale and time zone, the same
                // ones `measure()` formats with.
                if (same(now, now - ago[i], fields[period])) {
                    expected.append(expected.length() > 0 ? " " : "").append(71 + i).append(".0");
                }
            }
            assertEquals(expected.toString(), tab(history, period));
        }
        // The value view shows the newest reading, 71.
        assertEquals("71", ((android.widget.TextView) history.findViewById(R.id.value)).getText().toString());
        // Finished so the next history screen starts fresh with its own readings.
        history.finish();

        // A candle chart's tabs: the readings within a day, a week and 30 days of the newest.
        long[] back = {0, 20 * HOUR, 3 * DAY, 10 * DAY, 40 * DAY};
        // Candle tabs count back from the newest reading rather than by calendar. Day: 0h and 20h
        // give "125/85 120/80". Week: adds the 3-day-old 130/90. 30 days: adds the 10-day-old
        // 135/95. The 40-day-old reading never appears.
        List<HealthMeasure> pressure = new ArrayList<>();
        for (int i = 0; i < back.length; i++) {
            HealthMeasure m = measure(now - back[i], "systolic_blood_pressure", String.valueOf(120 + 5 * i));
            // Each pressure reading carries a second value, the diastolic, next to the systolic.
            m.getMeasures().add(new HealthMeasureValue("diastolic_blood_pressure", String.valueOf(80 + 5 * i)));
            pressure.add(m);
        }
        history = history(back(diary), "Артериальное давление", pressure);
        assertEquals("125/85 120/80", tab(history, 0));
        assertEquals("130/90 125/85 120/80", tab(history, 1));
        assertEquals("135/95 130/90 125/85 120/80", tab(history, 2));
        history.finish();

        // Indicators without readings: both kinds of chart open and plot nothing.
        history = history(back(diary), "Пульс", new ArrayList<>());
        // An empty reading list still opens the screen; the chart has no data, so `plotted()`
        // gives "".
        assertEquals("", tab(history, 2));
        history.finish();
        history = history(back(diary), "Артериальное давление", new ArrayList<>());
        assertEquals("", tab(history, 2));
        history.finish();

        // The choice of indicators for Ivan, opened first: once saved, his diary shows their cards.
        Intent choice = new Intent(diary, HealthItemsRateActivity.class)
                .putExtra("ARG_ID", 101L)
                .putExtra("ARG_ID2", (Serializable) PrefUtils.getRates(diary))
                .putExtra("ARG_ID3", true);
        // Opens the choice screen for person id 101, with the rates list read from `PrefUtils`.
        back(diary).startActivity(choice);
        HealthItemsRateActivity rates = follow(HealthItemsRateActivity.class);
        waitUntil(() -> shows(rates, "Самочувствие"));
        clickText(rates.findViewById(R.id.recycler_view), "Самочувствие");
        click(rates.findViewById(R.id.save));
        // After saving, the choice screen itself shows the diary's cards. `card()` looks them up
        // under `R.id.tab`, so the wait holds until both the new card and an existing one are
        // there.
        waitUntil(() -> card(rates, "Самочувствие") != null && card(rates, "Пульс") != null);
        // The store now holds five rates for person 101.
        assertEquals(5, standIn.store.diaries.get("101").getAsJsonArray("rates").size());

        // An indicator with a list of choices is added by picking one; its card plots the choice.
        click(card(rates, "Самочувствие").findViewById(R.id.submenu));
        // This submenu item opens the entry form that has the spinner and keypad confirm button.
        tapMenu(R.id.action_add_alarm);
        waitUntil(() -> rates.findViewById(R.id.keyboard_agree) != null);
        ((Spinner) rates.findViewById(R.id.spinner)).setSelection(1);
        // Selecting spinner position 1 makes the card plot 2.0.
        click(rates.findViewById(R.id.keyboard_agree));
        waitUntil(() -> card(rates, "Самочувствие") != null && plotted(card(rates, "Самочувствие").findViewById(R.id.chart1)).equals("2.0"));
    }

    /**
     * Dates are formatted to the minute in the default locale, so readings closer than a minute
     * would carry the same time.
     */
    private static HealthMeasure measure(long at, String rate, String value) {
        String date = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(at);
        return new HealthMeasure(date, null, new ArrayList<>(Arrays.asList(new HealthMeasureValue(rate, value))));
    }

    /**
     * True when both instants share the year and the given field. The year check stops, for
     * example, the same week number in different years from counting as the same week.
     */
    private static boolean same(long a, long b, int field) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(a);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(b);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) && first.get(field) == second.get(field);
    }

    /** Opens the history screen of the indicator with the readings (newest first, as the server gives them). */
    private HealthDetailActivity history(HealthActivity diary, String indicator, List<HealthMeasure> readings) {
        // `person_id` is 102, `type_id` carries the indicator's header text, and the readings go
        // in as JSON.
        diary.startActivity(new Intent(diary, HealthDetailActivity.class)
                .putExtra("person_id", 102L)
                .putExtra("type_id", indicator)
                .putExtra("data_string", new Gson().toJson(readings)));
        return follow(HealthDetailActivity.class);
    }

    /** What the tab's chart plots. */
    private String tab(HealthDetailActivity history, int period) {
        ((ViewPager) history.findViewById(R.id.pager)).setCurrentItem(period);
        // Idle lets the pager create the selected page's fragment and its view before the search.
        idle();
        for (Fragment page : history.getSupportFragmentManager().getFragments()) {
            // Matches on the `period` argument rather than list position, since the fragment
            // manager can also hold neighbouring pages.
            if (page instanceof IChartFragment && page.getView() != null && page.getArguments().getInt("period") == period) {
                return plotted(page.getView().findViewById(R.id.chart1));
            }
        }
        throw new AssertionError("no page " + period);
    }
}
