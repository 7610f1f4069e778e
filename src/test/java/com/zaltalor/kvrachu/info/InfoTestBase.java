package com.zaltalor.kvrachu.info;


import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.StandInTestBase;
import com.zaltalor.kvrachu.presentation.password.create.PasswordCreateActivity;
import com.zaltalor.kvrachu.ui.activities.LoginActivity;
import com.zaltalor.kvrachu.ui.activities.MedicalFormActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;


/** News, notifications, polls and forms, settings and the info screens, reached from the signed-in hub. */
abstract class InfoTestBase extends StandInTestBase {

    /** Launches the app in the northern region, with its configuration in. */
    protected LoginActivity north() {
        return inRegion("Северная область");
    }

    /** Signs Ivanov in, skips the PIN and waits for his card file. */
    protected StartActivityTab home() {
        signIn(north(), "ivanov@example.org", "Secret1");
        click(follow(PasswordCreateActivity.class).findViewById(R.id.buttonSkip));
        StartActivityTab home = follow(StartActivityTab.class);
        clearTask();
        waitUntil(() -> shows(home, "Иванова Мария"));
        return home;
    }

    /**
     * Signs Ivanov in through the state services' page (the stand-in's: its form post is made
     * directly, its cookie handed to the WebView, which renders nothing here) and skips the PIN.
     */
    protected StartActivityTab esiaHome() throws Exception {
        LoginActivity login = north();
        signInOnEsiaPage(login, "ivanov@example.org", "Secret1");
        click(follow(PasswordCreateActivity.class).findViewById(R.id.buttonSkip));
        StartActivityTab home = follow(StartActivityTab.class);
        clearTask();
        waitUntil(() -> shows(home, "Иванова Мария"));
        return home;
    }

    /** Taps the drawer's item and shows the screen it starts. */
    protected <T extends Activity> T section(Activity from, int title, Class<T> expected) {
        openDrawerItem(from, title);
        return follow(expected);
    }

    protected void openDrawerItem(Activity from, int title) {
        ((DrawerLayout) from.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        idle();
        clickText(from.findViewById(R.id.navdrawer_items_list), from.getString(title));
    }

    /** Opens the drawer's forms item for the person. */
    protected MedicalFormActivity forms(Activity from, String person) {
        openDrawerItem(from, R.string.poll_main_title);
        clickText(dialog((FragmentActivity) from, "ChoosePersonBottomSheetDialogFragment").getDialog().getWindow().getDecorView(), person);
        return follow(MedicalFormActivity.class);
    }

    /** Taps the positive button of a shown dialog of the app's dialog library. */
    protected void ok(Dialog dialog) {
        click(((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE));
    }

    /** Taps the answer within the question's row of a list. */
    protected void answer(Activity activity, String question, String answer) {
        View row = viewWithText(activity.getWindow().getDecorView(), question);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        clickText(row, answer);
    }

}
