/*
 * Drives the doctor search and the doctor screens by calling their static intent helpers rather
 * than by navigating the menus. One test searches a person's visited doctors by name. It then
 * opens a profile's doctors, views paid visits on the pager's second page, filters by sex and
 * books a free slot. Another sends a request to a doctor without slots and cancels it from the
 * card file. A third opens each doctor screen from its own intent. The helpers find a pager page
 * by its left offset and a doctor's slot list by walking up from his name.
 */
package com.zaltalor.kvrachu.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.manager.GlobalData;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.appointments.AppointmentsTestBase;
import com.zaltalor.kvrachu.model.DoctorSubscribe;
import com.zaltalor.kvrachu.model.Profile;
import com.zaltalor.kvrachu.model.TagItem;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;
import com.zaltalor.kvrachu.ui.activities.SubscribeActivity;
import com.zaltalor.kvrachu.ui.activities.SubscribeDoctorActivity;
import com.zaltalor.kvrachu.ui.activities.SubscribeDoctorExActivity;

import org.junit.Test;

/** The doctor search (started by its intent): a person's doctors, a profile's doctors, filters, paid visits and booking. */
public class DoctorSearchTest extends ServicesTestBase {

    @Test
    public void doctorsAreSearchedFilteredAndBookedOnTheResultScreen() {
        StartActivityTab home = home();
        // Person card 0 is Ivan, whose visited doctors head the search.
        SubscribeActivity.createActivity(home, false, null, null, GlobalData.getInstance().getPersonCards().get(0), null);
        SubscribeActivity search = follow(SubscribeActivity.class);
        // Ivan's doctors (of his visits), found by name.
        waitUntil(() -> shows(search, "Посещали"));
        // Searching for "Кузн" removes the visited header, and searching for "Серг" brings it
        // back. Only the second name is among Ivan's visited doctors.
        search(search, "Кузн");
        waitUntil(() -> !shows(search, "Посещали"));
        search(search, "Серг");
        waitUntil(() -> shows(search, "Посещали"));

        tapRow(search, "Терапия");
        waitUntil(() -> shows(search, "Кузнецов Олег Игоревич"));
        assertTrue(shows(search, "Сергеева Анна Викторовна"));
        // Paid visits: only the doctor who takes them, at his price, booked from his nearest slot.
        ((ViewPager) search.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        waitUntil(() -> shows(search, "1200 ₽"));
        // Child 0 of his slot list is his nearest slot. Tapping it opens the booking sheet, which
        // is recognised by cost_name becoming visible.
        click(timeList(pagerPage(search, 1), "Кузнецов Олег Игоревич").getChildAt(0).findViewById(R.id.item));
        waitUntil(() -> search.findViewById(R.id.cost_name) != null && search.findViewById(R.id.cost_name).isShown());
        assertTrue(shows(search, "Кузнецов Олег Игоревич") && shows(search, "1200 ₽"));
        // The paid booking is declined; only the free one below is made.
        click(search.findViewById(R.id.negative));
        ((ViewPager) search.findViewById(R.id.view_pager)).setCurrentItem(0, false);

        // The filter: men only.
        click(((Toolbar) search.findViewById(R.id.toolbar_actionbar)).getMenu().findItem(R.id.action_filter).getActionView());
        tapRow(search, "Мужской");
        // The filter's button shows the count of matching doctors before it is applied; one man
        // remains.
        waitUntil(() -> shows(search, "Показать 1 врачей"));
        click(search.findViewById(R.id.ok));
        waitUntil(() -> viewWithText(pagerPage(search, 0), "Кузнецов Олег Игоревич") != null
                && !shows(search, "Сергеева Анна Викторовна"));

        // All his slots, one of them booked without a reminder.
        RecyclerView times = timeList(pagerPage(search, 0), "Кузнецов Олег Игоревич");
        // The last item in his slot list opens his full schedule rather than a single slot.
        click(times.getChildAt(times.getChildCount() - 1).findViewById(R.id.item));
        tapSlot(search, AppointmentsTestBase::isFreeLater);
        waitUntil(() -> search.findViewById(R.id.cost_name) != null && search.findViewById(R.id.cost_name).isShown());
        assertTrue(shows(search, "БЕСПЛАТНО"));
        // The first positive confirms the booking. The second positive, once inapp shows, goes
        // past the next step. The notification dialog is then closed without setting a reminder.
        click(search.findViewById(R.id.positive));
        waitUntil(() -> search.findViewById(R.id.inapp) != null && search.findViewById(R.id.inapp).isShown());
        click(search.findViewById(R.id.positive));
        click(dialog(search, "SubscribeNotificationFragment").getDialog().findViewById(R.id.ok));
        follow(StartActivityTab.class);
        // Index 1 is the new record, after the one the card already held. Doctor 302 is Kuznetsov,
        // matching the ids passed to the doctor screens below.
        assertEquals(302, futureRecords(0).get(1).getAsJsonObject().get("doctor_id").getAsInt());
        assertFalse(futureRecords(0).get(1).getAsJsonObject().get("timetablegraf_id").getAsString().isEmpty());
    }

    @Test
    public void aRequestToADoctorWithoutSlotsGoesOnTheCardAndIsCancelledThere() {
        StartActivityTab home = home();
        SubscribeActivity.createActivity(home, false, null, null, GlobalData.getInstance().getPersonCards().get(0), null);
        SubscribeActivity search = follow(SubscribeActivity.class);
        tapRow(search, "Хирургия");
        tapRow(search, "Записаться на прием");
        waitUntil(() -> search.findViewById(R.id.description) != null && search.findViewById(R.id.description).isShown());
        // The request is sent with a description; it must then appear on the card file with the
        // profile, the doctor and the pending status.
        type(search.findViewById(R.id.description), "Боль в колене после травмы");
        click(search.findViewById(R.id.positive));
        click(dialog(search, "SubscribeRequestResultBottomSheetFragment").getDialog().findViewById(R.id.ok));
        // Closing the result sheet finishes the search screen, so the test steps back to home.
        assertTrue(search.isFinishing());
        back(home);

        View request = row(home, "Боль в колене после травмы");
        assertTrue(viewWithText(request, "Хирургия Белова Ирина Сергеевна") != null && viewWithText(request, "На рассмотрении") != null);
        click(request.findViewById(R.id.btn_cancel_record));
        click(((MaterialDialog) dialogWithText("Иванов Иван")).getActionButton(DialogAction.POSITIVE));
        waitUntil(() -> !shows(home, "Боль в колене после травмы"));
        // Cancelling removes the request from the card's RecRequest array as well as from the
        // screen.
        assertEquals(0, card(0).getAsJsonArray("RecRequest").size());
    }

    @Test
    public void theDoctorScreensOpenByTheirIntents() {
        StartActivityTab home = home();
        Profile ophthalmology = new Profile();
        ophthalmology.setId(5L);
        ophthalmology.setName("Офтальмология");
        // Person card 1 with a profile built by hand (id 5) opens that profile's doctor list.
        SubscribeDoctorActivity.createActivity(home, GlobalData.getInstance().getPersonCards().get(1), ophthalmology);
        SubscribeDoctorActivity doctors = follow(SubscribeDoctorActivity.class);
        waitUntil(() -> shows(doctors, "Морозова Елена Павловна"));
        doctors.finish();
        back(home);

        // 302 is Kuznetsov's doctor id; the same ids feed the info, schedule and record screens.
        SubscribeDoctorExActivity.showDoctorInfoPagerFragment(home, 101L, 1L, 3L, 302L);
        SubscribeDoctorExActivity info = follow(SubscribeDoctorExActivity.class);
        waitUntil(() -> shows(info, "Кузнецов Олег Игоревич"));
        info.finish();
        back(home);

        SubscribeDoctorExActivity.showScheduleFragment(home, 101L, 1L, 3L, 302L, "Кузнецов Олег Игоревич", new DoctorSubscribe());
        SubscribeDoctorExActivity schedule = follow(SubscribeDoctorExActivity.class);
        TagItem slot = tapSlot(schedule, AppointmentsTestBase::isFreeLater);
        waitUntil(() -> schedule.findViewById(R.id.record_date) != null && schedule.findViewById(R.id.record_date).isShown());
        schedule.finish();
        back(home);

        // The slot taken from the schedule screen alone opens the record screen, which shows its
        // time.
        SubscribeDoctorExActivity.showRecordFragment(home, slot);
        SubscribeDoctorExActivity record = follow(SubscribeDoctorExActivity.class);
        String time = slot.getTag().getTime();
        waitUntil(() -> shows(record, time));
    }

    /** A page of the doctor pager (the pages lie side by side, each a pager's width wide). */
    private static View pagerPage(Activity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The pager's children are not kept in page order, so a page is picked by its left
            // edge. With a 1080-pixel wide pager, page 1 starts at 1080. An AssertionError is
            // thrown when no child sits at that offset, for example before layout.
            if (child.getLeft() == page * pager.getWidth()) return child;
        }
        throw new AssertionError("no page " + page);
    }

    /** The list of nearest slots in the row of the doctor. */
    private static RecyclerView timeList(View root, String doctor) {
        View row = viewWithText(root, doctor);
        // Climbs from the doctor's name until an ancestor contains a time_list, which is the
        // doctor's row.
        while (row.findViewById(R.id.time_list) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.time_list);
    }
}
