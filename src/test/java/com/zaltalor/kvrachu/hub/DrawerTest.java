/*
 * Checks the navigation drawer's items by login state and by the region's config flags. The flags
 * are set in the store before the login screen loads so the app reads them. Each item is clicked
 * in turn, answering the person sheet where one appears, to check which activity it starts. The
 * last test leaves the hub with two Back presses and checks that a new login screen is signed out.
 */
package com.zaltalor.kvrachu.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.presentation.password.create.PasswordCreateActivity;
import com.zaltalor.kvrachu.ui.activities.AboutActivity;
import com.zaltalor.kvrachu.ui.activities.BaseActivity;
import com.zaltalor.kvrachu.ui.activities.CardfileActivity;
import com.zaltalor.kvrachu.ui.activities.HelpActivity;
import com.zaltalor.kvrachu.ui.activities.HomeActivity;
import com.zaltalor.kvrachu.ui.activities.LoginActivity;
import com.zaltalor.kvrachu.ui.activities.MedicalFormActivity;
import com.zaltalor.kvrachu.ui.activities.NewsActivity;
import com.zaltalor.kvrachu.ui.activities.NotifyActivity;
import com.zaltalor.kvrachu.ui.activities.OrganizationActivity;
import com.zaltalor.kvrachu.ui.activities.PaidServicesActivity;
import com.zaltalor.kvrachu.ui.activities.ScheduleActivity;
import com.zaltalor.kvrachu.ui.activities.SendFeedBackActivity;
import com.zaltalor.kvrachu.ui.activities.SettingsActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The navigation drawer: its items by login state and region flags, each item's section, and leaving by Back. */
public class DrawerTest extends HubTestBase {

    @Test
    public void drawerItemsFollowLoginStateAndRegionFlags() {
        // The flags must be changed before `inRegion` loads the config; set later, the drawer
        // would not reflect them.
        JsonObject config = standIn.store.region("north").getAsJsonObject("config");
        config.addProperty("paidservices", false);
        config.addProperty("vaccinationEnabled", false);
        config.addProperty("mobilePollEnabled", false);
        config.addProperty("supportEnabled", false);
        LoginActivity login = inRegion("Северная область");
        // Signed out, the drawer lists only five items, in this order.
        assertEquals(titles(login, R.string.placeholder_item_schedule, R.string.placeholder_item_organizations,
                R.string.news_title, R.string.placeholder_item_help, R.string.placeholder_item_about), drawer(login));

        // A plain sign-in, not through the state services.
        signIn(login, "ivanov@example.org", "Secret1");
        click(follow(PasswordCreateActivity.class).findViewById(R.id.buttonSkip));
        StartActivityTab home = follow(StartActivityTab.class);
        // The medical records need a sign-in through the state services, which this was not.
        assertEquals(titles(home, R.string.placeholder_item_login, R.string.placeholder_item_home, R.string.disp,
                R.string.dnevnik, R.string.placeholder_item_schedule, R.string.placeholder_item_organizations,
                R.string.cardfile_title, R.string.news_title, R.string.placeholder_item_notify, R.string.settings_title,
                R.string.placeholder_item_help, R.string.placeholder_item_about, R.string.placeholder_item_logout), drawer(home));
    }

    @Test
    public void eachDrawerItemOpensItsSection() {
        StartActivityTab home = home("ivanov@example.org", "Secret1", "Иванова Мария");
        // Pairs each drawer title with the activity it must start. Dispensary, vaccination and
        // paid services all lead to `PaidServicesActivity`, and the card-file item leads back to
        // `StartActivityTab`. The diary item is left out: it needs a state-services sign-in, and
        // is checked separately below.
        Object[][] sections = {
                {R.string.placeholder_item_login, CardfileActivity.class}, {R.string.placeholder_item_home, HomeActivity.class},
                {R.string.disp, PaidServicesActivity.class}, {R.string.vakcina_rec, PaidServicesActivity.class},
                {R.string.placeholder_item_paid, PaidServicesActivity.class}, {R.string.placeholder_item_schedule, ScheduleActivity.class},
                {R.string.placeholder_item_organizations, OrganizationActivity.class}, {R.string.news_title, NewsActivity.class},
                {R.string.poll_main_title, MedicalFormActivity.class}, {R.string.settings_title, SettingsActivity.class},
                {R.string.placeholder_item_help, HelpActivity.class}, {R.string.placeholder_item_error, SendFeedBackActivity.class},
                {R.string.placeholder_item_about, AboutActivity.class}, {R.string.placeholder_item_notify, NotifyActivity.class},
                {R.string.cardfile_title, StartActivityTab.class}};
        // The drawer is reopened for every item, since each click leaves it.
        for (Object[] section : sections) {
            drawer(home);
            clickText(home.findViewById(R.id.navdrawer_items_list), home.getString((Integer) section[0]));
            // Person sections ask whom they are for, unless one card fits (paid services: Ivan only).
            if (home.getSupportFragmentManager().findFragmentByTag("ChoosePersonBottomSheetDialogFragment") != null) {
                clickText(dialog(home, "ChoosePersonBottomSheetDialogFragment").getDialog().getWindow().getDecorView(), "Иванова Мария");
            }
            // Each item must start exactly the activity paired with it.
            Intent next = started();
            assertEquals(((Class<?>) section[1]).getName(), next.getComponent().getClassName());
        }
        drawer(home);
        // Without a state-services sign-in, the diary item gives a dialog mentioning them instead
        // of opening.
        clickText(home.findViewById(R.id.navdrawer_items_list), home.getString(R.string.dnevnik));
        dialogWithText("государственных услуг");
    }

    @Test
    public void backTwiceOnTheHubLogsOutAndExits() {
        StartActivityTab home = home("ivanov@example.org", "Secret1", "Иванова Мария");
        // The first Back only shows the exit toast; the second one finishes the hub.
        home.onBackPressed();
        assertEquals(home.getString(R.string.main_exit_toast_text), ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        // A fresh login screen has no logout item, so the Back exit also ended the session.
        LoginActivity next = launch(LoginActivity.class);
        assertTrue(!drawer(next).contains(next.getString(R.string.placeholder_item_logout)));
    }

    /**
     * Maps resource ids to their strings in the given order, to compare with the drawer's ordered
     * titles.
     */
    private static List<String> titles(BaseActivity activity, int... ids) {
        String[] titles = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            titles[i] = activity.getString(ids[i]);
        }
        return Arrays.asList(titles);
    }
}
