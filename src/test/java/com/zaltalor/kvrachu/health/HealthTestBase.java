package com.zaltalor.kvrachu.health;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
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
import com.zaltalor.kvrachu.util.PrefUtils;

import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/** The health diary's tests: a sign-in through the state services' page, which the diary needs, and its menus. */
public abstract class HealthTestBase extends StandInTestBase {

    /** Signs Ivanov in through the state services' page (the stand-in's), skips the PIN and waits for the hub. */
    protected StartActivityTab esiaHome() throws Exception {
        LoginActivity login = region();
        click(login.findViewById(R.id.login_esia));
        click(dialog(login, "LoginPolicyBottomSheetFragment").getDialog().findViewById(R.id.save));
        WebView page = dialog(login, "esia").getDialog().findViewById(R.id.esia_webview);
        String url = shadowOf(page).getLastLoadedUrl();
        // The WebView renders nothing here: the form is posted directly and its cookie handed on.
        HttpURLConnection post = (HttpURLConnection) new URL(url).openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write("login=ivanov%40example.org&password=Secret1".getBytes(StandardCharsets.UTF_8));
        CookieManager.getInstance().setCookie(url, post.getHeaderField("Set-Cookie"));
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        click(follow(PasswordCreateActivity.class).findViewById(R.id.buttonSkip));
        return follow(StartActivityTab.class);
    }

    /**
     * The login screen of the region once its configuration is in: the sign-in buttons skip the
     * personal data policy until it is.
     */
    protected LoginActivity region() {
        LoginActivity login = inRegion("Северная область");
        waitUntil(() -> !PrefUtils.getPolicyLoginDontShow(login));
        return login;
    }

    /** Opens the diary from the hub's button for the person. */
    protected HealthActivity diary(StartActivityTab home, String person) {
        waitUntil(() -> shows(home, person));
        click(home.findViewById(R.id.healthImageView));
        clickText(dialog(home, "ChoosePersonBottomSheetDialogFragment").getDialog().getWindow().getDecorView(), person);
        return follow(HealthActivity.class);
    }

    protected static boolean shows(Activity activity, String text) {
        return viewWithText(activity.getWindow().getDecorView(), text) != null;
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
