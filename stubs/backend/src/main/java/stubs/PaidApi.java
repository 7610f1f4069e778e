/*
 * Backend stand-in (see BackendStandIn): paid services, dispensary examination and vaccination,
 * from the seed's "paid" section. The services (the app's PaidService, each of a type: paid, vac or
 * disp), their lists (the app's UslugaComplex, offered from an age on), and the rooms of the
 * clinics' units that render them (service points), each with working hours from which its slots
 * are made as a doctor's are (ScheduleApi). Booking a slot puts a paid record on the person's card;
 * cancelling and reminders go through the record routes (RecordsApi).
 */
package stubs;

import static stubs.BackendStandIn.error;
import static stubs.BackendStandIn.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;

import stubs.BackendStandIn.Access;
import stubs.BackendStandIn.Req;

final class PaidApi {

    /** The code of the COVID-19 vaccination, the service that only_covid=1 asks for. */
    private static final String COVID = "B04.014.004.007";

    private final Store store;
    private final JsonObject paid;
    private final ScheduleApi schedule;

    PaidApi(BackendStandIn server) {
        store = server.store;
        paid = store.seed.getAsJsonObject("paid");
        schedule = new ScheduleApi(store);
        server.route("GET", "api/v1/record/uslugacomplexlist", Access.SESSION, this::lists);
        server.route("GET", "api/v1/record/uslugacomplex", Access.SESSION, this::services);
        server.route("GET", "api/v2.1/record/medservices/{service}", Access.SESSION, this::serviceData);
        server.route("GET", "api/v1/record/medservices/{service}", Access.SESSION, req -> {
            JsonArray result = new JsonArray();
            for (JsonObject point : points(req.param("service"), null)) {
                JsonObject unit = schedule.unit(point.get("unit_id").getAsLong());
                JsonObject lpu = schedule.lpuOf(unit.get("id").getAsLong());
                JsonObject service = new JsonObject();
                service.add("id", point.get("id"));
                service.add("name", point.get("name"));
                service.add("lpu_id", lpu.get("id"));
                service.add("lpu_name", lpu.get("name"));
                service.add("lpu_nick", lpu.get("nick"));
                service.add("lpuunit_id", unit.get("id"));
                service.add("lpuunit_name", unit.get("name"));
                service.addProperty("tariff", service(point.get("uslugacomplex_id").getAsLong()).get("tariff").getAsString());
                service.addProperty("medservice_address", unit.get("full_address").getAsString() + ", " + point.get("room").getAsString());
                service.addProperty("attach_unit", false);
                service.addProperty("first_free_date", firstFree(point));
                service.add("uslugacomplex_id", point.get("uslugacomplex_id"));
                result.add(service);
            }
            return ok(result);
        });
        server.route("GET", "api/v1/record/medservice_timetablegraf/{service}/{point}", Access.SESSION, req -> {
            JsonObject point = point(ScheduleApi.id(req, "point"));
            if (point == null || !point.get("uslugacomplex_id").getAsString().equals(req.param("service"))) {
                return error(404, "Расписание услуги не найдено");
            }
            JsonObject answer = ok(ScheduleApi.timetable(store, point));
            answer.addProperty("doctor_annot", "");
            answer.addProperty("queueIsOn", false);
            return answer;
        });
        server.route("POST", "api/v1/record/{person}/{slot}", Access.SESSION, this::book);
    }

    /** The lists of services of the type (paid when none) that the person's age allows. */
    private Object lists(Req req) {
        JsonObject card = PersonsApi.card(req.user, req.param("person_id"));
        if (card == null) {
            return error(4, "Карта не найдена");
        }
        String type = req.param("type") == null ? "paid" : req.param("type");
        int age = Period.between(LocalDate.parse(PersonsApi.person(req.user, card).get("birthday").getAsString(),
                ScheduleApi.DATE), LocalDate.now()).getYears();
        JsonArray result = new JsonArray();
        for (JsonElement element : paid.getAsJsonArray("lists")) {
            JsonObject list = element.getAsJsonObject();
            if (list.get("_type").getAsString().equals(type) && age >= list.get("_min_age").getAsInt()) {
                JsonObject view = Store.open(list);
                view.addProperty("is_allowed_by_age", true);
                result.add(view);
            }
        }
        return ok(result);
    }

