package com.zaltalor.kvrachu.appointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.TagItem;
import com.zaltalor.kvrachu.ui.activities.RecordInstructionActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;
import com.zaltalor.kvrachu.util.NotificationsManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/** A person's records in the card file: history, re-booking, cancelling, reminders, the queue ticket and the instruction. */
public class CardRecordsTest extends AppointmentsTestBase {

    @Test
    public void historyShowsFutureAndPastAndAPastVisitIsBookedAgainThenCancelled() {
        StartActivityTab home = home();
        cardMenu(home, "Иванов Иван", R.id.history_records);
        // "Оценить приём" appears only once the past records have loaded, so it marks history as
        // shown.
        waitUntil(() -> shows(home, "Оценить приём"));
        assertTrue(shows(home, "Сергеева А. В."));

        // The rate text locates the past record's row, whose menu offers the repeat booking.
        cardMenu(home, "Оценить приём", R.id.repeat);
        TagItem slot = tapSlot(home, AppointmentsTestBase::isFreeLater);
        waitUntil(() -> home.findViewById(R.id.positive) != null && home.findViewById(R.id.positive).isShown());
        click(home.findViewById(R.id.positive));
        click(((MaterialDialog) dialogWithText("Ваш код брони")).getActionButton(DialogAction.POSITIVE));
        StartActivityTab cardFile = follow(StartActivityTab.class);
        waitUntil(() -> shows(cardFile, "Сергеева Анна Викторовна"));
        assertEquals(0, freeSlot(slot));

        cardMenu(cardFile, "Сергеева Анна Викторовна", R.id.cancel);
        click(((MaterialDialog) dialogWithText("Сергеева Анна Викторовна")).getActionButton(DialogAction.POSITIVE));
        waitUntil(() -> !shows(cardFile, "Сергеева Анна Викторовна"));
        // Cancelling frees the slot again, and the card is left with one future record.
        assertEquals(1, freeSlot(slot));
        assertEquals(1, futureRecords().size());

        // A record the server no longer has: its refusal is shown, and the record stays.
        futureRecords().remove(0);
        cardMenu(cardFile, "Сергеева А. В.", R.id.cancel);
        click(((MaterialDialog) dialogWithText("Сергеева А. В.")).getActionButton(DialogAction.POSITIVE));
        dialogWithText("Запись не найдена");
        assertTrue(shows(cardFile, "Сергеева А. В."));
        // After the refusal the row's progress indicator must hide again while the row stays.
        waitUntil(() -> !row(cardFile, "Сергеева А. В.").findViewById(R.id.record_progress).isShown());
    }

