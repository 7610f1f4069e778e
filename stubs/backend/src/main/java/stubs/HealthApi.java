/*
 * Backend stand-in (see BackendStandIn): the health diary. The catalogue of indicators (rate types)
 * in groups (seed "health.rate_types"), the rates each person tracks and the person's measurements
 * (seed "health.persons" by person_id; a seed measurement is dated "_days_ago" days back at "_at").
 * A measurement is stored as it is uploaded, one record with its date, time of day and values, and
 * answered once per indicator group it holds values of, newest first: a pressure reading with its
 * pulse is two entries with one LabelObserveChartInfo_id, and deleting that id removes both.
 * A value the stand-in cannot store (an unknown rate, a number that does not parse, a choice
 * outside the indicator's list, a date it cannot read) is refused with 3; a person who is not one
 * of the user's cards gets 115, the app's "card not found".
 */
package stubs;

import static stubs.BackendStandIn.error;
import static stubs.BackendStandIn.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubs.BackendStandIn.Access;
import stubs.BackendStandIn.Req;

final class HealthApi {

    /** How the app sends a measurement's date, and how it reads it back. */
    private static final DateTimeFormatter SENT = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm");
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");
    private static final int CARD_NOT_FOUND = 115;

    private final Store store;
    private final JsonArray catalogue;
    private long nextId = 1001;

    HealthApi(BackendStandIn server) {
        store = server.store;
        JsonObject seed = store.seed.getAsJsonObject("health");
        catalogue = seed.getAsJsonArray("rate_types");
        for (Map.Entry<String, JsonElement> person : seed.getAsJsonObject("persons").entrySet()) {
            JsonObject diary = diary(person.getKey());
            diary.add("rates", person.getValue().getAsJsonObject().get("rates").deepCopy());
            for (JsonElement element : person.getValue().getAsJsonObject().getAsJsonArray("measures")) {
                JsonObject seedMeasure = element.getAsJsonObject();
                LocalDateTime at = LocalDate.now().minusDays(seedMeasure.get("_days_ago").getAsLong())
                        .atTime(LocalTime.parse(seedMeasure.get("_at").getAsString()));
                JsonObject measure = new JsonObject();
                measure.addProperty("LabelObserveChartInfo_ObserveDate", at.format(SENT));
                JsonArray values = new JsonArray();
                for (Map.Entry<String, JsonElement> value : seedMeasure.getAsJsonObject("values").entrySet()) {
                    JsonObject v = new JsonObject();
                    v.addProperty("RateType_SysNick", value.getKey());
                    v.add("LabelObserveChartMeasure_Value", value.getValue());
                    values.add(v);
                }
                measure.add("measures", values);
                save(diary, measure);
            }
        }
        server.route("GET", "api/v1/diary/getRateTypesList", Access.SESSION, this::rateTypes);
        server.route("POST", "api/v1/diary/saveLabelObserveChartRate", Access.SESSION, this::saveRates);
        server.route("GET", "api/v1/diary/getLabelObserveChartMeasures", Access.SESSION, req -> {
            JsonObject diary = diary(req, req.param("Person_id"));
            return diary == null ? notFound() : ok(answer(diary.getAsJsonArray("measures")));
        });
        server.route("POST", "api/v1/diary/saveLabelObserveChart", Access.SESSION, this::saveMeasures);
        server.route("POST", "api/v1/personcard/{person_id}/emkmeasuredelete", Access.SESSION, this::delete);
    }

    /** The catalogue with the person's rates marked ("2" tracked, "1" not), and whether there are any. */
    private Object rateTypes(Req req) {
        JsonObject diary = diary(req, req.param("Person_id"));
        if (diary == null) {
            return notFound();
        }
        JsonArray rates = diary.getAsJsonArray("rates");
        JsonArray groups = catalogue.deepCopy();
        for (JsonElement element : groups) {
            JsonObject group = element.getAsJsonObject();
            boolean tracked = false;
            for (JsonElement item : group.getAsJsonArray("items")) {
                boolean itemTracked = rates.contains(item.getAsJsonObject().get("RateType_SysNick"));
                item.getAsJsonObject().addProperty("LabelObserveChartRate_IsShowValue", itemTracked ? "2" : "1");
                tracked |= itemTracked;
            }
            group.addProperty("LabelObserveChartRate_IsShowValue", tracked ? "2" : "1");
        }
        JsonObject answer = ok(groups);
        answer.addProperty("isPersonRatesExist", rates.size() > 0 ? 1 : 0);
        return answer;
    }

