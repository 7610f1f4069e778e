/*
 * Drives the waiting-list flows through the app's screens while reading and editing the backend's
 * JSON store directly. The first test joins a doctor's list from the booking screen and leaves it
 * from the home list; the second seeds a booked slot and a queue entry on the first card, cancels
 * the slot so it is offered down the queue, declines it on the second card and accepts it on the
 * first. freeSlot asks the doctor's public timetable over HTTP for a slot to seed, and today
 * formats the days it skips. Steps wait until the store and the shown list agree before going on.
 */
package com.zaltalor.kvrachu.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.activities.CardfileActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;

import org.junit.Test;

/** The waiting list: joining it from a doctor's schedule, an offered slot declined and accepted, and leaving it. */
public class WaitingListTest extends ServicesTestBase {

    @Test
    public void joiningTheDoctorsListPutsTheEntryOnTheCardAndLeavingTakesItOff() {
        StartActivityTab home = home();
        click(home.findViewById(R.id.recordImageView));
        pickPerson(home, "Иванова Мария");
        CardfileActivity booking = follow(CardfileActivity.class);
        tapRow(booking, "Офтальмология");
        tapRow(booking, "Детский корпус");
        tapRow(booking, "Морозова");
        // The queue button appears only once the schedule has loaded, so the wait checks it exists
        // and is shown.
        waitUntil(() -> booking.findViewById(R.id.queue) != null && booking.findViewById(R.id.queue).isShown());
        click(booking.findViewById(R.id.queue));
        Dialog confirm = dialog(booking, "ScheduleCreateEvnQueueConrifmDialog").getDialog();
        // Maria already waits for an ophthalmologist of the clinic: only the doctor's own list is offered.
        assertFalse(confirm.findViewById(R.id.without_doctor).isShown());
        // Joining the doctor's own list closes the booking screen, which the next wait relies on.
        click(confirm.findViewById(R.id.with_doctor));
        waitUntil(booking::isFinishing);
        back(home);

        View entry = row(home, "Офтальмология Морозова Елена Павловна");
        assertTrue(viewWithText(entry, "В листе ожидания") != null);
        click(entry.findViewById(R.id.cancel_queue));
        click(((AlertDialog) dialogWithText("отказаться от очереди")).getButton(DialogInterface.BUTTON_POSITIVE));
        // The list shows again without the entry (the seeded one, by profile, stays).
        waitUntil(() -> card(1).getAsJsonArray("EvnQueue").size() == 1);
        waitUntil(() -> shows(home, "Офтальмология") && !shows(home, "Офтальмология Морозова Елена Павловна"));
    }