    /** The services as the app's PaidService, of a type when one is asked for, only COVID-19 ones with only_covid=1. */
    private Object services(Req req) {
        if (req.param("person_id") != null && PersonsApi.card(req.user, req.param("person_id")) == null) {
            return error(4, "Карта не найдена");
        }
        JsonArray result = new JsonArray();
        for (JsonElement element : paid.getAsJsonArray("services")) {
            JsonObject service = element.getAsJsonObject();
            if ((req.param("type") == null || service.get("_type").getAsString().equals(req.param("type")))
                    && (!"1".equals(req.param("only_covid")) || service.get("code").getAsString().equals(COVID))) {
                result.add(Store.open(service));
            }
        }
        return ok(result);
    }

    /**
     * The service points of a service (or of a list's services) grouped by clinic as the app's
     * ServiceData: the clinic the person is attached to, and the others (of one area with terr_id).
     */
    private Object serviceData(Req req) {
        JsonObject card = PersonsApi.card(req.user, req.param("person_id"));
        if (card == null) {
            return error(4, "Карта не найдена");
        }
        Long area = ScheduleApi.id(req, "terr_id");
        JsonObject data = new JsonObject();
        data.add("attach_lpu", null);
        JsonArray others = new JsonArray();
        for (JsonElement element : store.seed.getAsJsonObject("schedule").getAsJsonArray("lpus")) {
            JsonObject lpu = element.getAsJsonObject();
            JsonObject hospital = new JsonObject();
            hospital.addProperty("lpu_id", lpu.get("id").getAsString());
            hospital.add("lpu_name", lpu.get("name"));
            hospital.add("lpu_nick", lpu.get("nick"));
            hospital.add("address", lpu.get("address"));
            hospital.add("full_address", lpu.get("address"));
            JsonArray main = new JsonArray();
            JsonArray other = new JsonArray();
            long mainUnit = lpu.getAsJsonArray("units").get(0).getAsJsonObject().get("id").getAsLong();
            for (JsonObject point : points(req.param("service"), req.param("uslugacomplex_list"))) {
                JsonObject unit = schedule.unit(point.get("unit_id").getAsLong());
                if (schedule.lpuOf(unit.get("id").getAsLong()) == lpu) {
                    (unit.get("id").getAsLong() == mainUnit ? main : other).add(hospitalUnit(point, unit, card));
                }
            }
            boolean attached = lpu.get("id").getAsLong() == card.get("lpu_id").getAsLong();
            if (main.size() + other.size() == 0 || (!attached && area != null && lpu.get("area_id").getAsLong() != area)) {
                continue;
            }
            hospital.add("main_units", main);
            hospital.add("other_units", other);
            if (attached) {
                data.add("attach_lpu", hospital);
            } else {
                others.add(hospital);
            }
        }
        data.add("other_lpus", others);
        return ok(data);
    }