    /** The rates the person tracks from now on (checked_rates: a JSON array of rate sysnicks, as a string). */
    private Object saveRates(Req req) {
        JsonObject diary = diary(req, req.param("Person_id"));
        if (diary == null) {
            return notFound();
        }
        JsonArray rates = JsonParser.parseString(String.valueOf(req.param("checked_rates"))).getAsJsonArray();
        for (JsonElement rate : rates) {
            if (group(rate.getAsString()) == null) {
                return error(3, "Неизвестный показатель " + rate.getAsString());
            }
        }
        diary.add("rates", rates);
        return ok(null);
    }

    /**
     * Stores the measurements (charts: a JSON array of the app's HealthMeasure, as a string): a new
     * one gets its ids, one with a known LabelObserveChartInfo_id is changed. None is stored when one
     * is refused. The answer is the stored measurements.
     */
    private Object saveMeasures(Req req) {
        JsonObject diary = diary(req, req.param("Person_id"));
        if (diary == null) {
            return notFound();
        }
        JsonArray charts = JsonParser.parseString(String.valueOf(req.param("charts"))).getAsJsonArray();
        for (JsonElement chart : charts) {
            String refused = refused(chart.getAsJsonObject());
            if (refused != null) {
                return error(3, refused);
            }
        }
        JsonArray saved = new JsonArray();
        for (JsonElement chart : charts) {
            saved.add(save(diary, chart.getAsJsonObject()));
        }
        return ok(answer(saved));
    }

    private Object delete(Req req) {
        JsonObject diary = diary(req, req.param("person_id"));
        if (diary == null) {
            return notFound();
        }
        JsonObject record = record(diary, req.param("ChartInfo_id"));
        if (record == null) {
            return error(4, "Измерение не найдено");
        }
        diary.getAsJsonArray("measures").remove(record);
        return ok(null);
    }

    private static JsonObject notFound() {
        return error(CARD_NOT_FOUND, "Карта пациента не найдена");
    }

    /** Why the measurement cannot be stored, or null if it can. */
    private String refused(JsonObject measure) {
        if (date(measure) == null) {
            return "Неверная дата измерения";
        }
        for (JsonElement element : measure.getAsJsonArray("measures")) {
            JsonObject value = element.getAsJsonObject();
            String sysNick = text(value, "RateType_SysNick");
            String text = text(value, "LabelObserveChartMeasure_Value");
            JsonObject group = group(sysNick);
            if (group == null) {
                return "Неизвестный показатель " + sysNick;
            }
            JsonArray reference = group.getAsJsonArray("reference");
            if (reference.size() > 0) {
                boolean listed = false;
                for (JsonElement choice : reference) {
                    listed |= choice.getAsJsonObject().get("id").getAsString().equals(text);
                }
                if (!listed) {
                    return "Значение \"" + text + "\" не из списка показателя " + group.get("RateType_Name").getAsString();
                }
            } else {
                try {
                    Double.parseDouble(text.replace(',', '.'));
                } catch (NumberFormatException e) {
                    return "Значение \"" + text + "\" не число";
                }
            }
        }
        return null;
    }

