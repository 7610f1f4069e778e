/*
 * Backend stand-in (see BackendStandIn): a person's appointments. Booking a free slot puts a record
 * on the person's card (the slot leaves the free list, see ScheduleApi), cancelling takes it off
 * again; reminder settings, the future and past records, the electronic queue (a ticket taken in
 * the registration window and the people ahead of it in the doctor's queue), reviews of a doctor
 * and ratings of a finished visit (its review in the doctor's), and the consent document of an online consultation (a small
 * PDF made for the clinic, person and doctor asked for).
 */
package stubs;

import static stubs.BackendStandIn.error;
import static stubs.BackendStandIn.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;

import stubs.BackendStandIn.Access;
import stubs.BackendStandIn.Page;
import stubs.BackendStandIn.Req;

final class RecordsApi {

    /** Minutes before and after the begin time in which a queue ticket can be taken. */
    private static final int QUEUE_BEFORE = 120;
    private static final int QUEUE_AFTER = 15;

    private final Store store;

    RecordsApi(BackendStandIn server) {
        store = server.store;
        server.route("POST", "api/v2/record/{person}/{slot}", Access.SESSION, this::book);
        server.route("PUT", "api/v1/record/{person}/notify/{slot}", Access.SESSION, this::notify);
        server.route("DELETE", "api/v1/record/{person}/{slot}", Access.SESSION, req -> {
            JsonObject card = PersonsApi.card(req.user, req.param("person"));
            JsonObject record = card == null ? null : find(card.getAsJsonArray("futurerecords"), "timetablegraf_id", req.param("slot"));
            if (record == null) {
                return error(404, "Запись не найдена");
            }
            card.getAsJsonArray("futurerecords").remove(record);
            SubscribeApi.offer(store, record.get("timetablegraf_id").getAsLong());
            return ok(null);
        });
        server.route("GET", "api/v1/record/{person}/history", Access.SESSION, req -> history(req, false));
        server.route("GET", "api/v1/record/{person}/history/old", Access.SESSION, req -> history(req, true));
        server.route("GET", "api/v1/record/{person}/electronic_talon_ttg/{lpu}/{code}", Access.SESSION, this::talon);
        server.route("GET", "api/v1/record/idlecount/{code}", Access.SESSION, req -> {
            JsonObject record = byCode(req.param("code"));
            if (record == null || !record.has("_talon")) {
                return error(4, "Талон не найден");
            }
            JsonObject data = new JsonObject();
            data.addProperty("idleCount", String.valueOf(ahead(record)));
            return ok(data);
        });
        server.route("GET", "api/v1/doctors/{id}/feedbacks", Access.OPEN, this::feedbacks);
        server.route("POST", "api/v1/doctors/{id}/feedback", Access.SESSION, req -> {
            JsonObject doctor = ScheduleApi.doctor(store, ScheduleApi.id(req, "id"));
            if (doctor == null || !rated(req)) {
                return error(doctor == null ? 4 : 3, "Поставьте оценку от 1 до 5");
            }
            review(doctor, req);
            return ok(null);
        });
        server.route("POST", "api/v1/record/{person}/feedback", Access.SESSION, req -> {
            JsonObject card = PersonsApi.card(req.user, req.param("person"));
            JsonObject record = card == null || !card.has("_past") ? null
                    : find(card.getAsJsonArray("_past"), "timetablegraf_id", req.param("timetable_id"));
            if (record == null || !rated(req)) {
                return error(record == null ? 4 : 3, "Поставьте оценку от 1 до 5");
            }
            // The visit keeps taking ratings: a new one replaces the visit's review.
            record.addProperty("vizitRating", Integer.parseInt(req.param("feedback_rating")));
            JsonArray reviews = ScheduleApi.doctor(store, record.get("doctor_id").getAsLong()).getAsJsonArray("_feedbacks");
            reviews.remove(record.get("_review"));
            record.add("_review", review(ScheduleApi.doctor(store, record.get("doctor_id").getAsLong()), req));
            return ok(null);
        });
        server.route("GET", "service/record/getConsentMedicalInterventions", Access.SESSION, req ->
                new Page(200, "application/pdf", consent(req.param("Lpu_id"), req.param("Person_id"), req.param("MedPersonal_id"))));
    }

    private Object book(Req req) {
        return book(store, PersonsApi.card(req.user, req.param("person")), Long.parseLong(req.param("slot")));
    }

