package com.zaltalor.kvrachu.info;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.CookieManager;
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
import com.zaltalor.kvrachu.util.PrefUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** News, notifications, polls and forms, settings and the info screens, reached from the signed-in hub. */
abstract class InfoTestBase extends StandInTestBase {

    /**
     * Launches the app in the northern region and waits for the region's config too, which says
     * whether the sign-in asks to accept the personal data policy.
     */
    protected LoginActivity north() {
        LoginActivity login = inRegion("Северная область");
        waitUntil(() -> PrefUtils.getShowPersonalDataProcessingPolicy(login));
        return login;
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
        click(login.findViewById(R.id.login_esia));
        click(dialog(login, "LoginPolicyBottomSheetFragment").getDialog().findViewById(R.id.save));
        WebView page = dialog(login, "esia").getDialog().findViewById(R.id.esia_webview);
        String url = shadowOf(page).getLastLoadedUrl();
        HttpURLConnection post = (HttpURLConnection) new URL(url).openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write("login=ivanov%40example.org&password=Secret1".getBytes(StandardCharsets.UTF_8));
        CookieManager.getInstance().setCookie(url, post.getHeaderField("Set-Cookie"));
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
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

    protected static boolean shows(Activity activity, String text) {
        return viewWithText(activity.getWindow().getDecorView(), text) != null;
    }
}
