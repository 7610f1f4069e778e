/*
 * Backend stand-in (see BackendStandIn): the electronic medical record of the session user's
 * persons (seed "emr", keyed by person_id): the person's summary, the history of cases with their
 * visits, each visit with its prescriptions, recipes and services, all prescriptions (past and
 * future), recipes, research results, and the visit protocols (seed "emr_protocols": EvnXml_id to
 * a small PDF file beside the seed). A record opens when the region has it on, the card has
 * is_emk_access, and the session came through the sign-in service page or an SMS code opened the
 * person's record in it. A child's card gets its access by the code the seed gives it.
 */
package stubs;

import static stubs.BackendStandIn.error;
import static stubs.BackendStandIn.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import stubs.BackendStandIn.Access;
import stubs.BackendStandIn.Page;
import stubs.BackendStandIn.Req;

final class EmrApi {

    /** The answer to a code asked for a record the session has open (the app's GetSmsCodeResponse.ERROR_CODE_PHONE_VERIFY_INVALID). */
    static final int ALREADY_OPEN = 114;
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd 12:00:00.000000");
    private static final String[] GROUPS = {"drugs", "regime", "diet", "lab", "func"};
    /** The sections that are objects (the others are lists). */
    private static final List<String> OBJECTS = List.of("info", "visits", "prescriptions");

    private final Store store;
    private final JsonObject emr;

    EmrApi(BackendStandIn server) {
        store = server.store;
        emr = store.seed.has("emr") ? store.seed.getAsJsonObject("emr") : new JsonObject();
        String prefix = "api/v1/personcard/{id}/";
        server.route("GET", prefix + "emksendcode", Access.SESSION, this::sendCode);
        server.route("GET", prefix + "emkactivatecode", Access.SESSION, this::activateCode);
        server.route("POST", prefix + "setAccessByCode/{code}", Access.SESSION, this::accessByCode);
        server.route("GET", prefix + "emkinfo", Access.SESSION, req -> record(req, "info"));
        server.route("GET", prefix + "emkhistory", Access.SESSION, req -> record(req, "history"));
        server.route("GET", prefix + "emkresearch", Access.SESSION, req -> record(req, "researches"));
        server.route("GET", prefix + "emkallreception", Access.SESSION, req -> record(req, "recipes"));
        server.route("GET", prefix + "emkvizit/{evn}", Access.SESSION, this::visit);
        server.route("GET", prefix + "emkallprescr", Access.SESSION, this::prescriptions);
        server.route("GET", "api/v2/document/evnDoc", Access.SESSION, this::protocol);
    }

    /** An SMS code to the user's phone that opens the person's record in this session. */
    private Object sendCode(Req req) {
        JsonObject card = card(req);
        Object refused = card == null ? error(4, "Карта не найдена") : refused(req, card, false);
        if (refused != null) {
            return refused;
        }
        if (store.emrGranted.contains(key(req))) {
            return error(ALREADY_OPEN, "Доступ к медкарте уже подтвержден");
        }
        String code = Store.digits(4);
        store.emrCodes.put(key(req), code);
        String phone = req.user.get("phone").getAsString();
        store.send(phone, "sms", "Код доступа к медкарте: " + code, code);
        return ok(null);
    }

    private Object activateCode(Req req) {
        String code = store.emrCodes.get(key(req));
        if (code == null) {
            return error(4, "Запросите код заново");
        }
        if (!code.equals(req.param("code"))) {
            return error(4, "Неверный код");
        }
        store.emrCodes.remove(key(req));
        store.emrGranted.add(key(req));
        return ok(null);
    }

    /** A child's record: the code the clinic gave for the card grants the access. */
    private Object accessByCode(Req req) {
        JsonObject card = card(req);
        JsonObject person = emr.getAsJsonObject(req.param("id"));
        if (card == null) {
            return error(4, "Карта не найдена");
        }
        if (person == null || !person.has("_access_code") || !person.get("_access_code").getAsString().equals(req.param("code"))) {
            return error(4, "Неверный код доступа");
        }
        card.addProperty("is_emk_access", true);
        return ok(null);
    }

    /** The person's section of the record, once the record opens. */
    private JsonObject record(Req req, String section) {
        JsonObject card = card(req);
        JsonObject refused = card == null ? error(4, "Карта не найдена") : refused(req, card, true);
        if (refused != null) {
            return refused;
        }
        JsonElement data = person(req).get(section);
        return ok(data != null ? data.deepCopy() : OBJECTS.contains(section) ? new JsonObject() : new JsonArray());
    }

    private Object visit(Req req) {
        JsonObject answer = record(req, "visits");
        if (answer.get("error_code").getAsInt() != 0) {
            return answer;
        }
        JsonElement visit = answer.getAsJsonObject("data").get(req.param("evn"));
        return visit == null ? error(4, "Посещение не найдено") : ok(visit);
    }

