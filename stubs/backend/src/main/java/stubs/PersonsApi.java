/*
 * Backend stand-in (see BackendStandIn): the person cards of the session's user (the user and the
 * family members the account holds) with their upcoming records, queue entries and home visits,
 * and adding, reading, changing and removing a card. A card's person data (names, birthday,
 * policy, address) is kept on the card; the user's own card takes it from the user. A new card
 * waits for a moderator (is_moderated 0), whom the stand-in does not rebuild.
 */
package stubs;

import static stubs.BackendStandIn.error;
import static stubs.BackendStandIn.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import stubs.BackendStandIn.Access;
import stubs.BackendStandIn.Req;

final class PersonsApi {

    /** The person keys of a card (and of the app's User), as the forms send and read them. */
    static final String[] PERSON_KEYS = {"surname", "firname", "secname", "birthday", "polis_ser", "polis_num",
            "iin_number", "phone", "territory_id", "town_id", "street_id", "house", "corpus", "flat"};
    /**
     * The keys of the app's Record with their empty values, so that nothing it unboxes is missing; a
     * seed record overrides them. Left out are the keys whose absence tells something: no
     * timetablegraf_id is a home visit, no vizitRating not rated yet, and no paidService, homevisit_id
     * or electronic queue interval none of these.
     */
    private static final JsonObject RECORD = JsonParser.parseString("{\"timetablegraf_begtime\": \"\", \"status_id\": 1,"
            + " \"status_name\": \"\", \"doctor_id\": 0, \"doctor_fin\": \"\", \"profile_id\": 0, \"profile_name\": \"\","
            + " \"uslugacomplex_id\": 0, \"uslugacomplex_name\": \"\", \"medservice_type\": \"\", \"medservice_id\": 0,"
            + " \"ProfileSpec_Name\": \"\", \"unit_id\": 0, \"lpu_name\": \"\", \"lpu_nick\": \"\", \"lpu_id\": 0,"
            + " \"symptoms\": \"\", \"active\": 1, \"code\": \"\", \"cost\": 0, \"is_uslugacomplex\": 0, \"EvnDirection_id\": \"\","
            + " \"MedStaffFact_id\": \"\", \"annotations\": \"\", \"statusButton\": 0, \"textButton\": \"\", \"can_post_feedback\": 0,"
            + " \"status\": 1, \"room\": \"\", \"electronic_talon\": \"\", \"EndOfReception\": 0, \"SecondDiff\": 0,"
            + " \"consulBegin\": \"\", \"notify\": {\"email\": 0, \"sms\": 0, \"push\": 1, \"dt\": \"\"}, \"pmuser_id\": 0,"
            + " \"pmuser_list\": [], \"homevisit_begtime\": \"\", \"firstFreeDates\": [], \"idleCount\": \"\", \"TimeTableType_id\": 1}")
            .getAsJsonObject();
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    private final Store store;

    PersonsApi(BackendStandIn server) {
        store = server.store;
        server.route("GET", "api/v1/personcard", Access.SESSION, this::cards);
        server.route("POST", "api/v1/personcard", Access.SESSION, this::add);
        server.route("GET", "api/v1/personcard/{id}", Access.SESSION, req -> {
            JsonObject card = card(req.user, req.param("id"));
            return card == null ? error(4, "Карта не найдена") : ok(person(req.user, card));
        });
        server.route("PUT", "api/v1/personcard/{id}", Access.SESSION, this::save);
        server.route("DELETE", "api/v1/personcard/{id}", Access.SESSION, this::remove);
    }

    private Object cards(Req req) {
        JsonArray list = new JsonArray();
        for (JsonElement card : cardsOf(req.user)) {
            list.add(view(req.user, card.getAsJsonObject()));
        }
        return ok(list);
    }

    /** A new family member; refused when a field the form requires is empty or the person is already there. */
    private Object add(Req req) {
        String missing = missing(req, "surname", "firname", "birthday");
        if (missing != null) {
            return error(3, "Не заполнено поле " + missing);
        }
        for (JsonElement element : cardsOf(req.user)) {
            JsonObject person = person(req.user, element.getAsJsonObject());
            if (req.param("surname").equalsIgnoreCase(person.get("surname").getAsString())
                    && req.param("firname").equalsIgnoreCase(person.get("firname").getAsString())
                    && req.param("birthday").equals(person.get("birthday").getAsString())) {
                return error(4, "Этот человек уже есть в картотеке");
            }
        }
        JsonObject card = new JsonObject();
        card.addProperty("person_id", store.nextId("person_id"));
        setPerson(card, req);
        card.addProperty("lpu_id", 0);
        card.addProperty("lpu_nick", "");
        card.addProperty("is_moderated", 0);
        card.addProperty("img_src", "");
        card.addProperty("is_emk_access", false);
        card.addProperty("is_paidservice_access", false);
        cardsOf(req.user).add(card);
        return ok(null);
    }

    /** Changes a family member's data; the user's own data is changed through the profile (PUT api/v1/user). */
    private Object save(Req req) {
        JsonObject card = card(req.user, req.param("id"));
        if (card == null || isOwn(req.user, card)) {
            return error(4, "Карта не найдена");
        }
        String missing = missing(req, "surname", "firname", "birthday");
        if (missing != null) {
            return error(3, "Не заполнено поле " + missing);
        }
        setPerson(card, req);
        return ok(null);
    }

