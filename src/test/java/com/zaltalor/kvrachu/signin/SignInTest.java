/*
 * Covers region choice, login, PIN creation and unlock, logout and session expiry, starting from
 * the app's first screens and checking the backend's stored sessions and tokens. Tests go through
 * the region list, sign in, then follow each screen the app opens in turn. Clearing the stored
 * sessions in the backend stands for an expired session, which sends the app back to a PIN or
 * login screen.
 */
package com.zaltalor.kvrachu.signin;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.TextView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.StandInTestBase;
import com.zaltalor.kvrachu.presentation.password.create.PasswordCreateActivity;
import com.zaltalor.kvrachu.presentation.password.enter.PasswordEnterActivity;
import com.zaltalor.kvrachu.presentation.password.selectmethod.PasswordSelectMethodActivity;
import com.zaltalor.kvrachu.ui.activities.LoginActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;
import com.zaltalor.kvrachu.util.PrefUtils;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

/** Regions, login, PIN and session jobs, from the launcher against the backend stand-in. */
public class SignInTest extends StandInTestBase {

    @Test
    public void firstRunPicksRegionAndItsConfigShowsTheLoginOptions() {
        // The first launch shows the region list before any login form.
        LoginActivity login = launch(LoginActivity.class);
        View screen = login.getWindow().getDecorView();
        waitUntil(() -> viewWithText(screen, "Южная область") != null);
        clickText(screen, "Южная область");
        View form = login.findViewById(R.id.sign_in_button);
        // The southern region's config hides the login form and shows the ESIA button instead.
        waitUntil(() -> form.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_esia).getVisibility());

        // Tapping the action bar title reopens the region list.
        click(login.findViewById(R.id.actionbar_textview));
        clickText(screen, "Северная область");
        // The northern region shows the login form again and its name in the action bar.
        waitUntil(() -> form.getVisibility() == View.VISIBLE);
        assertTrue(login.findViewById(R.id.login).isShown());
        assertEquals("Северная область", ((TextView) login.findViewById(R.id.actionbar_textview)).getText().toString());
    }

    @Test
    public void loginCreatesPinAndTheNextLaunchUnlocksWithIt() {
        ((ShadowFingerprintManager) Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(FingerprintManager.class))).setIsHardwareDetected(true);
        LoginActivity login = inRegion("Северная область");
        signIn(login, "ivanov@example.org", "Secret1");
        PasswordCreateActivity create = follow(PasswordCreateActivity.class);
        // The PIN is typed twice: once to set it, once to confirm.
        typePin(create, "2468");
        typePin(create, "2468");
        PasswordSelectMethodActivity method = follow(PasswordSelectMethodActivity.class);
        click(method.findViewById(R.id.buttonUsePinCode));
        StartActivityTab home = follow(StartActivityTab.class);
        waitUntil(() -> viewWithText(home.getWindow().getDecorView(), "Иванова Мария") != null);

        // With the sessions cleared, the next launch must unlock with the PIN to get a new
        // session.
        standIn.store.sessions.clear();
        PasswordEnterActivity enter = launch(PasswordEnterActivity.class);
        typePin(enter, "1111");
        // A wrong PIN is refused with a dialog counting the attempts left.
        dialogWithText("Осталось 4 попытки");
        typePin(enter, "2468");
        StartActivityTab unlocked = follow(StartActivityTab.class);
        waitUntil(() -> viewWithText(unlocked.getWindow().getDecorView(), "Иванова Мария") != null);
    }

    @Test
    public void savedPasswordSignsInAgainAfterLogoutClearedSessionAndToken() {
        LoginActivity login = inRegion("Северная область");
        // Ticking save password keeps the login, which the login screen shows again after logout.
        click(login.findViewById(R.id.save_password));
        signIn(login, "ivanov@example.org", "Secret1");
        PasswordCreateActivity create = follow(PasswordCreateActivity.class);
        typePin(create, "1357");
        typePin(create, "1357");
        StartActivityTab home = follow(StartActivityTab.class);
        waitUntil(() -> viewWithText(home.getWindow().getDecorView(), "Иванова Мария") != null);
        // Signing in with save password stores one token in the backend.
        assertEquals(1, standIn.store.tokens.size());

        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The drawer opens without animation, and idle lets its list lay out before the logout
        // item is clicked.
        idle();
        clickText(home.findViewById(R.id.navdrawer_items_list), home.getString(R.string.placeholder_item_logout));
        LoginActivity loggedOut = follow(LoginActivity.class);
        assertEquals("ivanov@example.org", ((TextView) loggedOut.findViewById(R.id.login)).getText().toString());
        // Logout leaves no session and no token in the backend store.
        assertTrue(standIn.store.sessions.isEmpty() && standIn.store.tokens.isEmpty());

        // As in signIn, the policy sheet is asked for once the region's config is saved again.
        waitUntil(() -> PrefUtils.getShowPersonalDataProcessingPolicy(loggedOut));
        LoginActivity next = launch(LoginActivity.class);
        // The policy sheet appears on the next launch, and confirming it signs in with the saved
        // password.
        click(dialog(next, "LoginPolicyBottomSheetFragment").getDialog().findViewById(R.id.save));
        follow(PasswordCreateActivity.class);
    }

    @Test
    public void homeWithAnExpiredSessionReturnsToLogin() {
        signIn(inRegion("Северная область"), "ivanov@example.org", "Secret1");
        PasswordCreateActivity create = follow(PasswordCreateActivity.class);
        // The session is cleared before skipping PIN creation, so the home screen hits an expired
        // session.
        standIn.store.sessions.clear();
        click(create.findViewById(R.id.buttonSkip));
        follow(StartActivityTab.class);
        // The app sends the user from home back to login.
        follow(LoginActivity.class);
    }

    @Test
    public void emptyLoginAndWrongPasswordAreRefused() {
        LoginActivity login = inRegion("Северная область");
        // An empty form is refused locally with a toast, without a request.
        click(login.findViewById(R.id.sign_in_button));
        assertEquals(login.getString(R.string.login_msg_error), ShadowToast.getTextOfLatestToast());

        signIn(login, "ivanov@example.org", "wrong");
        // A wrong password gets the backend's refusal in a dialog.
        dialogWithText("Неверный логин или пароль");
    }


    @Test
    public void esiaPageSignInLogsInWithItsTicket() throws Exception {
        LoginActivity login = inRegion("Северная область");
        // signInOnEsiaPage returns the URL the ESIA page was opened at, which must be the region's
        // ESIA login path with fromApi=true.
        assertEquals(standIn.baseUrl() + "/north/login/esia?fromApi=true", signInOnEsiaPage(login, "ivanov@example.org", "Secret1"));
        follow(PasswordCreateActivity.class);
    }
}
