package com.zaltalor.kvrachu.emr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.LocalNotificationDBHelper;
import com.zaltalor.kvrachu.model.Drug;
import com.zaltalor.kvrachu.model.LocalNotificationDB;
import com.zaltalor.kvrachu.ui.activities.ElectronicMedicalRecordsActivity;
import com.zaltalor.kvrachu.ui.activities.LocalNotificationActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;
import com.zaltalor.kvrachu.ui.fragment.BaseFragment;
import com.zaltalor.kvrachu.ui.fragment.DrugFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/** Medication reminders of a prescription: local alarms over the course's days, their times, and removing them. */
public class EmrRemindersTest extends EmrTestBase {

    @Test
    public void remindersOfACourseAreSetRetimedAndRemoved() throws Exception {
        StartActivityTab home = esiaHome();
        drawerItem(home, R.string.electronic_medical_records);
        clickText(dialog(home, "ChoosePersonBottomSheetDialogFragment").getDialog().getWindow().getDecorView(), "Иванов Иван");
        ElectronicMedicalRecordsActivity emr = follow(ElectronicMedicalRecordsActivity.class);
        dialogWithText("не несет ответственность").dismiss();
        // Nothing in the app opens the drug list; it is shown in the record's screen, where it belongs.
        emr.showView(DrugFragment.newInstance(101L), "drugs", 101L);
        waitFor(emr, "Амоксициллин 500 мг");
        assertFalse(shows(emr, "Парацетамол"));

        // On: three reminders a day (09:00 to 22:00 evenly) on each of the course's five days from tomorrow.
        click(emr.findViewById(R.id.sheduleswitch));
        assertEquals(times(9, 0, 15, 30, 22, 0), alarms());
        assertEquals(List.of("9:00", "15:30", "22:00"), templates());
        // An alarm going off shows the reminder.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) emr.getSystemService(Context.ALARM_SERVICE));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        idle();
        Notification shown = shadowOf((NotificationManager) emr.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Примите лекарство: Амоксициллин 500 мг", shown.extras.getString(Notification.EXTRA_TEXT));

        // The first time moved to 08:00 in the reminder's screen moves that alarm on every day.
        click(emr.findViewById(R.id.shedule));
        LocalNotificationActivity reminder = follow(LocalNotificationActivity.class);
        waitFor(reminder, "15:30");
        click(reminder.findViewById(R.id.changebtn));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(8, 0);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        click(reminder.findViewById(R.id.positive));
        back(emr);
        assertEquals(times(8, 0, 15, 30, 22, 0), alarms());

        // Off, once confirmed: no alarm and no template is left.
        click(emr.findViewById(R.id.sheduleswitch));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(alarms().isEmpty());
        assertTrue(templates().isEmpty());

        // The list shows the courses still running; the filter brings the finished ones in. Turned
        // while open, the filter closes (what it edits is not kept) and opens again.
        shadowOf(emr).clickMenuItem(R.id.action_filter);
        dialog(emr, "DrugFragmentFilter");
        ElectronicMedicalRecordsActivity turned = recreate(emr);
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("DrugFragmentFilter"));
        shadowOf(turned).clickMenuItem(R.id.action_filter);
        Dialog filter = dialog(turned, "DrugFragmentFilter").getDialog();
        click(filter.findViewById(R.id.actual));
        click(filter.findViewById(R.id.positive));
        waitFor(turned, "Парацетамол 500 мг");
    }

    @Test
    public void aCourseOfOneADayRemindsAtNineAndAFinishedOneLeavesNothing() {
        Context app = RuntimeEnvironment.getApplication();
        BaseFragment.saveDrugNotification(app, drug("1", 1, 1, 2), 101L, null);
        assertEquals(List.of(at(1, 9, 0), at(2, 9, 0)), alarms());
        assertEquals(List.of("9:00"), templates("1"));
        BaseFragment.saveDrugNotification(app, drug("2", -3, 3, 2), 101L, null);
        assertEquals(2, alarms().size());
        assertTrue(templates("2").isEmpty());
    }

    /** A prescription of a drug, taken so many times a day for so many days from the day given (from today). */
    private static Drug drug(String id, int startDay, int timesADay, int days) {
        Drug drug = new Drug();
        drug.setEvnPrescrid(id);
        drug.setDrugName("Витамин D");
        drug.setEvnCourseTreat_SetDate(LocalDate.now().plusDays(startDay).format(DateTimeFormatter.ofPattern("dd.MM.yyyy")));
        drug.setEvnCourseTreatMaxCountDay(timesADay);
        drug.setEvnCourseTreatDuration(days);
        return drug;
    }

    /** The alarms set, as times in ms, in order. */
    private static List<Long> alarms() {
        AlarmManager manager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        List<Long> times = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
            times.add(alarm.getTriggerAtMs());
        }
        times.sort(null);
        return times;
    }

    /** The daily times (hour, minute pairs) on the five days from tomorrow. */
    private static List<Long> times(int... hoursAndMinutes) {
        List<Long> times = new ArrayList<>();
        for (int day = 1; day <= 5; day++) {
            for (int i = 0; i < hoursAndMinutes.length; i += 2) {
                times.add(at(day, hoursAndMinutes[i], hoursAndMinutes[i + 1]));
            }
        }
        return times;
    }

    /** The time of a reminder so many days from today (an alarm is set one second past the minute). */
    private static long at(int day, int hour, int minute) {
        return LocalDate.now().plusDays(day).atTime(hour, minute, 1).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static List<String> templates() {
        return templates("9301");
    }

    /** The reminder times kept for the prescription. */
    private static List<String> templates(String prescription) {
        List<String> times = new ArrayList<>();
        for (LocalNotificationDB template : new LocalNotificationDBHelper(RuntimeEnvironment.getApplication()).getLocalNotificationTemplates(prescription)) {
            times.add(template.getHour() + ":" + String.format("%02d", template.getMinute()));
        }
        return times;
    }
}