    @Test
    public void remindersAreSetAndTakenOffAndTheQueueTicketAndInstructionAreShown() {
        // The visit starts 30 minutes from now, a lead time at which the queue ticket below can be
        // taken.
        String soon = LocalDateTime.now().plusMinutes(30).format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"));
        futureRecords().add(JsonParser.parseString("{\"timetablegraf_id\": 9102, \"timetablegraf_begtime\": \"" + soon + "\","
                + " \"doctor_id\": 301, \"doctor_fin\": \"Сергеева Анна Викторовна\", \"profile_name\": \"Терапия\", \"lpu_id\": 1,"
                + " \"code\": \"482913\", \"electronic_interval_before\": 120, \"electronic_interval_after\": 15}"));
        // A second, service-type record (is_uslugacomplex set, with a paidService) seeded
        // alongside the doctor's visit.
        futureRecords().add(JsonParser.parseString("{\"timetablegraf_id\": 9103, \"_in_days\": 5, \"_at\": \"11:00\","
                + " \"medservice_type\": \"vac\", \"is_uslugacomplex\": 1, \"uslugacomplex_name\": \"Вакцинация против COVID-19\","
                + " \"paidService\": {\"id\": 77, \"code\": \"B04.014.004.007\", \"name\": \"Вакцинация против COVID-19\"}}"));
        StartActivityTab home = home();
        Context context = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // A phone reminder and an e-mail one for the seeded visit, then the phone one is taken off.
        cardMenu(home, "Сергеева А. В.", R.id.reminders);
        Dialog reminder = dialogWithText("Электронная почта");
        click(reminder.findViewById(R.id.remind_by_phone));
        click(reminder.findViewById(R.id.remind_by_email));
        click(reminder.findViewById(R.id.positive));
        waitUntil(() -> futureRecords().get(0).getAsJsonObject().has("notify")
                && futureRecords().get(0).getAsJsonObject().getAsJsonObject("notify").get("email").getAsInt() == 1);
        // The phone reminder is local: one stored row and one alarm.
        assertEquals(1, NotificationsManager.getNotification(context).getNotifications(101).size());
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        cardMenu(home, "Сергеева А. В.", R.id.reminders);
        reminder = dialogWithText("Электронная почта");
        // Unticking the phone option and confirming removes both the row and the alarm at once.
        click(reminder.findViewById(R.id.remind_by_phone));
        click(reminder.findViewById(R.id.positive));
        assertEquals(0, NotificationsManager.getNotification(context).getNotifications(101).size());
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        // The queue ticket, taken in the registration window, and the people ahead after one is seen.
        click(row(home, "Сергеева Анна Викторовна").findViewById(R.id.buttonStep2));
        click(((android.app.AlertDialog) dialogWithText("электронной очереди")).getButton(DialogInterface.BUTTON_POSITIVE));
        MaterialDialog ticket = (MaterialDialog) dialogWithText("Ваш номер в электронной очереди");
        // Two people are ahead, and the ticket number shown afterwards is 3.
        assertTrue(viewWithText(ticket.getView(), "2 человека") != null);
        click(ticket.getActionButton(DialogAction.POSITIVE));
        waitUntil(() -> shows(home, "Ваш номер в очереди: 3"));
        standIn.store.seed.getAsJsonObject("schedule").getAsJsonArray("doctors").get(0).getAsJsonObject().addProperty("_served", 1);
        click(row(home, "Сергеева Анна Викторовна").findViewById(R.id.electronicLineView));
        assertTrue(viewWithText(((MaterialDialog) dialogWithText("1 человек")).getView(), "3") != null);

        clickText(home.findViewById(R.id.cardfile_recycler_view), "Инструкция");
        RecordInstructionActivity instruction = follow(RecordInstructionActivity.class);
        waitUntil(() -> shows(instruction, "Выберите пациента и услугу"));
        // The instruction screen asks for a patient and service and does not show the doctor's
        // name.
        assertFalse(shows(instruction, "Сергеева"));
    }

    private JsonArray futureRecords() {
        return standIn.store.user("ivanov@example.org").getAsJsonArray("_cards").get(0).getAsJsonObject().getAsJsonArray("futurerecords");
    }

    /** The slot's status in the stand-in's timetable of its doctor: 1 free, 0 taken. */
    private int freeSlot(TagItem slot) {
        JsonObject answer = JsonParser.parseString(get("/north/api/v1/schedule/timetablegraf/301?apiKey=kvrachu-local-key"))
                .getAsJsonObject();
        for (com.google.gson.JsonElement day : answer.getAsJsonArray("data")) {
            for (com.google.gson.JsonElement tag : day.getAsJsonObject().getAsJsonArray("tags")) {
                if (tag.getAsJsonObject().get("id").getAsLong() == slot.getTag().getId()) {
                    return tag.getAsJsonObject().get("status").getAsInt();
                }
            }
        }
        // A slot missing from the timetable fails the test.
        throw new AssertionError("no such slot");
    }

    /**
     * Reads the response body as UTF-8; an IOException is turned into a test failure.
     */
    private String get(String path) {
        try (java.io.InputStream in = new java.net.URL(standIn.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
