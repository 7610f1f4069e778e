/*
 * Backend stand-in (see BackendStandIn): the doctor search and the waiting list, from the seed's
 * "subscribe" section (each doctor's sex, price of a paid visit, qualification and whether the
 * doctor takes free-form requests; the doctors who keep a waiting list).
 *
 * The search lists a profile's doctors with their nearest free slots: filtered by paid visits (and
 * their price range), children's doctors, sex and a day with a free slot, the person's clinic's
 * doctors first, sorted by the nearest slot, rating or price, and paged. A person's doctors are
 * those of the person's past visits. A free-form request to a doctor goes on the card
 * ("RecRequest") until it is cancelled.
 *
 * A person joins a doctor's waiting list, or the list of the doctor's profile in the doctor's
 * clinic; the entry shows on the person's card ("EvnQueue"). A slot freed by a cancelled record or
 * a declined offer is offered to the first entry (the lowest id) still waiting for its doctor or
 * profile; the entry holds it until the person accepts it (it is booked, and the entry goes) or
 * declines it (the entry goes, and the slot is offered on). Leaving the list removes the entry,
 * and frees a slot it held.
 */
package stubs;

import static stubs.BackendStandIn.error;
import static stubs.BackendStandIn.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubs.BackendStandIn.Access;
import stubs.BackendStandIn.Req;

final class SubscribeApi {

    private static final String WAITING = "1";
    private static final String OFFERED = "2";

    /** How many of a doctor's nearest free slots the search shows. */
    private static final int NEAREST = 3;

    private final Store store;

    SubscribeApi(BackendStandIn server) {
        store = server.store;
        server.route("GET", "api/v1/doctors/0/getDoctors", Access.SESSION, this::search);
        server.route("GET", "api/v1/record/{person}/records", Access.SESSION, this::personsDoctors);
        server.route("GET", "api/v1/schedule/timetableinfo/{slot}", Access.OPEN, req -> {
            long slot = ScheduleApi.id(req, "slot");
            JsonObject doctor = ScheduleApi.doctorOfSlot(store, slot);
            LocalDateTime time = doctor == null ? null : ScheduleApi.slotTime(doctor, slot);
            return time == null ? error(4, "Время приёма не найдено") : ok(tagItem(doctor, slot, time));
        });
        server.route("POST", "api/v1/record/{person}/save_request", Access.SESSION, this::request);
        server.route("POST", "api/v1/record/{person}/cancel_recrequest", Access.SESSION, req -> {
            JsonObject card = PersonsApi.card(req.user, req.param("person"));
            JsonArray requests = card == null || !card.has("RecRequest") ? new JsonArray() : card.getAsJsonArray("RecRequest");
            for (JsonElement request : requests) {
                if (request.getAsJsonObject().get("timetablegraf_id").getAsString().equals(req.param("EvnQueue_id"))) {
                    requests.remove(request);
                    return ok(null);
                }
            }
            return error(4, "Заявка не найдена");
        });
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
        boolean open = keepsWaitingList(store, doctor);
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
        if (doctor == null || card == null || !keepsWaitingList(store, doctor)) {
            return error(4, "Лист ожидания к врачу не ведётся");
        }
        if (waiting(card, doctor, byProfile) != null) {
            return error(4, "Вы уже в листе ожидания");
        }
        JsonObject view = new ScheduleApi(store).view(doctor);
        JsonObject entry = new JsonObject();
        entry.addProperty("EvnQueue_id", String.valueOf(PersonsApi.maxId(store, "EvnQueue", "EvnQueue_id") + 1));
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
        JsonObject data = new JsonObject();
        data.add("ttgInfo", tagItem(doctor, slot, time));
        data.add("doctorInfo", new ScheduleApi(store).view(doctor));
        return ok(data);
    }

