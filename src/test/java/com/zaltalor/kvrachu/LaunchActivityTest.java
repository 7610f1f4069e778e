/*
 * Tests the app's first start under Robolectric: the launch screen is expected to hand over to the
 * login screen and finish, and that login screen is then brought up from the very intent the
 * launch screen sent to show its form.
 */
package com.zaltalor.kvrachu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zaltalor.kvrachu.ui.activities.LaunchActivity;
import com.zaltalor.kvrachu.ui.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void userWithoutStoredTokenGetsTheLoginForm() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Robolectric records started activities instead of running them; this takes the intent
        // the launch screen sent.
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());

        // Starting the login screen from the recorded intent keeps any extras the launch screen
        // put in it.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, next).setup();
        LoginActivity login = controller.get();
        // Runs work the screen posted to the main looper during setup, so the views are in their
        // settled state before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.findViewById(R.id.login).isShown());
        assertTrue(login.findViewById(R.id.password).isShown());
        assertEquals(View.VISIBLE, login.findViewById(R.id.sign_in_button).getVisibility());
        // Left up, the screen would stay subscribed to the process-wide bus in the next tests.
        controller.pause().stop().destroy();
    }
}
