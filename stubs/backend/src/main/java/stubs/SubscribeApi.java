/*
 * Backend stand-in (see BackendStandIn): the waiting list. A person joins it for a doctor whose
 * timetable has it ("_waitlist" in the seed's schedule), or for the doctor's profile in the
 * doctor's clinic; the entry shows on the person's card ("EvnQueue"). A slot freed by a cancelled
 * record or a declined offer is offered to the first entry (the lowest id) still waiting for its
 * doctor or profile; the entry holds it until the person accepts it (it is booked, and the entry
 * goes) or declines it (the entry goes, and the slot is offered on). Leaving the list removes the
 * entry, and frees a slot it held.
 */
package stubs;

import static stubs.BackendStandIn.error;
import static stubs.BackendStandIn.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import stubs.BackendStandIn.Access;
import stubs.BackendStandIn.Req;

final class SubscribeApi {

    private static final String WAITING = "1";
    private static final String OFFERED = "2";

    private final Store store;

    SubscribeApi(BackendStandIn server) {
        store = server.store;
        server.route("POST", "api/v1/schedule/checkAllowRecordByMedStaffFact/{doctor}", Access.SESSION, this::checkAllow);
        server.route("POST", "api/v1/record/evnqueue", Access.SESSION, this::join);
        server.route("POST", "api/v1/record/cancelEvnQueue", Access.SESSION, req -> {
            JsonObject[] found = entry(req);
            if (found == null) {
                return error(4, "Запись в листе ожидания не найдена");
            }
            leave(found);
            return ok(null);
        });
        server.route("POST", "api/v1/doctors/{doctor}/getDoctorInfoAndTTGInfo", Access.SESSION, this::offered);
        server.route("POST", "api/v1/record/queue_confirm", Access.SESSION, req -> {
            JsonObject[] found = offered(entry(req));
            if (found == null) {
                return error(4, "Нет предложенного времени");
            }
            // The entry holds the slot until it is booked; it stays when the booking fails.
            list(found[0]).remove(found[1]);
            JsonObject answer = (JsonObject) RecordsApi.book(store, found[0], found[1].get("timetablegraf_id").getAsLong());
            if (answer.get("error_code").getAsInt() != 0) {
                list(found[0]).add(found[1]);
            }
            return answer;
        });
        server.route("POST", "api/v1/record/queue_reject_confirm", Access.SESSION, req -> {
            JsonObject[] found = offered(entry(req));
            if (found == null) {
                return error(4, "Нет предложенного времени");
            }
            JsonObject data = new JsonObject();
            data.addProperty("text", "Отказаться от записи на " + found[1].get("timetablegraf_begtime").getAsString()
                    + "? Запись в листе ожидания будет закрыта.");
            return ok(data);
        });
        server.route("POST", "api/v1/record/queue_reject", Access.SESSION, req -> {
            JsonObject[] found = offered(entry(req));
            if (found == null) {
                return error(4, "Нет предложенного времени");
            }
            leave(found);
            return ok(null);
        });
    }

    /** Whether the person may join the doctor's list, the profile's, the specialty's, and whether a slot is free. */
    private Object checkAllow(Req req) {
        JsonObject doctor = ScheduleApi.doctor(store, ScheduleApi.id(req, "doctor"));
        JsonObject card = PersonsApi.card(req.user, req.param("Person_id"));
        if (doctor == null || card == null) {
            return error(4, "Врач не найден");
        }
        boolean open = doctor.has("_waitlist");
        boolean free = false;
        for (JsonElement day : ScheduleApi.timetable(store, doctor)) {
            free |= day.getAsJsonObject().get("status").getAsInt() == 1;
        }
        JsonObject data = new JsonObject();
        data.addProperty("inQueueByMedStaffFact", open && waiting(card, doctor, false) == null);
        data.addProperty("inQueueByProfile", open && waiting(card, doctor, true) == null);
        data.addProperty("inQueueBySpec", false);
        data.addProperty("hasFreeTickets", free);
        return ok(data);
    }

