/*
 * Covers the settings screen and one sign-in choice. One test enables fingerprint unlock, sets it
 * up on the next PIN unlock, and uses it on the following unlock. It then turns it off, lists the
 * signed-in device and switches that device off. The fingerprint test depends on an
 * "AndroidKeyStore" security provider installed at its start. That provider is JVM-wide, so the
 * @After method removes it for the following tests. Other tests change the region, which signs out
 * and opens that region's login, and keep the reminder mode chosen at sign-in in preferences.
 */
package com.zaltalor.kvrachu.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.presentation.password.create.PasswordCreateActivity;
import com.zaltalor.kvrachu.presentation.password.enter.PasswordEnterActivity;
import com.zaltalor.kvrachu.presentation.password.selectmethod.PasswordSelectMethodActivity;
import com.zaltalor.kvrachu.ui.activities.LoginActivity;
import com.zaltalor.kvrachu.ui.activities.SettingsActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.security.Security;

/** Settings: fingerprint unlock on and off, the signed-in devices and switching this one off, the region; the reminder mode chosen at sign-in. */
public class SettingsTest extends InfoTestBase {

    @Test
    public void fingerprintUnlockIsTurnedOnSetUpAtThePinUsedAndTurnedOffThenTheDeviceListedAndSwitchedOff() {
        // Registers the key store provider that the fingerprint code uses; removeKeyStore takes it
        // away after each test.
        AndroidKeyStoreStandIn.install();
        Context app = RuntimeEnvironment.getApplication();
        ShadowFingerprintManager finger = Shadow.extract(app.getSystemService(FingerprintManager.class));
        // The device then reports fingerprint hardware, one enrolled print and a secure lock
        // screen. These are the conditions under which the fingerprint switch is exercised.
        finger.setIsHardwareDetected(true);
        finger.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        signIn(north(), "ivanov@example.org", "Secret1");
        PasswordCreateActivity create = follow(PasswordCreateActivity.class);
        // The PIN is typed twice, to create it and then to confirm it.
        typePin(create, "2468");
        typePin(create, "2468");
        // PIN unlock is chosen on the method screen, so fingerprint use starts only from the
        // settings switch.
        click(follow(PasswordSelectMethodActivity.class).findViewById(R.id.buttonUsePinCode));
        StartActivityTab home = follow(StartActivityTab.class);
        waitUntil(() -> shows(home, "Иванова Мария"));

        SettingsActivity settings = section(home, R.string.settings_title, SettingsActivity.class);
        click(fingerprintSwitch(settings));
        assertTrue(fingerprintSwitch(settings).isChecked());

        // The next unlock by PIN wraps the PIN's key for the fingerprint.
        PasswordEnterActivity enter = launch(PasswordEnterActivity.class);
        typePin(enter, "2468");
        touch(finger);
        follow(StartActivityTab.class);
        // The one after that unlocks by fingerprint alone.
        PasswordEnterActivity again = launch(PasswordEnterActivity.class);
        // Tapping the fingerprint icon makes the unlock screen listen to the sensor, which touch
        // waits for.
        click(again.findViewById(R.id.imageViewFingerprint));
        touch(finger);
        StartActivityTab unlocked = follow(StartActivityTab.class);
        waitUntil(() -> shows(unlocked, "Иванова Мария"));

        SettingsActivity off = section(unlocked, R.string.settings_title, SettingsActivity.class);
        click(fingerprintSwitch(off));
        // Turning the switch off is expected to delete every key from the store, and the switch
        // state is only checked after that.
        waitUntil(AndroidKeyStoreStandIn.KEYS::isEmpty);
        assertFalse(fingerprintSwitch(off).isChecked());

        // The signed-in devices: this one, with the description it gave at sign-in.
        assertEquals(1, standIn.store.tokens.size());
        clickText(off.findViewById(R.id.settings_recycler_view), off.getString(R.string.settings_devices));
        waitUntil(() -> off.findViewById(R.id.settings_devices_recycler_view) != null
                && ((RecyclerView) off.findViewById(R.id.settings_devices_recycler_view)).getChildCount() == 1);
        // Element 2 of a token's value array holds the device description given at sign-in, and
        // the device list must show it.
        assertTrue(shows(off, standIn.store.tokens.values().iterator().next()[2]));
        // Going back from the device list returns to the settings list, which is idled so its rows
        // can be clicked again.
        off.onBackPressed();
        idle();
        clickText(off.findViewById(R.id.settings_recycler_view), off.getString(R.string.settings_device_off));
        click(((AlertDialog) dialogWithText(off.getString(R.string.settings_device_off_confirm))).getButton(DialogInterface.BUTTON_POSITIVE));
        // Switching this device off deletes its token and drops the app back to the login screen.
        follow(LoginActivity.class);
        assertTrue(standIn.store.tokens.isEmpty());
        launch(LoginActivity.class);
    }

    /** The key store stand-in is the JVM's, which the next tests share. */
    @After
    public void removeKeyStore() {
        Security.removeProvider("AndroidKeyStore");
    }

    @Test
    public void regionIsChangedAndItsLoginOpens() {
        SettingsActivity settings = section(home(), R.string.settings_title, SettingsActivity.class);
        // The current region is shown before it is changed.
        assertTrue(shows(settings, "Северная область"));
        clickText(settings.findViewById(R.id.settings_recycler_view), settings.getString(R.string.settings_region));
        // The region list loads asynchronously, so the southern entry is waited for before it is
        // tapped.
        waitUntil(() -> shows(settings, "Южная область"));
        clickText(settings.findViewById(R.id.settings_region_recycler_view), "Южная область");
        click(((AlertDialog) dialogWithText("Южная область")).getButton(DialogInterface.BUTTON_POSITIVE));
        LoginActivity login = follow(LoginActivity.class);
        // The southern region's login offers the ESIA button and hides the ordinary sign-in
        // button.
        waitUntil(() -> login.findViewById(R.id.login_esia).isShown());
        assertEquals(View.GONE, login.findViewById(R.id.sign_in_button).getVisibility());
        // Changing region leaves no session in the store.
        assertTrue(standIn.store.sessions.isEmpty());
    }

    @Test
    public void reminderModeChosenAtSignInIsKept() {
        LoginActivity login = north();
        signIn(login, "petrov@example.org", "Secret2");
        // Closing the phone dialog with its reminder button is the choice being kept.
        click(dialog(login, "PhoneNotActiveDialogFragment").getDialog().findViewById(R.id.close_remind_button));
        follow(PasswordCreateActivity.class);
        // The choice is stored in the default shared preferences as the string "2" under this key.
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(login).getString("pref_notification_type201", null));
    }

    /** Touches the sensor with the enrolled finger once the app listens to it. */
    private void touch(ShadowFingerprintManager finger) {
        // authenticationSucceeds throws IllegalStateException while no authentication is pending.
        // The touch is therefore retried until the app has started listening.
        waitUntil(() -> {
            try {
                finger.authenticationSucceeds();
                return true;
            } catch (IllegalStateException notListening) {
                return false;
            }
        });
    }

    private static SwitchCompat fingerprintSwitch(SettingsActivity settings) {
        RecyclerView list = settings.findViewById(R.id.settings_recycler_view);
        View row = viewWithText(list, settings.getString(R.string.settings_fingerprint));
        // Like the drawer badge lookup, this climbs from the label to the row that is a direct
        // child of the list, where the switch lives.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.switch_compat);
    }
}