    /**
     * Books a free, future slot of a doctor for the card: the record goes on it and the slot is
     * taken. A clinic with an electronic queue gives the code to register with; else no data.
     */
    static Object book(Store store, JsonObject card, long slot) {
        JsonObject doctor = ScheduleApi.doctorOfSlot(store, slot);
        LocalDateTime time = doctor == null ? null : ScheduleApi.slotTime(doctor, slot);
        Object refused = refused(store, card, time, slot);
        if (refused != null) {
            return refused;
        }
        JsonObject view = new ScheduleApi(store).view(doctor);
        JsonObject record = record(store, slot, time, doctor.get("unit_id").getAsLong(), doctor.get("room"));
        record.add("doctor_id", doctor.get("id"));
        record.add("doctor_fin", doctor.get("doctor_fio"));
        record.add("profile_id", doctor.get("profile_id"));
        record.add("profile_name", view.get("profile_name"));
        record.add("ProfileSpec_Name", doctor.get("dolgnost"));
        record.addProperty("MedStaffFact_id", doctor.get("MedPersonal_id").getAsString());
        record.addProperty("TimeTableType_id", ScheduleApi.isOnline(doctor, time) ? 13 : 1);
        boolean queue = doctor.get("is_eq_enabled").getAsInt() == 1;
        record.addProperty("code", queue ? Store.digits(6) : "");
        if (queue) {
            record.addProperty("electronic_interval_before", QUEUE_BEFORE);
            record.addProperty("electronic_interval_after", QUEUE_AFTER);
        }
        put(card, record);
        JsonObject data = null;
        if (queue) {
            data = new JsonObject();
            data.add("code", record.get("code"));
            data.addProperty("electronicTalonNum", "");
            data.addProperty("idleCount", "0");
            data.addProperty("queueTimeMin", String.valueOf(QUEUE_BEFORE));
        }
        return ok(data);
    }

    /** Why a slot (begin time null when it is no slot) cannot be booked for the card, or null when it can. */
    static Object refused(Store store, JsonObject card, LocalDateTime time, long slot) {
        if (card == null || time == null || !time.isAfter(LocalDateTime.now())) {
            return error(4, "Время приёма не найдено");
        }
        return holder(store, slot) != null ? error(4, "Это время уже занято, выберите другое") : null;
    }

    /** A booked record of the slot at the time, in the room of the clinic's unit. */
    static JsonObject record(Store store, long slot, LocalDateTime time, long unit, JsonElement room) {
        JsonObject lpu = new ScheduleApi(store).lpuOf(unit);
        JsonObject record = new JsonObject();
        record.addProperty("timetablegraf_id", slot);
        record.addProperty("timetablegraf_begtime", time.format(ScheduleApi.DATE_TIME));
        record.addProperty("status_id", 1);
        record.addProperty("status_name", "Записан");
        record.addProperty("status", 1);
        record.addProperty("unit_id", unit);
        record.add("lpu_id", lpu.get("id"));
        record.add("lpu_name", lpu.get("nick"));
        record.add("lpu_nick", lpu.get("nick"));
        record.add("room", room);
        return record;
    }

    /** Puts the record on the card's records to come. */
    static void put(JsonObject card, JsonObject record) {
        if (!card.has("futurerecords")) {
            card.add("futurerecords", new JsonArray());
        }
        card.getAsJsonArray("futurerecords").add(record);
    }

    /** Stores the reminder channels (0 or 1) and time of one of the person's records. */
    private Object notify(Req req) {
        JsonObject card = PersonsApi.card(req.user, req.param("person"));
        JsonObject record = card == null ? null : find(card.getAsJsonArray("futurerecords"), "timetablegraf_id", req.param("slot"));
        if (record == null) {
            return error(4, "Запись не найдена");
        }
        JsonObject notify = new JsonObject();
        for (String channel : new String[]{"email", "sms", "push"}) {
            notify.addProperty(channel, "1".equals(req.param("notify_" + channel)) ? 1 : 0);
        }
        String time = req.param("notify_time");
        notify.addProperty("dt", time == null ? "" : time);
        record.add("notify", notify);
        return ok(null);
    }

    /** The person's records yet to come (past=false) or over, as the app's Record. */
    private Object history(Req req, boolean past) {
        JsonObject card = PersonsApi.card(req.user, req.param("person"));
        if (card == null) {
            return error(4, "Карта не найдена");
        }
        JsonArray result = new JsonArray();
        JsonArray records = new JsonArray();
        if (past && card.has("_past")) records.addAll(card.getAsJsonArray("_past"));
        if (card.has("futurerecords")) records.addAll(card.getAsJsonArray("futurerecords"));
        for (JsonElement element : records) {
            JsonObject record = PersonsApi.record(element.getAsJsonObject());
            String begin = record.get(record.has("homevisit_id") ? "homevisit_begtime" : "timetablegraf_begtime").getAsString();
            boolean over = LocalDateTime.parse(begin, ScheduleApi.DATE_TIME).isBefore(LocalDateTime.now());
            if (over == past) result.add(record);
        }
        return ok(result);
    }

