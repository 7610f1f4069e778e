package com.zaltalor.kvrachu.services;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.appointments.AppointmentsTestBase;

/** The tests of paid services, the waiting list, the doctor search and home visits: the booking tests' helpers and a few more. */
abstract class ServicesTestBase extends AppointmentsTestBase {

    /** Picks the person in the person sheet the activity shows. */
    protected void pickPerson(FragmentActivity activity, String person) {
        clickText(dialog(activity, "ChoosePersonBottomSheetDialogFragment").getDialog().getWindow().getDecorView(), person);
    }

    /** The person card (0 Ivan, 1 Maria) as the stand-in keeps it. */
    protected JsonObject card(int index) {
        return standIn.store.user("ivanov@example.org").getAsJsonArray("_cards").get(index).getAsJsonObject();
    }

    protected JsonArray futureRecords(int card) {
        return card(card).getAsJsonArray("futurerecords");
    }

    /** Pulls the shown list down, as the user does to reload it. */
    protected void swipeRefresh(Activity activity) {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_layout);
        try {
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
    }
}