    /** Stores one measurement (a new record, or the values merged into the record of its info id). */
    private JsonObject save(JsonObject diary, JsonObject measure) {
        JsonObject record = record(diary, text(measure, "LabelObserveChartInfo_id"));
        if (record == null) {
            record = new JsonObject();
            record.addProperty("LabelObserveChartInfo_id", String.valueOf(nextId++));
            record.add("measures", new JsonArray());
            diary.getAsJsonArray("measures").add(record);
        }
        LocalDateTime date = date(measure);
        record.addProperty("LabelObserveChartInfo_ObserveDate", date.format(SHOWN));
        record.addProperty("LabelObserveChartInfo_Complaint", measure.has("LabelObserveChartInfo_Complaint")
                ? text(measure, "LabelObserveChartInfo_Complaint") : "");
        // The app's rule (DateUtils.getDayTime): morning before 13:00, evening after.
        boolean morning = date.getHour() < 13;
        record.addProperty("TimeOfDay_id", morning ? "1" : "2");
        record.addProperty("TimeOfDay_Name", morning ? "Утро" : "Вечер");
        record.addProperty("FeedbackMethod_id", measure.has("FeedbackMethod_id") ? text(measure, "FeedbackMethod_id") : "");
        record.addProperty("LabelObserveChartSource_id", "7");
        JsonArray values = record.getAsJsonArray("measures");
        for (JsonElement element : measure.getAsJsonArray("measures")) {
            String sysNick = text(element.getAsJsonObject(), "RateType_SysNick");
            JsonObject value = null;
            for (JsonElement old : values) {
                if (text(old.getAsJsonObject(), "RateType_SysNick").equals(sysNick)) {
                    value = old.getAsJsonObject();
                }
            }
            if (value == null) {
                value = new JsonObject();
                value.addProperty("LabelObserveChartMeasure_id", String.valueOf(nextId++));
                value.addProperty("LabelObserveChartRate_id", rate(sysNick).get("RateType_id").getAsString());
                value.addProperty("RateType_SysNick", sysNick);
                value.addProperty("LabelObserveChartMeasure_outGUID", "");
                values.add(value);
            }
            value.addProperty("LabelObserveChartMeasure_Value", text(element.getAsJsonObject(), "LabelObserveChartMeasure_Value"));
        }
        return record;
    }

    /** The records as the app reads them: one entry per indicator group, its values in the catalogue's order, newest first. */
    private JsonArray answer(JsonArray records) {
        List<JsonObject> sorted = new ArrayList<>();
        records.forEach(record -> sorted.add(record.getAsJsonObject()));
        sorted.sort(Comparator.comparing((JsonObject record) -> LocalDateTime.parse(
                text(record, "LabelObserveChartInfo_ObserveDate"), SHOWN)).reversed());
        JsonArray answer = new JsonArray();
        for (JsonObject record : sorted) {
            for (JsonElement group : catalogue) {
                JsonArray values = new JsonArray();
                for (JsonElement item : group.getAsJsonObject().getAsJsonArray("items")) {
                    for (JsonElement value : record.getAsJsonArray("measures")) {
                        if (value.getAsJsonObject().get("RateType_SysNick").equals(item.getAsJsonObject().get("RateType_SysNick"))) {
                            values.add(value.deepCopy());
                        }
                    }
                }
                if (values.size() > 0) {
                    JsonObject entry = record.deepCopy();
                    entry.add("measures", values);
                    answer.add(entry);
                }
            }
        }
        return answer;
    }

    /** The person's diary, if the person is one of the session user's cards; else null. */
    private JsonObject diary(Req req, String personId) {
        for (JsonElement card : req.user.getAsJsonArray("_cards")) {
            if (card.getAsJsonObject().get("person_id").getAsString().equals(personId)) {
                return diary(personId);
            }
        }
        return null;
    }

    private JsonObject diary(String personId) {
        return store.diaries.computeIfAbsent(personId, id -> JsonParser.parseString("{\"rates\": [], \"measures\": []}").getAsJsonObject());
    }

    private static JsonObject record(JsonObject diary, String infoId) {
        for (JsonElement record : diary.getAsJsonArray("measures")) {
            if (text(record.getAsJsonObject(), "LabelObserveChartInfo_id").equals(infoId)) {
                return record.getAsJsonObject();
            }
        }
        return null;
    }

    /** The catalogue group holding the rate, or null. */
    private JsonObject group(String sysNick) {
        for (JsonElement group : catalogue) {
            for (JsonElement item : group.getAsJsonObject().getAsJsonArray("items")) {
                if (text(item.getAsJsonObject(), "RateType_SysNick").equals(sysNick)) {
                    return group.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private JsonObject rate(String sysNick) {
        for (JsonElement item : group(sysNick).getAsJsonArray("items")) {
            if (text(item.getAsJsonObject(), "RateType_SysNick").equals(sysNick)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** The measurement's date as the app sends it (or reads it), or null if it does not parse. */
    private static LocalDateTime date(JsonObject measure) {
        String text = text(measure, "LabelObserveChartInfo_ObserveDate");
        for (DateTimeFormatter format : new DateTimeFormatter[]{SENT, SHOWN}) {
            try {
                return LocalDateTime.parse(text, format);
            } catch (DateTimeParseException e) {
                // the other form
            }
        }
        return null;
    }

    /** The key's text; "" when absent or null. */
    private static String text(JsonObject object, String key) {
        JsonElement e = object.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
