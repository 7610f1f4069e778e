/*
 * Robolectric tests, run in the Russian locale, that check the rules behind booking and reminders
 * by building real app objects and asserting only what they expose. The objects under test are the
 * progress store of booking steps, the specialty comparators, the date and time picker helper, the
 * notifications manager against the shadowed AlarmManager, the dictionary dropdown adapter and the
 * card file adapter. The only shared state is the application context. The reminder helper at the
 * end builds the notification data that the alarm test stores, moves and removes.
 */
package com.zaltalor.kvrachu.appointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zaltalor.kvrachu.model.Area;
import com.zaltalor.kvrachu.model.Doctor;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.model.Profile;
import com.zaltalor.kvrachu.model.TagItem;
import com.zaltalor.kvrachu.model.UnitItem;
import com.zaltalor.kvrachu.manager.storage.ProgressStorage;
import com.zaltalor.kvrachu.ui.adapter.CardfileAdapter;
import com.zaltalor.kvrachu.ui.adapter.DictionaryAdapter;
import com.zaltalor.kvrachu.ui.fragment.SpecialtiesFragment;
import com.zaltalor.kvrachu.ui.widget.DatePicker;
import com.zaltalor.kvrachu.ui.widget.DateTimePickerHelper;
import com.zaltalor.kvrachu.ui.widget.TimePicker;
import com.zaltalor.kvrachu.util.NotificationsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** The rules the appointment jobs rest on: steps, specialty order, reminder bounds and alarms, dropdowns, the card file's request rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru-rRU")
public class AppointmentRulesTest {

