package com.zaltalor.kvrachu.health;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.google.gson.JsonObject;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.StandInTestBase;
import com.zaltalor.kvrachu.presentation.password.create.PasswordCreateActivity;
import com.zaltalor.kvrachu.ui.activities.HealthActivity;
import com.zaltalor.kvrachu.ui.activities.LoginActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.TreeMap;

/** The health diary's tests: a sign-in through the state services' page, which the diary needs, and its menus. */
public abstract class HealthTestBase extends StandInTestBase {

    /** Signs Ivanov in through the state services' page (the stand-in's), skips the PIN and waits for the hub. */
    protected StartActivityTab esiaHome() throws Exception {
        LoginActivity login = region();
        signInOnEsiaPage(login, "ivanov@example.org", "Secret1");
        click(follow(PasswordCreateActivity.class).findViewById(R.id.buttonSkip));
        return follow(StartActivityTab.class);
    }

    /** The login screen of the northern region, with its configuration in. */
    protected LoginActivity region() {
        return inRegion("Северная область");
    }

    /** Opens the diary from the hub's button for the person. */
    protected HealthActivity diary(StartActivityTab home, String person) {
        waitUntil(() -> shows(home, person));
        click(home.findViewById(R.id.healthImageView));
        clickText(dialog(home, "ChoosePersonBottomSheetDialogFragment").getDialog().getWindow().getDecorView(), person);
        return follow(HealthActivity.class);
    }


    /** Taps the item of the pop-up menu just shown. */
    protected void tapMenu(int itemId) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        while (!(content instanceof ListView)) {
            content = ((ViewGroup) content).getChildAt(0);
        }
        ListView list = (ListView) content;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no such menu item");
    }

    /** The diary's card of the indicator, or null (also while a history screen, whose tab bar has the same id, is shown). */
    protected static View card(Activity diary, String indicator) {
        View tab = diary.findViewById(R.id.tab);
        LinearLayout cards = tab instanceof LinearLayout ? (LinearLayout) tab : null;
        for (int i = 0; cards != null && i < cards.getChildCount(); i++) {
            if (((TextView) cards.getChildAt(i).findViewById(R.id.header)).getText().toString().equals(indicator)) {
                return cards.getChildAt(i);
            }
        }
        return null;
    }

    /** The values a chart plots, left to right: "high/low" for a candle, else the value ("" when it has no data). */
    protected static String plotted(View chart) {
        StringBuilder text = new StringBuilder();
        Chart<?> plot = (Chart<?>) chart;
        IDataSet<? extends Entry> set = plot.getData() == null ? null : plot.getData().getDataSetByIndex(0);
        for (int i = 0; set != null && i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            text.append(text.length() > 0 ? " " : "").append(e instanceof CandleEntry
                    ? Math.round(((CandleEntry) e).getHigh()) + "/" + Math.round(((CandleEntry) e).getLow()) : String.valueOf(e.getY()));
        }
        return text.toString();
    }

    /** The values of a stored measurement by their rates' sysnicks. */
    protected static String values(JsonObject record) {
        Map<String, String> values = new TreeMap<>();
        record.getAsJsonArray("measures").forEach(v -> values.put(v.getAsJsonObject().get("RateType_SysNick").getAsString(),
                v.getAsJsonObject().get("LabelObserveChartMeasure_Value").getAsString()));
        return values.toString();
    }
}