    /** The slot as the app's TagItem: its day, the slot (free or taken) and the doctor's room. */
    private JsonObject tagItem(JsonObject doctor, long slot, LocalDateTime time) {
        boolean free = RecordsApi.holder(store, slot) == null;
        JsonObject day = new JsonObject();
        day.addProperty("dt", time.format(ScheduleApi.DATE));
        day.addProperty("comment", "");
        day.addProperty("status", free ? 1 : 0);
        day.addProperty("status_msg", free ? "" : "Это время уже занято, выберите другое");
        day.add("tags", new JsonArray());
        JsonObject tag = new JsonObject();
        tag.addProperty("id", slot);
        tag.addProperty("time", time.toLocalTime().toString());
        tag.addProperty("comment", "");
        tag.addProperty("TimetableType_id", ScheduleApi.isOnline(doctor, time) ? 13 : 1);
        tag.addProperty("status", free ? 1 : 0);
        JsonObject item = new JsonObject();
        item.add("record", day);
        item.add("tag", tag);
        item.add("room", doctor.get("room"));
        return item;
    }

    /**
     * The doctors of a profile as the app's DoctorSubscribe, with the total, and the price range of
     * the paid visits (null without any).
     */
    private Object search(Req req) {
        JsonObject card = PersonsApi.card(req.user, req.param("Person_id"));
        if (card == null) {
            return error(4, "Карта не найдена");
        }
        boolean paid = "1".equals(req.param("isPaid"));
        Long profile = ScheduleApi.id(req, "LpuSectionProfile_id");
        Long sex = ScheduleApi.id(req, "Sex_id");
        Long from = ScheduleApi.id(req, "minCost");
        Long to = ScheduleApi.id(req, "maxCost");
        LocalDate day = day(req.param("acceptDate"));
        Long minCost = null;
        Long maxCost = null;
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : store.seed.getAsJsonObject("schedule").getAsJsonArray("doctors")) {
            JsonObject doctor = element.getAsJsonObject();
            JsonObject about = about(doctor);
            long cost = about.get("cost").getAsLong();
            JsonObject lpu = new ScheduleApi(store).lpuOf(doctor.get("unit_id").getAsLong());
            if ((profile != null && doctor.get("profile_id").getAsLong() != profile)
                    || (sex != null && about.get("sex").getAsLong() != sex)
                    || ("1".equals(req.param("isChildDoctor")) && lpu.get("agetype_id").getAsInt() != 2)
                    || (paid && cost == 0)) {
                continue;
            }
            if (paid) {
                minCost = minCost == null ? cost : Math.min(minCost, cost);
                maxCost = maxCost == null ? cost : Math.max(maxCost, cost);
                if (to != null && to > 0 && (cost < from || cost > to)) continue;
            }
            JsonObject view = doctorView(doctor, card, day);
            if (day == null || view.getAsJsonArray("firstFreeDates").size() > 0 || about.get("requests").getAsBoolean()) {
                view.addProperty("CostRec", paid ? String.valueOf(cost) : "");
                view.addProperty("IsPaidRec", paid ? 1 : 0);
                found.add(view);
            }
        }
        found.sort(order(req.param("sort")));
        JsonArray page = new JsonArray();
        if (!"true".equals(req.param("onlyCount"))) {
            page = page(found, req);
        }
        JsonObject answer = ok(page);
        answer.addProperty("totalCount", found.size());
        answer.addProperty("minCost", minCost);
        answer.addProperty("maxCost", maxCost);
        return answer;
    }

    /** The day a search asks a free slot on ("today", "tomorrow" or dd.MM.yyyy), or null for any day. */
    private static LocalDate day(String acceptDate) {
        if ("today".equals(acceptDate)) return LocalDate.now();
        if ("tomorrow".equals(acceptDate)) return LocalDate.now().plusDays(1);
        return acceptDate != null && acceptDate.matches("\\d\\d\\.\\d\\d\\.\\d{4}") ? LocalDate.parse(acceptDate, ScheduleApi.DATE) : null;
    }

    /**
     * The person's clinic's doctors first, then the sort keys in turn: "timetable" (the nearest
     * free slot first), "rating" (best first), "cost" (cheapest first).
     */
    private static Comparator<JsonObject> order(String sort) {
        Comparator<JsonObject> order = Comparator.comparing(view -> !view.get("IsAttachedDoctor").getAsBoolean());
        for (String key : String.valueOf(sort).split(",")) {
            if (key.equals("timetable")) {
                order = order.thenComparing(view -> view.get("firstFreeDate").getAsString().isEmpty() ? LocalDateTime.MAX
                        : LocalDateTime.parse(view.get("firstFreeDate").getAsString(), ScheduleApi.DATE_TIME));
            } else if (key.equals("rating")) {
                order = order.thenComparing(view -> -view.get("feedback_rating").getAsDouble());
            } else if (key.equals("cost")) {
                order = order.thenComparing(view -> view.get("CostRec").getAsString().isEmpty() ? 0 : Long.parseLong(view.get("CostRec").getAsString()));
            }
        }
        return order;
    }

    /** The rows from "start", at most "limit" of them (all of them without a limit). */
    private static JsonArray page(List<JsonObject> rows, Req req) {
        long start = ScheduleApi.id(req, "start") == null ? 0 : ScheduleApi.id(req, "start");
        long limit = ScheduleApi.id(req, "limit") == null ? 0 : ScheduleApi.id(req, "limit");
        JsonArray page = new JsonArray();
        for (long i = start; i < rows.size() && (limit <= 0 || i < start + limit); i++) {
            page.add(rows.get((int) i));
        }
        return page;
    }

    /** The doctors of the person's past visits, the latest first, as the app's DoctorSubscribeRecord. */
    private Object personsDoctors(Req req) {
        JsonObject card = PersonsApi.card(req.user, req.param("person"));
        if (card == null) {
            return error(4, "Карта не найдена");
        }
        String name = req.param("MedPersonal_FullName");
        List<JsonObject> visits = new ArrayList<>();
        for (JsonElement element : card.has("_past") ? card.getAsJsonArray("_past") : new JsonArray()) {
            visits.add(PersonsApi.record(element.getAsJsonObject()));
        }
        visits.sort(Comparator.comparing((JsonObject visit) ->
                LocalDateTime.parse(visit.get("timetablegraf_begtime").getAsString(), ScheduleApi.DATE_TIME)).reversed());
        List<JsonObject> rows = new ArrayList<>();
        List<Long> seen = new ArrayList<>();
        for (JsonObject visit : visits) {
            JsonObject doctor = ScheduleApi.doctor(store, visit.get("doctor_id").getAsLong());
            if (doctor == null || seen.contains(doctor.get("id").getAsLong()) || (name != null
                    && !doctor.get("doctor_fio").getAsString().toLowerCase().contains(name.toLowerCase()))) {
                continue;
            }
            seen.add(doctor.get("id").getAsLong());
            JsonObject row = doctorView(doctor, card, null);
            row.add("ProfileSpec_Name", doctor.get("dolgnost"));
            row.add("TimetableGraf_id", visit.get("timetablegraf_id"));
            row.add("TimetableGraf_begTime", visit.get("timetablegraf_begtime"));
            row.addProperty("CostRec", "");
            rows.add(row);
        }
        return ok(page(rows, req));
    }

    /** A doctor as the app's DoctorSubscribeBase, with the nearest free slots (of the day, if one is given). */
    private JsonObject doctorView(JsonObject doctor, JsonObject card, LocalDate day) {
        JsonObject about = about(doctor);
        JsonObject full = new ScheduleApi(store).view(doctor);
        JsonObject unit = new ScheduleApi(store).unit(doctor.get("unit_id").getAsLong());
        JsonArray dates = new JsonArray();
        for (JsonElement date : ScheduleApi.timetable(store, doctor)) {
            if (day != null && !date.getAsJsonObject().get("dt").getAsString().equals(day.format(ScheduleApi.DATE))) continue;
            for (JsonElement tag : date.getAsJsonObject().getAsJsonArray("tags")) {
                if (tag.getAsJsonObject().get("status").getAsInt() == 1 && dates.size() < NEAREST) {
                    JsonObject free = new JsonObject();
                    free.addProperty("TimetableGraf_begTime", date.getAsJsonObject().get("dt").getAsString() + " "
                            + tag.getAsJsonObject().get("time").getAsString());
                    free.add("TimeTableGraf_id", tag.getAsJsonObject().get("id"));
                    free.add("MedStaffFact_id", doctor.get("id"));
                    free.addProperty("canMakeRequest", false);
                    free.addProperty("empty", false);
                    dates.add(free);
                }
            }
        }
        JsonObject view = new JsonObject();
        view.add("MedStaffFact_id", doctor.get("id"));
        view.add("msf_Person_id", doctor.get("MedPersonal_id"));
        view.add("MedPersonal_FullName", doctor.get("doctor_fio"));
        view.add("Lpu_Nick", full.get("lpu_nick"));
        view.add("LpuUnit_Address", unit.get("full_address"));
        view.add("lat", unit.get("lat"));
        view.add("lng", unit.get("lng"));
        view.add("firstFreeDates", dates);
        view.addProperty("firstFreeDate", dates.size() > 0 ? dates.get(0).getAsJsonObject().get("TimetableGraf_begTime").getAsString() : "");
        view.addProperty("canMakeRequest", about.get("requests").getAsBoolean() ? 1 : 0);
        view.addProperty("avatar_path", about.get("sex").getAsInt() == 1 ? "default_male" : "default_female");
        view.add("videochatIsOn", full.get("videochatIsOn"));
        view.addProperty("IsAttachedDoctor", full.get("Lpu_id").getAsLong() == card.get("lpu_id").getAsLong());
        view.add("QualificationCat_Name", about.get("qualification"));
        view.add("feedback_rating", full.getAsJsonObject("feedbacks").get("rating_avg"));
        view.add("feeback_total", full.getAsJsonObject("feedbacks").get("count"));
        return view;
    }

    private JsonObject about(JsonObject doctor) {
        return store.seed.getAsJsonObject("subscribe").getAsJsonObject("doctors").getAsJsonObject(doctor.get("id").getAsString());
    }

    /** Whether the doctor keeps a waiting list. */
    static boolean keepsWaitingList(Store store, JsonObject doctor) {
        return store.seed.getAsJsonObject("subscribe").getAsJsonArray("waitlist").contains(doctor.get("id"));
    }

    /** A free-form request to a doctor (MedStaffFact_id) with the person's text; it goes on the card, to be considered. */
    private Object request(Req req) {
        JsonObject card = PersonsApi.card(req.user, req.param("person"));
        JsonObject doctor = ScheduleApi.doctor(store, ScheduleApi.id(req, "MedStaffFact_id"));
        if (card == null || doctor == null || !about(doctor).get("requests").getAsBoolean()) {
            return error(4, "Врач не принимает заявки на запись");
        }
        String text = req.param("EvnDirection_Descr") == null ? "" : req.param("EvnDirection_Descr");
        JsonObject view = new ScheduleApi(store).view(doctor);
        if (!card.has("RecRequest")) {
            card.add("RecRequest", new JsonArray());
        }
        JsonObject request = new JsonObject();
        request.addProperty("timetablegraf_id", PersonsApi.maxId(store, "RecRequest", "timetablegraf_id") + 1);
        request.addProperty("timetablegraf_begtime", LocalDateTime.now().format(ScheduleApi.DATE_TIME));
        request.add("doctor_id", doctor.get("id"));
        request.add("doctor_fin", doctor.get("doctor_fio"));
        request.add("profile_id", doctor.get("profile_id"));
        request.add("profile_name", view.get("profile_name"));
        request.add("lpu_id", view.get("Lpu_id"));
        request.add("lpu_name", view.get("lpu_nick"));
        request.add("lpu_nick", view.get("lpu_nick"));
        request.addProperty("EvnDirection_Descr", text);
        request.addProperty("Request_Comment", text);
        request.addProperty("EvnStatus_id", 10);
        request.addProperty("RequestStatus_Name", "На рассмотрении");
        request.addProperty("MedStaffFactCache_CostRec", "");
        request.addProperty("source_system", req.param("source_system") == null ? "" : req.param("source_system"));
        card.getAsJsonArray("RecRequest").add(request);
        return ok(null);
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

}