    private Object remove(Req req) {
        JsonObject card = card(req.user, req.param("id"));
        if (card == null) {
            return error(4, "Карта не найдена");
        }
        if (isOwn(req.user, card)) {
            return error(4, "Нельзя удалить свою карту");
        }
        cardsOf(req.user).remove(card);
        return ok(null);
    }

    static JsonArray cardsOf(JsonObject user) {
        if (!user.has("_cards")) {
            user.add("_cards", new JsonArray());
        }
        return user.getAsJsonArray("_cards");
    }

    static JsonObject card(JsonObject user, String id) {
        for (JsonElement card : cardsOf(user)) {
            if (card.getAsJsonObject().get("person_id").getAsString().equals(id)) {
                return card.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean isOwn(JsonObject user, JsonObject card) {
        return card.get("person_id").getAsLong() == user.get("person_id").getAsLong();
    }

    /** The highest value of the key among the records listed under the list key on all cards, or 0. */
    static long maxId(Store store, String list, String key) {
        long max = 0;
        for (JsonObject user : store.users.values()) {
            for (JsonElement card : cardsOf(user)) {
                JsonArray records = card.getAsJsonObject().getAsJsonArray(list);
                for (JsonElement record : records == null ? new JsonArray() : records) {
                    JsonElement id = record.getAsJsonObject().get(key);
                    max = id == null ? max : Math.max(max, id.getAsLong());
                }
            }
        }
        return max;
    }

    /** The card's person as the app's User: the user itself for the own card, else the card's person data. */
    static JsonObject person(JsonObject user, JsonObject card) {
        if (isOwn(user, card)) {
            return Store.open(user);
        }
        JsonObject person = new JsonObject();
        person.add("person_id", card.get("person_id"));
        person.addProperty("user_id", 0);
        for (String key : PERSON_KEYS) {
            person.add(key, card.get(key).deepCopy());
        }
        person.addProperty("email", "");
        person.addProperty("phone_status", 0);
        person.addProperty("subscribe_newsletter", 0);
        person.addProperty("firebase_token", "");
        person.addProperty("push_count", 0);
        person.addProperty("sess_id", "");
        person.addProperty("RefreshToken", "");
        return person;
    }

    /** The card as the app's PersonCard, its records filled with every Record key and dated from today. */
    private static JsonObject view(JsonObject user, JsonObject card) {
        JsonObject person = person(user, card);
        String secname = person.get("secname").getAsString();
        JsonObject view = new JsonObject();
        view.add("person_id", card.get("person_id"));
        view.addProperty("person_fio", person.get("surname").getAsString() + " " + person.get("firname").getAsString()
                + (secname.isEmpty() ? "" : " " + secname));
        view.add("person_birthday", person.get("birthday"));
        for (String key : new String[]{"lpu_id", "lpu_nick", "is_moderated", "img_src", "is_emk_access", "is_paidservice_access"}) {
            view.add(key, card.get(key));
        }
        for (String key : new String[]{"futurerecords", "pastRecords", "RecRequest", "EvnQueue"}) {
            JsonArray records = new JsonArray();
            if (card.has(key)) {
                card.getAsJsonArray(key).forEach(record -> records.add(record(record.getAsJsonObject())));
            }
            view.add(key, records);
        }
        view.add("PersonCardAttach", card.has("PersonCardAttach") ? card.get("PersonCardAttach").deepCopy() : new JsonArray());
        view.add("medicalForm", card.has("medicalForm") ? card.get("medicalForm").deepCopy()
                : JsonParser.parseString("{\"actual\": [], \"filled\": []}"));
        return view;
    }

    /** A record over the defaults; "_in_days" and "_at" date it (a home visit's begin time, else the slot's). */
    static JsonObject record(JsonObject seed) {
        JsonObject record = RECORD.deepCopy();
        Store.open(seed).entrySet().forEach(e -> record.add(e.getKey(), e.getValue()));
        if (seed.has("_in_days")) {
            String time = LocalDate.now().plusDays(seed.get("_in_days").getAsLong()).format(DATE) + " " + seed.get("_at").getAsString();
            record.addProperty(seed.has("homevisit_id") ? "homevisit_begtime" : "timetablegraf_begtime", time);
        }
        return record;
    }

    /** The form's person fields; a field the form left out is empty, and the town gives the territory. */
    private void setPerson(JsonObject card, Req req) {
        for (String key : PERSON_KEYS) {
            String value = req.param(key);
            if (key.endsWith("_id")) {
                card.addProperty(key, value == null || value.isEmpty() ? 0 : Long.parseLong(value));
            } else {
                card.addProperty(key, value == null ? "" : value);
            }
        }
        card.addProperty("phone", ProfileApi.phone(req.param("phone")));
        card.addProperty("territory_id", store.territoryOf(card.get("town_id").getAsLong()));
    }

    /** The first of the keys without a value, or null. */
    static String missing(Req req, String... keys) {
        for (String key : keys) {
            if (req.param(key) == null || req.param(key).trim().isEmpty()) {
                return key;
            }
        }
        return null;
    }
}
