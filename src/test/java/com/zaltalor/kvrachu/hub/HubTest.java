/*
 * Checks the hub after sign-in. Region flags set in the store hide or disable service buttons. The
 * card file lists the family's upcoming records and, on a pull-to-refresh, reloads them from the
 * store. A push intent with type 10 opens the hub on its card-file tab. `pullToRefresh` drags with
 * real touch events, then calls the layout's private refresh listener by reflection.
 */
package com.zaltalor.kvrachu.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.presentation.password.create.PasswordCreateActivity;
import com.zaltalor.kvrachu.ui.activities.LaunchActivity;
import com.zaltalor.kvrachu.ui.activities.LoginActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The hub after sign-in: service buttons by region flags, the card file and its refresh, the push tab. */
public class HubTest extends HubTestBase {

    @Test
    public void hubShowsTheAllowedServicesAndTheFamilysUpcomingRecords() throws Exception {
        // Both flags are set before sign-in so the hub loads with them.
        JsonObject config = standIn.store.region("north").getAsJsonObject("config");
        config.addProperty("mobileDoctorhomeEnabled", false);
        config.addProperty("allow_record_disp", false);
        StartActivityTab home = home("ivanov@example.org", "Secret1", "Иванова Мария");
        // The dispensary button is `INVISIBLE`, not `GONE`, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.dispImageView).getVisibility());
        click(home.findViewById(R.id.homeImageButton));
        // With home visits off, the home button opens no person sheet.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("ChoosePersonBottomSheetDialogFragment"));

        assertTrue(shows(home, "Сергеева А. В."));
        assertTrue(shows(home, "Температура 38,5"));
        assertTrue(shows(home, "В листе ожидания"));
        assertTrue(shows(home, "подтверждения модератором"));

        // The home visit is over: the stand-in drops it, and a pull refreshes the card file.
        standIn.store.user("ivanov@example.org").getAsJsonArray("_cards").get(1).getAsJsonObject().remove("futurerecords");
        // The second card's future records were removed from the store, so the refresh loads the
        // card file without the home visit.
        pullToRefresh(home.findViewById(R.id.swipe_refresh_layout));
        waitUntil(() -> !shows(home, "Температура 38,5"));
        // The waiting-list entry is still shown after the refresh.
        assertTrue(shows(home, "В листе ожидания"));
    }

    @Test
    public void pushOfType10OpensTheCardFileTab() {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class).putExtra("type_id", "10");
        // The push intent goes to the login screen's launch; the region is then picked and the
        // user signs in.
        signIn(pickRegion(launch(LoginActivity.class, push), "Северная область"), "ivanov@example.org", "Secret1");
        click(follow(PasswordCreateActivity.class).findViewById(R.id.buttonSkip));
        StartActivityTab home = follow(StartActivityTab.class);
        waitUntil(() -> shows(home, "Иванова Мария"));
        // Pager page 1 is the card-file tab the push selects.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /**
     * Drags the list down. The layout then spins, and the spinner's animation, which runs only
     * when drawn (never here), would end by calling the refresh listener: the test calls it.
     */
    private void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        int[] at = new int[2];
        layout.getLocationOnScreen(at);
        // Touches 100 px in and 20 px down from the layout's top-left corner on screen.
        float x = at[0] + 100;
        float y = at[1] + 20;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 80 px each, 800 px in all, far enough down to start the refresh.
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * 80, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + 800, 0));
        // A refresh that did not start fails here, before the listener is called.
        assertTrue(layout.isRefreshing());
        // `mListener` is private to `SwipeRefreshLayout` and read by reflection. If the library
        // renames it, this line throws `NoSuchFieldException`.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        // Returns once the listener's reload has turned the spinner off.
        waitUntil(() -> !layout.isRefreshing());
    }
}