    /** A service point as the app's ServiceHospitalUnit, with its first free slot and counts. */
    private JsonObject hospitalUnit(JsonObject point, JsonObject unit, JsonObject card) {
        JsonObject view = new JsonObject();
        view.add("medservice_id", point.get("id"));
        view.add("medservice_name", point.get("name"));
        view.add("medservice_nick", point.get("name"));
        view.addProperty("medservice_address", point.get("room").getAsString());
        view.add("lpuunit_id", unit.get("id"));
        view.add("lpuunit_name", unit.get("name"));
        view.add("lpubuilding_name", unit.get("name"));
        view.add("uslugacomplex_id", point.get("uslugacomplex_id"));
        view.addProperty("tariff", service(point.get("uslugacomplex_id").getAsLong()).get("tariff").getAsString());
        view.addProperty("attach_unit", schedule.lpuOf(unit.get("id").getAsLong()).get("id").getAsLong() == card.get("lpu_id").getAsLong());
        int free = 0;
        int total = 0;
        for (JsonElement day : ScheduleApi.timetable(store, point)) {
            for (JsonElement tag : day.getAsJsonObject().getAsJsonArray("tags")) {
                total++;
                free += tag.getAsJsonObject().get("status").getAsInt();
            }
        }
        JsonObject first = new JsonObject();
        first.addProperty("FirstFreeDate", firstFree(point));
        first.addProperty("Free", String.valueOf(free));
        first.addProperty("Pay", String.valueOf(free));
        first.addProperty("Reserved", String.valueOf(total - free));
        first.addProperty("Total", String.valueOf(total));
        view.add("first_free_date", first);
        return view;
    }

    /** The begin time of the service point's first free slot, or "" when none is free. */
    private String firstFree(JsonObject point) {
        for (JsonElement day : ScheduleApi.timetable(store, point)) {
            for (JsonElement tag : day.getAsJsonObject().getAsJsonArray("tags")) {
                if (tag.getAsJsonObject().get("status").getAsInt() == 1) {
                    return day.getAsJsonObject().get("dt").getAsString() + " " + tag.getAsJsonObject().get("time").getAsString();
                }
            }
        }
        return "";
    }

    /** The paid record of a free, future slot of a service point on the person's card. */
    private Object book(Req req) {
        JsonObject card = PersonsApi.card(req.user, req.param("person"));
        long slot = Long.parseLong(req.param("slot"));
        JsonObject point = point(slot / 100 % 1000);
        LocalDateTime time = point == null ? null : ScheduleApi.slotTime(point, slot);
        Object refused = RecordsApi.refused(store, card, time, slot);
        if (refused != null) {
            return refused;
        }
        JsonObject service = service(point.get("uslugacomplex_id").getAsLong());
        JsonObject record = RecordsApi.record(store, slot, time, point.get("unit_id").getAsLong(), point.get("room"));
        record.addProperty("is_uslugacomplex", 1);
        record.add("uslugacomplex_id", service.get("id"));
        record.add("uslugacomplex_name", service.get("name"));
        record.add("medservice_id", point.get("id"));
        record.add("medservice_type", service.get("_type"));
        record.addProperty("cost", service.get("tariff").getAsLong());
        record.add("paidService", Store.open(service));
        RecordsApi.put(card, record);
        return ok(null);
    }

    /**
     * The service points of a service, or of the services of a list (its list_id), in the seed's
     * order.
     */
    private List<JsonObject> points(String serviceId, String listId) {
        JsonArray services = new JsonArray();
        for (JsonElement list : paid.getAsJsonArray("lists")) {
            if (list.getAsJsonObject().get("list_id").getAsString().equals(listId)) {
                services = list.getAsJsonObject().getAsJsonArray("_services");
            }
        }
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement element : paid.getAsJsonArray("points")) {
            JsonElement service = element.getAsJsonObject().get("uslugacomplex_id");
            if (service.getAsString().equals(serviceId) || services.contains(service)) {
                result.add(element.getAsJsonObject());
            }
        }
        return result;
    }

    private JsonObject point(Long id) {
        for (JsonElement point : paid.getAsJsonArray("points")) {
            if (id != null && point.getAsJsonObject().get("id").getAsLong() % 1000 == id % 1000) return point.getAsJsonObject();
        }
        return null;
    }

    private JsonObject service(long id) {
        for (JsonElement service : paid.getAsJsonArray("services")) {
            if (service.getAsJsonObject().get("id").getAsLong() == id) return service.getAsJsonObject();
        }
        return null;
    }
}
