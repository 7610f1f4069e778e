package com.zaltalor.kvrachu.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.activities.AboutActivity;
import com.zaltalor.kvrachu.ui.activities.HelpActivity;
import com.zaltalor.kvrachu.ui.activities.LoginActivity;
import com.zaltalor.kvrachu.ui.activities.MainActivity;
import com.zaltalor.kvrachu.ui.activities.MedicalFormActivity;
import com.zaltalor.kvrachu.ui.activities.ScanActivity;
import com.zaltalor.kvrachu.ui.activities.SendFeedBackActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;
import com.zaltalor.kvrachu.util.PrefUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Help pages, About with its developer mode and feedback, from the drawer before signing in; the screens nothing opens. */
public class InfoTest extends InfoTestBase {

    @Test
    public void helpPagesAboutAndFeedbackWork() throws Exception {
        LoginActivity login = north();
        HelpActivity help = section(login, R.string.placeholder_item_help, HelpActivity.class);
        clickText(help.findViewById(R.id.list_view), help.getString(R.string.help_contacts));
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(standIn.baseUrl() + "/north/help/contacts", browser.getDataString());
        // The page as the browser gets it.
        HttpURLConnection page = (HttpURLConnection) new URL(browser.getDataString()).openConnection();
        assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("Служба поддержки"));

        // Six taps on the logo turn the developer mode on, two more turn it off.
        AboutActivity about = section(help, R.string.placeholder_item_about, AboutActivity.class);
        assertTrue(((TextView) about.findViewById(R.id.about_version)).getText().toString().startsWith("Версия "));
        for (int i = 0; i < 6; i++) {
            click(about.findViewById(R.id.logo_icon));
        }
        assertEquals(about.getString(R.string.dev_mode_on), ShadowToast.getTextOfLatestToast());
        assertTrue(PrefUtils.getDevMode(about, false));
        click(about.findViewById(R.id.logo_icon));
        click(about.findViewById(R.id.logo_icon));
        assertEquals(about.getString(R.string.dev_mode_off), ShadowToast.getTextOfLatestToast());
        assertFalse(PrefUtils.getDevMode(about, false));

        // An empty message is not sent; a written one is, with the region and the device.
        SendFeedBackActivity feedback = section(about, R.string.placeholder_item_error, SendFeedBackActivity.class);
        click(feedback.findViewById(R.id.button_send));
        assertEquals(feedback.getString(R.string.send_error_hint), ShadowToast.getTextOfLatestToast());
        // The ampersand and plus reach the server as written.
        type(feedback.findViewById(R.id.text), "Не открывается расписание & запись 1+1");
        click(feedback.findViewById(R.id.button_send));
        follow(MainActivity.class);
        assertEquals(feedback.getString(R.string.send_error_msg_ok), ShadowToast.getTextOfLatestToast());
        JsonObject sent = standIn.store.section("feedback").get(0).getAsJsonObject();
        assertEquals("Region: Северная область; Message:Не открывается расписание & запись 1+1", sent.get("text").getAsString());
        assertTrue(sent.get("device_info").getAsString().contains("OS API Level: 35"));
    }

    /** The older start screen and the scanner screen, which no screen opens, run by their intents. */
    @Test
    public void startAndScannerScreensRunByTheirIntents() {
        StartActivityTab home = home();
        home.startActivity(new Intent(home, StartActivity.class));
        StartActivity start = follow(StartActivity.class);
        // Ivan's three forms wait to be filled in; the forms button leads to them.
        assertEquals("3", ((TextView) start.findViewById(R.id.poll_badge)).getText().toString());
        click(start.findViewById(R.id.pollsImageView));
        clickText(dialog(start, "ChoosePersonBottomSheetDialogFragment").getDialog().getWindow().getDecorView(), "Иванов Иван");
        MedicalFormActivity forms = follow(MedicalFormActivity.class);
        waitUntil(() -> shows(forms, "Анкета здоровья"));

        forms.startActivity(new Intent(forms, ScanActivity.class));
        ScanActivity scan = follow(ScanActivity.class);
        assertTrue(scan.findViewById(R.id.zxing_viewfinder_view).isShown());
        click(scan.findViewById(R.id.back));
        assertTrue(scan.isFinishing());
    }
}