    @Test
    public void aCancelledSlotIsOfferedToTheFirstWaitingDeclinedOfferedOnAndAccepted() {
        // Ivan holds a slot of the ophthalmologist and waits for her too, after Maria who waits for any of the clinic's.
        JsonObject slot = freeSlot();
        // The seeded record uses the free slot's id and begin time and doctor 304, the doctor
        // whose timetable freeSlot read.
        futureRecords(0).add(JsonParser.parseString("{\"timetablegraf_id\": " + slot.get("id") + ", \"timetablegraf_begtime\": \""
                + slot.get("begtime").getAsString() + "\", \"doctor_id\": 304, \"doctor_fin\": \"Морозова Елена Павловна\","
                + " \"ProfileSpec_Name\": \"Офтальмолог\", \"profile_id\": 5, \"lpu_id\": 2, \"lpu_nick\": \"Детская поликлиника №2\"}"));
        // Replaces the first card's EvnQueue with one entry for the same doctor, status id 1.
        card(0).add("EvnQueue", JsonParser.parseString("[{\"EvnQueue_id\": \"5002\", \"EvnQueueStatus_id\": \"1\","
                + " \"EvnQueueStatus_Name\": \"В листе ожидания\", \"inQueueCounter\": 1, \"ProfileSpec_Name\": \"Врач-офтальмолог\","
                + " \"doctor_id\": 304, \"doctor_fin\": \"Морозова Елена Павловна\", \"MedStaffFact_id\": \"3041\", \"profile_id\": 5,"
                + " \"lpu_id\": 2, \"lpu_name\": \"Детская поликлиника №2\"}]"));
        StartActivityTab home = home();
        cardMenu(home, "Офтальмолог Морозова", R.id.cancel);
        // The cancel confirmation names the first card's person; its positive button cancels the
        // record.
        click(((MaterialDialog) dialogWithText("Иванов Иван")).getActionButton(DialogAction.POSITIVE));
        waitUntil(() -> !shows(home, "Офтальмолог Морозова"));
        // Reloading the home list brings in the row that offers the freed slot.
        swipeRefresh(home);

        // Maria declines; the slot goes on to Ivan, who accepts it.
        click(row(home, "ЗАПИСАТЬСЯ НА").findViewById(R.id.unsubscribe));
        // Confirming the decline empties the second card's queue and passes the offer on.
        click(((AlertDialog) dialogWithText("Отказаться от записи на")).getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> card(1).getAsJsonArray("EvnQueue").size() == 0);
        waitUntil(() -> shows(home, "ЗАПИСАТЬСЯ НА"));
        // The first card's queue entry moves from the seeded status id 1 to 2.
        assertEquals("2", card(0).getAsJsonArray("EvnQueue").get(0).getAsJsonObject().get("EvnQueueStatus_id").getAsString());
        click(row(home, "ЗАПИСАТЬСЯ НА").findViewById(R.id.subscribe));
        // Subscribing opens a screen whose positive button shows once it has loaded.
        waitUntil(() -> home.findViewById(R.id.positive) != null && home.findViewById(R.id.positive).isShown());
        assertTrue(shows(home, "Морозова Елена Павловна"));
        click(home.findViewById(R.id.positive));
        click(((MaterialDialog) dialog(home, "RecordAddDialogFragment").getDialog()).getActionButton(DialogAction.POSITIVE));
        StartActivityTab cardFile = follow(StartActivityTab.class);
        waitUntil(() -> shows(cardFile, "Офтальмология Морозова Елена Павловна"));
        // Accepting the offer leaves no queue entry on the first card.
        assertEquals(0, card(0).getAsJsonArray("EvnQueue").size());
        // The new future record sits at index 1 of the first card and holds the freed slot's id.
        assertEquals(slot.get("id").getAsLong(), futureRecords(0).get(1).getAsJsonObject().get("timetablegraf_id").getAsLong());
    }

    /** A free slot of the ophthalmologist from the day after tomorrow on, from her public timetable: {id, begtime}. */
    private JsonObject freeSlot() {
        String answer;
        // The URL is built from the backend's base URL and its store's API key; the stream closes
        // through try-with-resources.
        try (java.io.InputStream in = new java.net.URL(standIn.baseUrl() + "/north/api/v1/schedule/timetablegraf/304?apiKey="
                + standIn.store.apiKey).openStream()) {
            answer = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            // A failed read fails the test rather than returning an empty answer.
            throw new AssertionError(e);
        }
        // Days without tags give no slot; the first tag of the first day that is neither today nor
        // tomorrow is taken.
        for (JsonElement day : JsonParser.parseString(answer).getAsJsonObject().getAsJsonArray("data")) {
            for (JsonElement tag : day.getAsJsonObject().getAsJsonArray("tags")) {
                String dt = day.getAsJsonObject().get("dt").getAsString();
                if (!dt.equals(today(0)) && !dt.equals(today(1))) {
                    JsonObject slot = new JsonObject();
                    slot.add("id", tag.getAsJsonObject().get("id"));
                    // begtime joins the day and the tag's time with a space, the shape the seeded
                    // record's begin time uses.
                    slot.addProperty("begtime", dt + " " + tag.getAsJsonObject().get("time").getAsString());
                    return slot;
                }
            }
        }
        // Fails when every tagged day is today or tomorrow.
        throw new AssertionError("no free slot");
    }

    private static String today(int plusDays) {
        // The pattern matches the dt strings of the timetable; today(1) is tomorrow.
        return java.time.LocalDate.now().plusDays(plusDays).format(java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy"));
    }
}