    /** The person's entry for the doctor, or (byProfile) for the doctor's profile in its clinic, or null. */
    private JsonObject waiting(JsonObject card, JsonObject doctor, boolean byProfile) {
        for (JsonElement element : list(card)) {
            JsonObject entry = element.getAsJsonObject();
            if (byProfile != entry.has("MedStaffFact_id") && matches(entry, doctor)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Whether a slot of the doctor suits the entry: its doctor (an entry with a MedStaffFact_id), or
     * its profile in its clinic.
     */
    private boolean matches(JsonObject entry, JsonObject doctor) {
        if (entry.has("MedStaffFact_id")) {
            return entry.get("doctor_id").getAsLong() == doctor.get("id").getAsLong();
        }
        return entry.get("profile_id").getAsLong() == doctor.get("profile_id").getAsLong()
                && entry.get("lpu_id").getAsLong() == new ScheduleApi(store).lpuOf(doctor.get("unit_id").getAsLong()).get("id").getAsLong();
    }

    /** Puts the person on the doctor's list (recordToQueueByProfile 0) or the doctor's profile's. */
    private Object join(Req req) {
        JsonObject doctor = ScheduleApi.doctor(store, ScheduleApi.id(req, "MedStaffFact_id"));
        JsonObject card = PersonsApi.card(req.user, req.param("patient_id"));
        boolean byProfile = "1".equals(req.param("recordToQueueByProfile"));
        if (doctor == null || card == null || !doctor.has("_waitlist")) {
            return error(4, "Лист ожидания к врачу не ведётся");
        }
        if (waiting(card, doctor, byProfile) != null) {
            return error(4, "Вы уже в листе ожидания");
        }
        JsonObject view = new ScheduleApi(store).view(doctor);
        JsonObject entry = new JsonObject();
        entry.addProperty("EvnQueue_id", String.valueOf(nextId()));
        entry.addProperty("EvnQueueStatus_id", WAITING);
        entry.addProperty("EvnQueueStatus_Name", "В листе ожидания");
        entry.addProperty("forecast", "");
        entry.add("profile_id", doctor.get("profile_id"));
        entry.add("profile_name", view.get("profile_name"));
        entry.add("lpu_id", view.get("Lpu_id"));
        entry.add("lpu_name", view.get("lpu_nick"));
        entry.add("lpu_nick", view.get("lpu_nick"));
        if (byProfile) {
            entry.add("ProfileSpec_Name", view.get("profile_name"));
        } else {
            entry.add("ProfileSpec_Name", doctor.get("dolgnost"));
            entry.add("doctor_id", doctor.get("id"));
            entry.add("doctor_fin", doctor.get("doctor_fio"));
            entry.addProperty("MedStaffFact_id", doctor.get("MedPersonal_id").getAsString());
        }
        int ahead = 0;
        for (JsonObject[] other : entries()) {
            ahead += WAITING.equals(other[1].get("EvnQueueStatus_id").getAsString()) && matches(other[1], doctor) ? 1 : 0;
        }
        entry.addProperty("inQueueCounter", ahead + 1);
        list(card).add(entry);
        return ok(null);
    }

    /** The slot offered to an entry, as the app's TagItem, and its doctor. */
    private Object offered(Req req) {
        JsonObject doctor = ScheduleApi.doctor(store, ScheduleApi.id(req, "doctor"));
        Long slot = ScheduleApi.id(req, "TimeTableGraf_id");
        LocalDateTime time = doctor == null ? null : ScheduleApi.slotTime(doctor, slot);
        if (time == null) {
            return error(4, "Время приёма не найдено");
        }
        JsonObject day = new JsonObject();
        day.addProperty("dt", time.format(ScheduleApi.DATE));
        day.addProperty("comment", "");
        day.addProperty("status", 1);
        day.addProperty("status_msg", "");
        day.add("tags", new JsonArray());
        JsonObject tag = new JsonObject();
        tag.addProperty("id", slot);
        tag.addProperty("time", time.toLocalTime().toString());
        tag.addProperty("comment", "");
        tag.addProperty("TimetableType_id", 1);
        tag.addProperty("status", 1);
        JsonObject ttg = new JsonObject();
        ttg.add("record", day);
        ttg.add("tag", tag);
        ttg.add("room", doctor.get("room"));
        JsonObject data = new JsonObject();
        data.add("ttgInfo", ttg);
        data.add("doctorInfo", new ScheduleApi(store).view(doctor));
        return ok(data);
    }

    /** Removes the entry; a slot it held is offered on. */
    private void leave(JsonObject[] found) {
        list(found[0]).remove(found[1]);
        if (OFFERED.equals(found[1].get("EvnQueueStatus_id").getAsString())) {
            offer(store, found[1].get("timetablegraf_id").getAsLong());
        }
    }

    /**
     * Offers a freed slot of a doctor, if it is still free and to come, to the first entry (the
     * lowest id) waiting for the doctor or the doctor's profile in its clinic.
     */
    static void offer(Store store, long slot) {
        JsonObject doctor = ScheduleApi.doctorOfSlot(store, slot);
        LocalDateTime time = doctor == null ? null : ScheduleApi.slotTime(doctor, slot);
        if (time == null || !time.isAfter(LocalDateTime.now()) || RecordsApi.holder(store, slot) != null) {
            return;
        }
        SubscribeApi api = new SubscribeApi(store);
        JsonObject first = null;
        for (JsonObject[] found : api.entries()) {
            JsonObject entry = found[1];
            if (WAITING.equals(entry.get("EvnQueueStatus_id").getAsString()) && api.matches(entry, doctor)
                    && (first == null || entry.get("EvnQueue_id").getAsLong() < first.get("EvnQueue_id").getAsLong())) {
                first = entry;
            }
        }
        if (first != null) {
            first.addProperty("EvnQueueStatus_id", OFFERED);
            first.addProperty("EvnQueueStatus_Name", "Предложено время приёма");
            first.addProperty("timetablegraf_id", slot);
            first.addProperty("timetablegraf_begtime", time.format(ScheduleApi.DATE_TIME));
            first.add("doctor_id", doctor.get("id"));
            first.add("doctor_fin", doctor.get("doctor_fio"));
            first.add("room", doctor.get("room"));
            first.add("unit_id", doctor.get("unit_id"));
        }
    }

    private SubscribeApi(Store store) {
        this.store = store;
    }

    private static JsonArray list(JsonObject card) {
        if (!card.has("EvnQueue")) {
            card.add("EvnQueue", new JsonArray());
        }
        return card.getAsJsonArray("EvnQueue");
    }

    /** Every entry of every user's cards, with its card: {card, entry}. */
    private List<JsonObject[]> entries() {
        List<JsonObject[]> result = new ArrayList<>();
        for (JsonObject user : store.users.values()) {
            for (JsonElement card : PersonsApi.cardsOf(user)) {
                for (JsonElement entry : list(card.getAsJsonObject())) {
                    result.add(new JsonObject[]{card.getAsJsonObject(), entry.getAsJsonObject()});
                }
            }
        }
        return result;
    }

    /** The session user's entry of the request's EvnQueue_id with its card, or null. */
    private JsonObject[] entry(Req req) {
        for (JsonElement card : PersonsApi.cardsOf(req.user)) {
            for (JsonElement entry : list(card.getAsJsonObject())) {
                if (entry.getAsJsonObject().get("EvnQueue_id").getAsString().equals(req.param("EvnQueue_id"))) {
                    return new JsonObject[]{card.getAsJsonObject(), entry.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /** The entry with its card, if a slot is offered to it, else null. */
    private static JsonObject[] offered(JsonObject[] found) {
        return found != null && OFFERED.equals(found[1].get("EvnQueueStatus_id").getAsString()) ? found : null;
    }

    private long nextId() {
        long max = 0;
        for (JsonObject[] found : entries()) {
            max = Math.max(max, found[1].get("EvnQueue_id").getAsLong());
        }
        return max + 1;
    }
}
