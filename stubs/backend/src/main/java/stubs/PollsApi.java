/*
 * Backend stand-in (see BackendStandIn): a person's medical forms and screening polls. The forms
 * (seed "medicalForms": id, name, questions with answers and nested questions) are handed to each
 * person card in its "medicalForm" lists (actual, filled); saving the answers checks the required
 * questions and moves the form to the filled list. The polls (seed "polls": questions, "_points"
 * per answer value, "_results" bands) are taken by a person; saving one scores the answers, keeps
 * the result on the card ("_polls") and answers with the band's message.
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

final class PollsApi {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    private final Store store;

    PollsApi(BackendStandIn server) {
        store = server.store;
        server.route("GET", "api/v1/medicalform/all", Access.SESSION, this::forms);
        server.route("GET", "api/v1/medicalform/load", Access.SESSION, req -> {
            JsonObject form = find(store.section("medicalForms"), "MedicalForm_id", req.param("MedicalForm_id"));
            return form == null ? error(4, "Анкета не найдена") : ok(form);
        });
        server.route("POST", "api/v1/medicalform/save", Access.SESSION, this::saveForm);
        server.route("GET", "api/v1/polls/getPersonPollList", Access.SESSION, this::polls);
        server.route("GET", "api/v1/polls/getPollQuestions", Access.SESSION, this::questions);
        server.route("POST", "api/v1/polls/savePersonPoll", Access.SESSION, this::savePoll);
    }

    /** The person's forms of the status (actual or filled); a form with a poll carries the person's last result of it. */
    private Object forms(Req req) {
        JsonObject card = card(req);
        if (card == null) {
            return error(4, "Карта не найдена");
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : formsOf(card, req.param("status") == null ? "actual" : req.param("status"))) {
            JsonObject form = Store.open(element.getAsJsonObject());
            if (form.has("poll")) {
                form.add("poll", pollItem(card, find(store.section("polls"), "PollType_id", form.getAsJsonObject("poll").get("PollType_id").getAsString())));
            }
            list.add(form);
        }
        return ok(list);
    }

    /** Keeps the answers (MedicalFormData, a JSON list) once every required question has one, and files the form. */
    private Object saveForm(Req req) {
        JsonObject card = card(req);
        JsonObject form = null;
        String slot = req.param("TimeTableGraf_id");
        for (JsonElement element : card == null ? new JsonArray() : formsOf(card, "actual")) {
            JsonObject candidate = element.getAsJsonObject();
            JsonElement ttg = candidate.get("timetablegraf_id");
            if (candidate.get("MedicalForm_id").getAsString().equals(req.param("MedicalForm_id"))
                    && (slot == null || "0".equals(slot) || ttg != null && !ttg.isJsonNull() && ttg.getAsString().equals(slot))) {
                form = candidate;
            }
        }
        if (form == null) {
            return error(4, "Анкета не найдена или уже заполнена");
        }
        JsonArray answers = JsonParser.parseString(String.valueOf(req.param("MedicalFormData"))).getAsJsonArray();
        JsonObject definition = find(store.section("medicalForms"), "MedicalForm_id", req.param("MedicalForm_id"));
        StringBuilder missing = new StringBuilder();
        for (JsonElement question : definition.getAsJsonArray("questions")) {
            String id = question.getAsJsonObject().get("id").getAsString();
            if (question.getAsJsonObject().get("required").getAsBoolean() && find(answers, "MedicalFormQuestion_id", id) == null) {
                missing.append(missing.length() > 0 ? ", " : "").append(question.getAsJsonObject().get("name").getAsString());
            }
        }
        if (missing.length() > 0) {
            return error(4, "Не заполнены обязательные вопросы: " + missing);
        }
        formsOf(card, "actual").remove(form);
        form.add("_answers", answers);
        form.addProperty("MedicalFormPerson_setDT", LocalDate.now().format(DATE));
        formsOf(card, "filled").add(form);
        return ok(null);
    }

    /** Every poll type with the person's last result of it. */
    private Object polls(Req req) {
        JsonObject card = card(req);
        if (card == null) {
            return error(4, "Карта не найдена");
        }
        JsonArray list = new JsonArray();
        store.section("polls").forEach(poll -> list.add(pollItem(card, poll.getAsJsonObject())));
        return ok(list);
    }

    /** The poll's questions; with a result of it, each carries the answer given then. */
    private Object questions(Req req) {
        JsonObject poll = find(store.section("polls"), "PollType_id", req.param("PollType_id"));
        if (poll == null) {
            return error(4, "Опрос не найден");
        }
        JsonObject result = null;
        for (JsonElement card : req.user.has("_cards") ? req.user.getAsJsonArray("_cards") : new JsonArray()) {
            JsonObject found = find(results(card.getAsJsonObject()), "PersonPoll_id", req.param("PersonPoll_id"));
            result = found != null ? found : result;
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : poll.getAsJsonArray("questions")) {
            JsonObject question = Store.open(element.getAsJsonObject());
            JsonObject answer = result == null ? null : find(result.getAsJsonArray("answers"), "id", question.get("Question_id").getAsString());
            if (answer != null) {
                question.addProperty("Answer_Value", answer.get("val").getAsString());
            }
            list.add(question);
        }
        return ok(list);
    }

    /** Scores the answers by the poll's points, keeps the result and answers with the band it falls in. */
    private Object savePoll(Req req) {
        JsonObject poll = find(store.section("polls"), "PollType_id", req.param("PollType_id"));
        JsonObject card = card(req);
        if (poll == null || card == null) {
            return error(4, "Опрос или карта не найдены");
        }
        JsonArray answers = req.json.getAsJsonArray("answers");
        int score = 0;
        for (JsonElement answer : answers) {
            JsonObject question = find(poll.getAsJsonArray("questions"), "Question_id", answer.getAsJsonObject().get("id").getAsString());
            JsonObject points = question == null || !question.has("_points") ? new JsonObject() : question.getAsJsonObject("_points");
            JsonElement value = answer.getAsJsonObject().get("val");
            if (value != null && !value.isJsonNull() && points.has(value.getAsString())) {
                score += points.get(value.getAsString()).getAsInt();
            }
        }
        JsonObject band = null;
        for (JsonElement element : poll.getAsJsonArray("_results")) {
            band = element.getAsJsonObject().get("from").getAsInt() <= score ? element.getAsJsonObject() : band;
        }
        long id = 4001;
        for (JsonObject user : store.users.values()) {
            for (JsonElement each : user.has("_cards") ? user.getAsJsonArray("_cards") : new JsonArray()) {
                id += results(each.getAsJsonObject()).size();
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("PersonPoll_id", id);
        result.add("PollType_id", poll.get("PollType_id"));
        result.addProperty("PersonPoll_Date", LocalDate.now().format(DATE));
        result.add("answers", answers);
        result.addProperty("TestResult", score);
        results(card).add(result);

        JsonObject item = new JsonObject();
        item.addProperty("success", true);
        item.addProperty("PersonPoll_id", String.valueOf(id));
        item.addProperty("Msg", band.get("Msg").getAsString() + " Баллов: " + score + ".");
        item.addProperty("TestResult", score);
        if (band.has("ProfileCEDZNO")) {
            item.add("ProfileCEDZNO", band.get("ProfileCEDZNO"));
        }
        JsonArray data = new JsonArray();
        data.add(item);
        return ok(data);
    }

    /** The poll type as the app's PollTypeItem, with the person's last result of it, if any. */
    private static JsonObject pollItem(JsonObject card, JsonObject poll) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"PollType_id", "PollType_Name", "PollType_SysNick"}) {
            item.add(key, poll.get(key));
        }
        item.add("Person_id", card.get("person_id"));
        JsonObject last = null;
        for (JsonElement result : results(card)) {
            last = result.getAsJsonObject().get("PollType_id").equals(poll.get("PollType_id")) ? result.getAsJsonObject() : last;
        }
        if (last != null) {
            item.add("PersonPoll_id", last.get("PersonPoll_id"));
            item.add("PersonPoll_Date", last.get("PersonPoll_Date"));
        }
        item.addProperty("PersonPollStatus_Name", last == null ? "Не пройден" : "Пройден");
        item.addProperty("PersonPollAction_Name", last == null ? "Пройти" : "Пройти снова");
        return item;
    }

    /** The session user's card of the request's Person_id, or null. */
    private static JsonObject card(Req req) {
        JsonArray cards = req.user.has("_cards") ? req.user.getAsJsonArray("_cards") : new JsonArray();
        return find(cards, "person_id", req.param("Person_id"));
    }

    /** The card's list of forms of the status, made empty if missing. */
    private static JsonArray formsOf(JsonObject card, String status) {
        if (!card.has("medicalForm")) {
            card.add("medicalForm", JsonParser.parseString("{\"actual\": [], \"filled\": []}"));
        }
        JsonObject forms = card.getAsJsonObject("medicalForm");
        if (!forms.has(status)) {
            forms.add(status, new JsonArray());
        }
        return forms.getAsJsonArray(status);
    }

    private static JsonArray results(JsonObject card) {
        if (!card.has("_polls")) {
            card.add("_polls", new JsonArray());
        }
        return card.getAsJsonArray("_polls");
    }

    /** The first record of the list whose key has the value (as text), or null. */
    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement element : list) {
            JsonElement field = element.getAsJsonObject().get(key);
            if (field != null && !field.isJsonNull() && field.getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