    /**
     * Robolectric's application serves as context for views, system services and adapters in every
     * test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void choosingAnEarlierStepDropsTheLaterChoices() {
        ProgressStorage steps = new ProgressStorage();
        steps.setData(new PersonCard());
        steps.setData(new Profile());
        UnitItem unit = new UnitItem(null, null);
        steps.setData(unit);
        // A second doctor set after the tag must clear the tag, while the unit chosen before both
        // stays.
        steps.setData(new Doctor(301));
        steps.setData(new TagItem(null, null, "12"));
        steps.setData(new Doctor(302));
        assertSame(unit, steps.getUnit());
        assertNull(steps.getTagRecord());
        // Setting a profile again goes back to an earlier step, so the unit and doctor chosen
        // after it are expected to be dropped.
        steps.setData(new Profile());
        assertNull(steps.getUnit());
        assertNull(steps.getDoctor());
    }

    @Test
    public void wideSpecialtiesComeFirstEachGroupByName() {
        List<Profile> profiles = new ArrayList<>();
        for (String[] p : new String[][]{{"Хирургия", "1"}, {"Офтальмология", "0"}, {"Терапия", "1"}, {"Кардиология", "0"}}) {
            Profile profile = new Profile();
            profile.setName(p[0]);
            // The wide flag is parsed from the pair's second string: "1" for wide, "0" for not.
            profile.setWide(Integer.valueOf(p[1]));
            profiles.add(profile);
        }
        // Collections.sort is stable, so sorting by name first and by the wide flag second keeps
        // name order inside each group. After the name sort the list is Кардиология,
        // Офтальмология, Терапия, Хирургия, and the wide sort lifts Терапия and Хирургия ahead of
        // the other two.
        Collections.sort(profiles, SpecialtiesFragment.PROFILE_NAME_COMPARATOR);
        Collections.sort(profiles, SpecialtiesFragment.PROFILE_WIDE_COMPARATOR);
        List<String> names = new ArrayList<>();
        profiles.forEach(profile -> names.add(profile.getName()));
        assertEquals(Arrays.asList("Терапия", "Хирургия", "Кардиология", "Офтальмология"), names);
    }

    @Test
    public void reminderTimeStaysBetweenNowAndTheAppointment() {
        DatePicker date = new DatePicker(context);
        TimePicker time = new TimePicker(context);
        DateTimePickerHelper helper = new DateTimePickerHelper(date, time);
        Calendar visit = Calendar.getInstance();
        visit.add(Calendar.DAY_OF_MONTH, 3);
        visit.set(Calendar.HOUR_OF_DAY, 10);
        visit.set(Calendar.MINUTE, 30);
        helper.setMinDateTimeCurrent();
        helper.setMaxDateTime(visit);
        // The copy keeps the appointment Calendar unchanged when five hours are added to it.
        Calendar later = (Calendar) visit.clone();
        later.add(Calendar.HOUR_OF_DAY, 5);
        // Initialising at 15:30 on the appointment day, past the maximum, is expected to leave the
        // pickers at 10:30.
        helper.init(later);
        assertEquals(visit.get(Calendar.DAY_OF_MONTH), date.getDayOfMonth());
        assertEquals(10, (int) time.getCurrentHour());
        assertEquals(30, (int) time.getCurrentMinute());
        // On the appointment's day a later hour is taken back to the appointment's time.
        time.setCurrentHour(18);
        assertEquals(10, (int) time.getCurrentHour());
    }

    @Test
    public void aPhoneReminderIsOneStoredAlarmUntilItIsTakenOff() {
        NotificationsManager.Notification reminders = NotificationsManager.getNotification(context);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        NotificationsManager.NotificationData reminder = reminder(1);
        reminders.addNotification(reminder);
        NotificationsManager.NotificationData stored = reminders.getNotifications(101).get(0);
        // Only whole seconds are compared, so the check holds even if the stored date keeps no
        // milliseconds.
        assertEquals(reminder.getDate().getTime() / 1000, stored.getDate().getTime() / 1000);

        NotificationsManager.NotificationData moved = reminder(2);
        // The stored row's database id, object id and type are copied so the change targets that
        // record instead of adding one.
        moved.setIdDb(stored.getIdDb());
        moved.setObjectId(stored.getObjectId());
        moved.setType(stored.getType());
        reminders.changeNotification(moved);
        // A single scheduled alarm after the change shows the move replaced the old alarm instead
        // of adding a second one.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(moved.getDate().getTime(), shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
        assertEquals(moved.getDate().getTime() / 1000, reminders.getNotifications(101).get(0).getDate().getTime() / 1000);

        // Removing the reminder must both cancel the alarm and delete the stored row under parent
        // 101.
        reminders.removeNotification(moved);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        assertEquals(0, reminders.getNotifications(101).size());
    }

    @Test
    public void aDropdownShowsItsAllEntryOnceWhateverItWasGiven() {
        DictionaryAdapter<Area> areas = new DictionaryAdapter<>(context, com.zaltalor.kvrachu.R.string.polyclinics_all_areas);
        Area north = new Area();
        north.setId(1L);
        north.setName("Северный район");
        // Giving data twice, first empty and then one area, checks that the "all areas" entry is
        // added once and not once per call.
        areas.setData(new ArrayList<>());
        areas.setData(Collections.singletonList(north));
        assertEquals(2, areas.getCount());
        // The all entry sits first with EMPTY_ID, and the given area follows it.
        assertEquals(DictionaryAdapter.EMPTY_ID, areas.getItem(0).getId());
        assertSame(north, areas.getItem(1));
    }

    @Test
    public void aRecycledRowShowsTheCancelButtonOnlyForARequestUnderConsideration() {
        // The card holds two requests, with statuses 10 and 11.
        PersonCard card = new Gson().fromJson("{\"RecRequest\": [{\"EvnStatus_id\": 10}, {\"EvnStatus_id\": 11}]}", PersonCard.class);
        CardfileAdapter adapter = new CardfileAdapter(context, null, null, null);
        adapter.setData(Collections.singletonList(card), new NotificationsManager.NotificationsData());
        // The view type of position 0 picks the layout, and a FrameLayout is enough as parent.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(context), adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(com.zaltalor.kvrachu.R.id.btn_cancel_record).getVisibility());
        // The same holder is bound again to the second request, so the button's visibility must be
        // set anew on each bind and not kept from the first row.
        adapter.bindViewHolder(row, 1);
        assertEquals(View.GONE, row.itemView.findViewById(com.zaltalor.kvrachu.R.id.btn_cancel_record).getVisibility());
    }

    /**
     * Builds a reminder under parent id 101, the key the test reads back with getNotifications,
     * dated the given number of days from now. Both calls use the same id, 9001.
     */
    private static NotificationsManager.NotificationData reminder(int daysAhead) {
        NotificationsManager.NotificationData data = new NotificationsManager.NotificationData();
        data.setId(9001L);
        data.setParentId(101L);
        data.setTitle("К врачу");
        data.setText("Приём у врача");
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, daysAhead);
        data.setDate(at.getTime());
        return data;
    }
}
