package com.zaltalor.kvrachu.info;

import android.app.Activity;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.StandInTestBase;
import com.zaltalor.kvrachu.presentation.password.create.PasswordCreateActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;

/** News, notifications, polls and forms, settings and the info screens, reached from the signed-in hub. */
abstract class InfoTestBase extends StandInTestBase {

    /** Signs Ivanov in, skips the PIN and waits for his card file. */
    protected StartActivityTab home() {
        signIn(inRegion("Северная область"), "ivanov@example.org", "Secret1");
        click(follow(PasswordCreateActivity.class).findViewById(R.id.buttonSkip));
        StartActivityTab home = follow(StartActivityTab.class);
        waitUntil(() -> shows(home, "Иванова Мария"));
        return home;
    }

    /** Taps the drawer's item and shows the screen it starts. */
    protected <T extends Activity> T section(Activity from, int title, Class<T> expected) {
        ((DrawerLayout) from.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        idle();
        clickText(from.findViewById(R.id.navdrawer_items_list), from.getString(title));
        return follow(expected);
    }

    protected static boolean shows(Activity activity, String text) {
        return viewWithText(activity.getWindow().getDecorView(), text) != null;
    }
}