    /** A ticket of the doctor's electronic queue for the record with the code, in its registration window. */
    private Object talon(Req req) {
        JsonObject card = PersonsApi.card(req.user, req.param("person"));
        JsonObject record = card == null ? null : find(card.getAsJsonArray("futurerecords"), "code", req.param("code"));
        if (record == null || record.get("code").getAsString().isEmpty()) {
            return error(4, "Запись не найдена");
        }
        LocalDateTime begin = LocalDateTime.parse(record.get("timetablegraf_begtime").getAsString(), ScheduleApi.DATE_TIME);
        LocalDateTime now = LocalDateTime.now();
        if (now.isBefore(begin.minusMinutes(QUEUE_BEFORE)) || now.isAfter(begin.plusMinutes(QUEUE_AFTER))) {
            return error(4, "Регистрация в очереди открыта за " + QUEUE_BEFORE + " минут до приёма");
        }
        if (!record.has("_talon")) {
            JsonObject doctor = ScheduleApi.doctor(store, record.get("doctor_id").getAsLong());
            int issued = doctor.has("_issued") ? doctor.get("_issued").getAsInt() : doctor.get("_queue").getAsInt();
            doctor.addProperty("_issued", issued + 1);
            record.addProperty("_talon", issued + 1);
            record.addProperty("electronic_talon", String.valueOf(issued + 1));
        }
        JsonObject data = new JsonObject();
        data.add("ElectronicTalonNum", record.get("electronic_talon"));
        data.addProperty("idleCount", String.valueOf(ahead(record)));
        return ok(data);
    }

    /** The people ahead of the record's ticket: the tickets before it that the doctor has not yet served. */
    private int ahead(JsonObject record) {
        JsonObject doctor = ScheduleApi.doctor(store, record.get("doctor_id").getAsLong());
        int served = doctor.has("_served") ? doctor.get("_served").getAsInt() : 0;
        return Math.max(0, record.get("_talon").getAsInt() - 1 - served);
    }

    private JsonObject byCode(String code) {
        for (JsonObject user : store.users.values()) {
            for (JsonElement card : PersonsApi.cardsOf(user)) {
                JsonObject record = find(card.getAsJsonObject().getAsJsonArray("futurerecords"), "code", code);
                if (record != null && !code.isEmpty()) return record;
            }
        }
        return null;
    }

    /** The record (or waiting-list entry offered it) on any card that holds the slot, or null while the slot is free. */
    static JsonObject holder(Store store, long slot) {
        for (JsonObject user : store.users.values()) {
            for (JsonElement card : PersonsApi.cardsOf(user)) {
                for (String key : new String[]{"futurerecords", "EvnQueue"}) {
                    JsonObject record = find(card.getAsJsonObject().getAsJsonArray(key), "timetablegraf_id", String.valueOf(slot));
                    if (record != null) return record;
                }
            }
        }
        return null;
    }

    private static JsonObject find(JsonArray records, String key, String value) {
        if (records != null) {
            for (JsonElement record : records) {
                JsonElement v = record.getAsJsonObject().get(key);
                if (v != null && v.getAsString().equals(value)) return record.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean rated(Req req) {
        String rating = req.param("feedback_rating");
        return rating != null && rating.matches("[1-5]");
    }

    /** Adds the review to the doctor's and gives it; publishBy 2 hides the author's name. */
    private JsonObject review(JsonObject doctor, Req req) {
        JsonObject feedback = new JsonObject();
        feedback.addProperty("rating", Double.parseDouble(req.param("feedback_rating")));
        feedback.addProperty("user_full_name", "2".equals(req.param("publishBy")) ? "Анонимно"
                : req.user.get("surname").getAsString() + " " + req.user.get("firname").getAsString());
        String content = req.param("content");
        feedback.addProperty("comment", content == null ? "" : content);
        feedback.addProperty("ins_date", LocalDate.now().format(ScheduleApi.DATE));
        doctor.getAsJsonArray("_feedbacks").add(feedback);
        return feedback;
    }

    /** The app's Rating: the average and count of the doctor's reviews, keyed by their number. */
    private Object feedbacks(Req req) {
        JsonObject doctor = ScheduleApi.doctor(store, ScheduleApi.id(req, "id"));
        if (doctor == null) {
            return error(4, "Врач не найден");
        }
        JsonObject summary = new ScheduleApi(store).view(doctor).getAsJsonObject("feedbacks");
        JsonObject rating = new JsonObject();
        rating.addProperty("doctor_id", doctor.get("id").getAsString());
        rating.add("rating_avg", summary.get("rating_avg"));
        rating.add("count", summary.get("count"));
        rating.add("comments_count", summary.get("comments_count"));
        JsonObject list = new JsonObject();
        JsonArray feedbacks = doctor.getAsJsonArray("_feedbacks");
        for (int i = 0; i < feedbacks.size(); i++) {
            list.add(String.valueOf(i + 1), feedbacks.get(i).deepCopy());
        }
        rating.add("feedbacks", list);
        return ok(rating);
    }

    /** A one-page PDF consent form naming the clinic, person and doctor ids. */
    static String consent(String lpu, String person, String doctor) {
        String text = "BT /F1 14 Tf 40 780 Td (Informed voluntary consent to medical intervention) Tj"
                + " 0 -24 Td (Lpu_id " + lpu + ", Person_id " + person + ", MedPersonal_id " + doctor + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        return pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1)
                .append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n").toString();
    }
}
