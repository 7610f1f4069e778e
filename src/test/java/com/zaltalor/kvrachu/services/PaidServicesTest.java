/*
 * Books and cancels paid services, and checks the vaccination, dispensary and COVID-19 entry
 * points. A shared helper opens the ultrasound service's clinics, taps a later free slot at a
 * branch and waits for its price. The tests then confirm the booking and check the record written
 * to person 0's future records. The last test also repeats a COVID-19 vaccination from the visit
 * history and walks through the instruction pages that follow that booking.
 */
package com.zaltalor.kvrachu.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.appointments.AppointmentsTestBase;
import com.zaltalor.kvrachu.model.TagItem;
import com.zaltalor.kvrachu.ui.activities.PaidServicesActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;

import org.junit.Test;

/** Paid services: the list, a service's clinics and slots, booking, and cancelling from the card file. */
public class PaidServicesTest extends ServicesTestBase {

    @Test
    public void paidServiceIsBookedAndCancelled() {
        StartActivityTab home = home();
        // Ivan is the only one with access to paid services, so no person is asked for.
        click(home.findViewById(R.id.paidImageView));
        PaidServicesActivity paid = follow(PaidServicesActivity.class);
        TagItem slot = ultrasoundSlot(paid);
        click(paid.findViewById(R.id.positive));
        MaterialDialog result = (MaterialDialog) dialog(paid, "RecordAddDialogFragment").getDialog();
        assertTrue(viewWithText(result.getView(), "Ультразвуковая диагностика") != null);
        // Index 1 is the new record after the existing one. It must carry the tapped slot's id and
        // the ultrasound service's complex id 702.
        JsonObject record = futureRecords(0).get(1).getAsJsonObject();
        assertEquals(slot.getTag().getId().longValue(), record.get("timetablegraf_id").getAsLong());
        assertEquals(702, record.get("uslugacomplex_id").getAsInt());
        click(result.getActionButton(DialogAction.POSITIVE));

        StartActivityTab cardFile = follow(StartActivityTab.class);
        cardMenu(cardFile, "УЗИ органов брюшной полости", R.id.cancel);
        click(((MaterialDialog) dialogWithText("Иванов Иван")).getActionButton(DialogAction.POSITIVE));
        waitUntil(() -> !shows(cardFile, "УЗИ органов брюшной полости"));
        // After cancelling, only the record that was there before remains.
        assertEquals(1, futureRecords(0).size());
    }

    @Test
    public void paidBookingWithTheRemindSwitchOnButNoReminderSetShowsItsResult() {
        StartActivityTab home = home();
        click(home.findViewById(R.id.paidImageView));
        PaidServicesActivity paid = follow(PaidServicesActivity.class);
        ultrasoundSlot(paid);
        // The remind switch is turned on but no reminder is set; the test passes once the result
        // dialog appears anyway.
        click(paid.findViewById(R.id.remind));
        click(paid.findViewById(R.id.positive));
        dialog(paid, "RecordAddDialogFragment");
    }

    /** Opens the ultrasound service's clinics and taps a later free slot at the branch; returns it once its price shows. */
    private TagItem ultrasoundSlot(PaidServicesActivity paid) {
        tapRow(paid, "Ультразвуковая диагностика");
        // The service's screen must show its record button before the clinics can be opened.
        waitUntil(() -> paid.findViewById(R.id.paid_record_button) != null && paid.findViewById(R.id.paid_record_button).isShown());
        click(paid.findViewById(R.id.paid_record_button));
        // The attached polyclinic is listed under its own header, and the branch is chosen from
        // the same list.
        waitUntil(() -> shows(paid, "ПОЛИКЛИНИКА ПРИКРЕПЛЕНИЯ"));
        assertTrue(shows(paid, "Городская поликлиника №1"));
        tapRow(paid, "Филиал на Мира");
        TagItem slot = tapSlot(paid, AppointmentsTestBase::isFreeLater);
        // The slot is returned only once the 1500 ₽ price shows, so callers can book it right
        // away.
        waitUntil(() -> shows(paid, "1500 ₽"));
        return slot;
    }

    @Test
    public void vaccinationAndDispensaryListsAndACovidVaccinationBookedAgainShowsTheInstruction() {
        StartActivityTab home = home();
        click(home.findViewById(R.id.vakcina));
        pickPerson(home, "Иванов Иван");
        PaidServicesActivity vaccination = follow(PaidServicesActivity.class);
        waitUntil(() -> shows(vaccination, "Вакцинация против COVID-19"));
        vaccination.finish();
        back(home);

        // Dispensary examination is for adults: the child's list is empty, and its dialog closes the screen.
        click(home.findViewById(R.id.dispImageView));
        pickPerson(home, "Иванова Мария");
        PaidServicesActivity dispensary = follow(PaidServicesActivity.class);
        // The child has no dispensary services, so an error dialog replaces the list.
        MaterialDialog empty = (MaterialDialog) dialog(dispensary, "ErrorDialogFragment").getDialog();
        assertTrue(viewWithText(empty.getView(), "Нет доступных услуг диспансеризации") != null);
        click(empty.getActionButton(DialogAction.POSITIVE));
        // Confirming the error dialog finishes the screen.
        assertTrue(dispensary.isFinishing());
        back(home);

        // COVID-19 only: the one service opens at once, ready to book.
        click(home.findViewById(R.id.record));
        pickPerson(home, "Иванов Иван");
        PaidServicesActivity covid = follow(PaidServicesActivity.class);
        // With only one service, the list is skipped and the screen opens on that service with its
        // record button shown.
        waitUntil(() -> covid.findViewById(R.id.paid_record_button) != null && covid.findViewById(R.id.paid_record_button).isShown());
        covid.finish();
        back(home);

        // The history menu of Ivan's card opens his past visits, and a past COVID-19 vaccination
        // is repeated from there.
        cardMenu(home, "Иванов Иван", R.id.history_records);
        cardMenu(home, "Вакцинация против COVID-19", R.id.repeat);
        TagItem slot = tapSlot(home, AppointmentsTestBase::isFreeLater);
        waitUntil(() -> home.findViewById(R.id.positive) != null && home.findViewById(R.id.positive).isShown());
        click(home.findViewById(R.id.positive));
        MaterialDialog result = (MaterialDialog) dialog(home, "RecordAddDialogFragment").getDialog();
        assertTrue(viewWithText(result.getView(), "Вакцинация против COVID-19") != null);
        // The repeated booking is the new record at index 1, tied to the slot tapped just before.
        assertEquals(slot.getTag().getId().longValue(), futureRecords(0).get(1).getAsJsonObject().get("timetablegraf_id").getAsLong());
        click(result.getActionButton(DialogAction.POSITIVE));

        // The instruction's three pages; the last one's link shows the service, not to be booked from there.
        waitUntil(() -> shows(home, "Выберите пациента и услугу"));
        ViewPager pager = home.findViewById(R.id.viewpager);
        // Page 2 is the third and last page, set without animation and idled so its views lay out.
        pager.setCurrentItem(2, false);
        idle();
        clickText(pager, "Подтвердите запись");
        // The instruction link is taken from the pager's last child view.
        View instruction = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.instruction);
        click(instruction);
        waitUntil(() -> shows(home, "Сертификат о вакцинации"));
        // The service opened from the instruction can't be booked there, so its record button
        // stays hidden.
        assertFalse(home.findViewById(R.id.paid_record_button).isShown());
        home.onBackPressed();
        idle();
        // Back returns from the service to the instruction, whose close button ends it and leads
        // back to the main screen.
        click(home.findViewById(R.id.close));
        follow(StartActivityTab.class);
    }
}
