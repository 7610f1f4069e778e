package com.zaltalor.kvrachu.appointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.activities.LoginActivity;
import com.zaltalor.kvrachu.ui.activities.ScheduleActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;

import org.junit.Test;

/** The public schedule: browsing and searching its lists, and booking from it. */
public class ScheduleTest extends AppointmentsTestBase {

    @Test
    public void withoutSignInTheScheduleIsBrowsedAndBookingAsksForSignIn() {
        LoginActivity login = inRegion("Северная область");
        click(login.findViewById(R.id.login_schedule));
        ScheduleActivity schedule = follow(ScheduleActivity.class);
        tapRow(schedule, "Терапия");
        waitUntil(() -> shows(schedule, "Главный корпус"));
        search(schedule, "Мира");
        waitUntil(() -> !shows(schedule, "Главный корпус"));
        tapRow(schedule, "Филиал на Мира");
        tapRow(schedule, "Кузнецов");
        tapSlot(schedule, AppointmentsTestBase::isFreeLater);
        MaterialDialog signIn = (MaterialDialog) dialog(schedule, "RecordNotAuthDialogFragment").getDialog();
        click(signIn.getActionButton(DialogAction.POSITIVE));
        follow(LoginActivity.class);
    }

    @Test
    public void signedInUserBooksFromTheScheduleAndIsToldWhenADoctorHasNoTime() {
        StartActivityTab home = home();
        click(home.findViewById(R.id.scheduleImageView));
        ScheduleActivity schedule = follow(ScheduleActivity.class);
        tapRow(schedule, "Хирургия");
        ((ViewPager) schedule.findViewById(R.id.view_pager)).setCurrentItem(1);
        tapRow(schedule, "Белова");
        dialogWithText("Нет свободного времени").dismiss();
        schedule.onBackPressed();
        idle();

        tapRow(schedule, "Терапия");
        ((ViewPager) schedule.findViewById(R.id.view_pager)).setCurrentItem(1);
        waitUntil(() -> shows(schedule, "Сергеева"));
        search(schedule, "кузн");
        waitUntil(() -> !shows(schedule, "Сергеева"));
        tapRow(schedule, "Кузнецов");
        tapSlot(schedule, AppointmentsTestBase::isFreeLater);
        clickText(dialog(schedule, "ChoosePersonBottomSheetDialogFragment").getDialog().getWindow().getDecorView(), "Иванов Иван");
        waitUntil(() -> shows(schedule, "кабинет №7"));
        click(schedule.findViewById(R.id.positive));
        // A doctor without an electronic queue: the booking is summed up with the unit's address.
        dialogWithText("г. Северск, ул. Мира, 4, кабинет №7");
        assertEquals(2, standIn.store.user("ivanov@example.org").getAsJsonArray("_cards").get(0).getAsJsonObject()
                .getAsJsonArray("futurerecords").size());
        assertFalse(shows(schedule, "Главный корпус"));
    }
}
