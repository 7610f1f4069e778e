package com.zaltalor.kvrachu.emr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.StandInTestBase;
import com.zaltalor.kvrachu.presentation.password.create.PasswordCreateActivity;
import com.zaltalor.kvrachu.ui.activities.LoginActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The medical record's tests: the hub reached through the state sign-in page, and the record's screens. */
abstract class EmrTestBase extends StandInTestBase {

    /**
     * Signs Ivan in through the stand-in's state sign-in page, skips the PIN and waits for the
     * card file. The WebView renders nothing here: the user's form post is made directly and its
     * cookie handed to the WebView as the page would set it.
     */
    protected StartActivityTab esiaHome() throws Exception {
        LoginActivity login = inRegion("Северная область");
        signInOnEsiaPage(login, "ivanov@example.org", "Secret1");
        click(follow(PasswordCreateActivity.class).findViewById(R.id.buttonSkip));
        StartActivityTab home = follow(StartActivityTab.class);
        waitUntil(() -> shows(home, "Иванова Мария"));
        return home;
    }


    protected void waitFor(Activity activity, String text) {
        waitUntil(() -> shows(activity, text));
    }

    /** Opens the drawer and taps the item. */
    protected void drawerItem(Activity activity, int title) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        idle();
        clickText(activity.findViewById(R.id.navdrawer_items_list), activity.getString(title));
    }

    /** Opens the card file's menu of the person: the titles of its items, in order. */
    protected List<String> personMenu(Activity home, String person) {
        clickText(home.findViewById(R.id.cardfile_recycler_view), person);
        ListView menu = menuList();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(menu.getAdapter().getItem(i)));
        }
        return titles;
    }

    /** Taps the item of the menu just opened. */
    protected void tapMenu(String title) {
        ListView menu = menuList();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (String.valueOf(menu.getAdapter().getItem(i)).equals(title)) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no " + title);
    }

    private static ListView menuList() {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        while (!(content instanceof ListView)) {
            content = ((ViewGroup) content).getChildAt(0);
        }
        return (ListView) content;
    }

    protected View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