    /**
     * All prescriptions grouped by kind; "mode" (a JSON list of kinds) keeps those kinds, and
     * without includePastTime=true only the ones not yet over. "_in_days" dates an entry from
     * today, "_days" is its length.
     */
    private Object prescriptions(Req req) {
        JsonObject answer = record(req, "prescriptions");
        if (answer.get("error_code").getAsInt() != 0) {
            return answer;
        }
        JsonObject all = answer.getAsJsonObject("data");
        String mode = req.param("mode");
        JsonArray kinds = mode == null ? null : JsonParser.parseString(mode).getAsJsonArray();
        boolean past = "true".equals(req.param("includePastTime"));
        LocalDate today = LocalDate.now();
        JsonObject data = new JsonObject();
        for (String group : GROUPS) {
            JsonArray list = new JsonArray();
            JsonArray seed = all.getAsJsonArray(group);
            if (seed != null && (kinds == null || kinds.contains(new JsonPrimitive(group)))) {
                for (JsonElement element : seed) {
                    JsonObject entry = element.getAsJsonObject();
                    LocalDate start = today.plusDays(entry.get("_in_days").getAsLong());
                    long days = "drugs".equals(group) ? entry.get("EvnCourseTreat_Duration").getAsLong()
                            : entry.has("_days") ? entry.get("_days").getAsLong() : 1;
                    LocalDate end = start.plusDays(days - 1);
                    if (past || !end.isBefore(today)) {
                        list.add(dated(Store.open(entry), group, start, end));
                    }
                }
            }
            data.add(group, list);
        }
        return ok(data);
    }

    private static JsonObject dated(JsonObject entry, String group, LocalDate start, LocalDate end) {
        switch (group) {
            case "drugs":
                entry.addProperty("EvnCourseTreat_setDate", start.format(DATE));
                entry.add("evnCourseTreatSetDate", stamp(start));
                break;
            case "regime":
            case "diet":
                entry.addProperty("Prescription_startDT", start.format(DATE));
                entry.addProperty("Prescription_endDT", end.format(DATE));
                entry.add("prescriptionStartDT", stamp(start));
                entry.add("prescriptionEndDT", stamp(end));
                break;
            default:
                entry.addProperty("EvnPrescr_setDate", start.format(DATE));
        }
        return entry;
    }

    /** A date as the app's date objects carry it ({"date": "yyyy-MM-dd HH:mm:ss.SSSSSS"}). */
    private static JsonObject stamp(LocalDate date) {
        JsonObject stamp = new JsonObject();
        stamp.addProperty("date", date.format(STAMP));
        return stamp;
    }

    /** The protocol's PDF bytes, without the envelope; 404 for a document the person's record lacks. */
    private Object protocol(Req req) throws Exception {
        req.vars.put("id", String.valueOf(req.param("person_id")));
        JsonObject answer = record(req, "visits");
        if (answer.get("error_code").getAsInt() != 0) {
            return answer;
        }
        String id = String.valueOf(req.param("evnxml_id"));
        boolean own = false;
        for (Map.Entry<String, JsonElement> visit : answer.getAsJsonObject("data").entrySet()) {
            own |= id.equals(String.valueOf(visit.getValue().getAsJsonObject().get("EvnXml_id")));
        }
        JsonElement file = store.seed.getAsJsonObject("emr_protocols").get(id);
        if (!own || file == null) {
            return new Page(404, "text/plain; charset=utf-8", "Документ не найден");
        }
        // The PDF the seed names is plain ASCII, so it travels as the page's text unchanged.
        String pdf = new String(Files.readAllBytes(Paths.get(store.seedDir, file.getAsString())), StandardCharsets.ISO_8859_1);
        return new Page(200, "application/pdf", pdf);
    }

    /**
     * Why the record stays closed, or null: the region's record off, the card without access, or
     * (when the session must have opened it) a session neither from the sign-in service nor opened
     * by an SMS code.
     */
    private JsonObject refused(Req req, JsonObject card, boolean opened) {
        JsonObject config = req.region.getAsJsonObject("config");
        if (!config.has("mobileEmkEnabled") || !config.get("mobileEmkEnabled").getAsBoolean()) {
            return error(4, "Медицинская карта в регионе недоступна");
        }
        if (!card.get("is_emk_access").getAsBoolean()) {
            return error(4, "Нет доступа к медицинской карте пациента");
        }
        if (opened && !store.esiaSessions.contains(req.sessId) && !store.emrGranted.contains(key(req))) {
            return error(4, "Для доступа к медицинской карте войдите через госуслуги или подтвердите доступ кодом из СМС");
        }
        return null;
    }

    private JsonObject card(Req req) {
        for (JsonElement card : req.user.getAsJsonArray("_cards")) {
            if (card.getAsJsonObject().get("person_id").getAsString().equals(req.param("id"))) {
                return card.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject person(Req req) {
        JsonObject person = emr.getAsJsonObject(req.param("id"));
        return person == null ? new JsonObject() : person;
    }

    private static String key(Req req) {
        return req.sessId + "/" + req.param("id");
    }
}
