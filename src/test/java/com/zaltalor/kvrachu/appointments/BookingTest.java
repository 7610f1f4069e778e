package com.zaltalor.kvrachu.appointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.TagItem;
import com.zaltalor.kvrachu.ui.AlarmReceiver;
import com.zaltalor.kvrachu.ui.activities.CardfileActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;
import com.zaltalor.kvrachu.util.NotificationsManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;


/** Booking from the hub: person, profile, clinic, doctor, slot, reminders, the result and the card file. */
public class BookingTest extends AppointmentsTestBase {

    @Test
    public void bookingWithRemindersShowsTheCodeAndTheRecordInTheCardFile() {
        StartActivityTab home = home();
        click(home.findViewById(R.id.recordImageView));
        clickText(dialog(home, "ChoosePersonBottomSheetDialogFragment").getDialog().getWindow().getDecorView(), "Иванов Иван");
        CardfileActivity booking = follow(CardfileActivity.class);
        tapRow(booking, "Терапия");
        tapRow(booking, "Главный корпус");
        tapRow(booking, "Сергеева");
        // Back to the clinic step through the progress header, to another unit's doctors and back again.
        clinicStep(booking);
        tapRow(booking, "Филиал на Мира");
        tapRow(booking, "Кузнецов");
        clinicStep(booking);
        tapRow(booking, "Главный корпус");
        tapRow(booking, "Сергеева");
        // The tapped slot is kept so its id can be matched against the stored record.
        TagItem slot = tapSlot(booking, AppointmentsTestBase::isFreeLater);
        // The slot's room text appears once the chosen slot's details have loaded.
        waitUntil(() -> shows(booking, "кабинет №12"));

        click(booking.findViewById(R.id.remind));
        click(booking.findViewById(R.id.notify));
        // The reminder choices open in the dialog fragment tagged "reminder".
        Dialog reminder = dialog(booking, "reminder").getDialog();
        click(reminder.findViewById(R.id.remind_by_email));
        click(reminder.findViewById(R.id.remind_by_phone));
        click(reminder.findViewById(R.id.positive));
        click(booking.findViewById(R.id.positive));
        MaterialDialog result = (MaterialDialog) dialogWithText("Ваш код брони");
        // Index 1 is the new booking; index 0 was already in the card's future records.
        JsonObject record = standIn.store.user("ivanov@example.org").getAsJsonArray("_cards").get(0).getAsJsonObject()
                .getAsJsonArray("futurerecords").get(1).getAsJsonObject();
        assertEquals(slot.getTag().getId().longValue(), record.get("timetablegraf_id").getAsLong());
        assertTrue(viewWithText(result.getView(), record.get("code").getAsString()) != null);
        assertEquals(1, record.getAsJsonObject("notify").get("email").getAsInt());
        click(result.getActionButton(DialogAction.POSITIVE));
        StartActivityTab cardFile = follow(StartActivityTab.class);
        waitUntil(() -> shows(cardFile, "Сергеева Анна Викторовна"));

        // The phone reminder is a local alarm; when it fires, the notification shows and its row goes.
        Context context = RuntimeEnvironment.getApplication();
        // The phone reminder is held locally under key 101, the same parent id the rules test
        // uses.
        assertEquals(1, NotificationsManager.getNotification(context).getNotifications(101).size());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        // The test delivers the alarm's saved intent to the receiver itself, since the shadow
        // alarm manager only records alarms.
        new AlarmReceiver().onReceive(context, shadowOf(alarm.operation).getSavedIntent());
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // "android.text" is the notification's main text extra; it must name the doctor.
        assertTrue(shadowOf(notifications).getAllNotifications().get(0).extras.getCharSequence("android.text").toString()
                .contains("Сергеева"));
        assertEquals(0, NotificationsManager.getNotification(context).getNotifications(101).size());
    }

    /** Opens the progress header's steps and taps the clinic step; the clinic list comes back. */
    private void clinicStep(CardfileActivity booking) {
        // A visible schedule means the doctor step has been reached, which is when the progress
        // header holds the earlier steps.
        waitUntil(() -> booking.findViewById(R.id.schedule) != null && booking.findViewById(R.id.schedule).isShown());
        View progress = booking.findViewById(R.id.container_progress);
        click(progress.findViewById(R.id.progress_id_1));
        // The opened steps must list both the chosen specialty and the chosen person.
        assertTrue(viewWithText(progress, "Терапия") != null && viewWithText(progress, "Иванов Иван") != null);
        // The step view tagged "2" is the clinic step; tapping it brings back the clinic list.
        click(progress.findViewWithTag("2"));
        waitUntil(() -> shows(booking, "Городская поликлиника №1"));
    }
}
