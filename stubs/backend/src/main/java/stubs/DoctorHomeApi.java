/*
 * Backend stand-in (see BackendStandIn): calling a doctor home, from the seed's "doctorhome"
 * section (the tree of reasons for a call, and the reasons for which no doctor comes, with what
 * to do instead). The polyclinic and attachment area serving an address are found from the
 * seed's attachment areas (schedule.lpu_regions): a children's area for a person under 18, else
 * another one. A saved call goes on the person's card as a home visit until it is cancelled.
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

final class DoctorHomeApi {

    /** Persons under this age are served by children's attachment areas. */
    private static final int ADULT = 18;

    private final Store store;
    private final JsonObject home;

    DoctorHomeApi(BackendStandIn server) {
        store = server.store;
        home = store.seed.getAsJsonObject("doctorhome");
        server.route("GET", "api/v1/doctorhome/reasons", Access.SESSION, req -> ok(home.get("reasons").deepCopy()));
        server.route("GET", "api/v1/doctorhome/validate", Access.SESSION, this::validate);
        server.route("GET", "api/v1/doctorhome/getlpu", Access.SESSION, this::lpu);
        server.route("POST", "api/v1/doctorhome/save", Access.SESSION, this::save);
        server.route("GET", "api/v1/doctorhome/cancel", Access.SESSION, req -> {
            JsonObject card = PersonsApi.card(req.user, req.param("person_id"));
            JsonArray records = card == null || !card.has("futurerecords") ? new JsonArray() : card.getAsJsonArray("futurerecords");
            for (JsonElement record : records) {
                JsonElement id = record.getAsJsonObject().get("homevisit_id");
                if (id != null && id.getAsString().equals(req.param("homevisit_id"))) {
                    records.remove(record);
                    return ok(null);
                }
            }
            return error(4, "Вызов не найден");
        });
    }

    /** Status 1 when a doctor comes for the reasons (comma-joined ids), else 0 with what to do. */
    private Object validate(Req req) {
        JsonObject data = new JsonObject();
        String message = "";
        List<JsonObject> reasons = reasons(req.param("reasons"));
        if (reasons == null || reasons.isEmpty()) {
            message = "Выберите причину вызова";
        }
        for (JsonObject reason : reasons == null ? new ArrayList<JsonObject>() : reasons) {
            JsonElement refused = home.getAsJsonObject("refused").get(reason.get("id").getAsString());
            message = refused != null ? refused.getAsString() : message;
        }
        data.addProperty("status", message.isEmpty() ? 1 : 0);
        data.addProperty("message", message);
        return ok(data);
    }

    /** The reasons of the ids (comma-joined) in the tree's order, or null when one is unknown. */
    private List<JsonObject> reasons(String ids) {
        List<String> wanted = new ArrayList<>();
        for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
            wanted.add(id.trim());
        }
        List<JsonObject> all = new ArrayList<>();
        collect(home.getAsJsonArray("reasons"), all);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject reason : all) {
            if (wanted.contains(reason.get("id").getAsString())) found.add(reason);
        }
        return found.size() == wanted.size() ? found : null;
    }

    private static void collect(JsonArray reasons, List<JsonObject> into) {
        for (JsonElement reason : reasons) {
            into.add(reason.getAsJsonObject());
            collect(reason.getAsJsonObject().getAsJsonArray("childrens"), into);
        }
    }

    /** The polyclinic and area serving the address for the person's age, as the app's LpuRegion. */
    private Object lpu(Req req) {
        JsonObject card = PersonsApi.card(req.user, req.param("person_id"));
        if (card == null) {
            return error(4, "Карта не найдена");
        }
        boolean child = Period.between(LocalDate.parse(PersonsApi.person(req.user, card).get("birthday").getAsString(),
                ScheduleApi.DATE), LocalDate.now()).getYears() < ADULT;
        for (JsonElement element : store.seed.getAsJsonObject("schedule").getAsJsonArray("lpu_regions")) {
            JsonObject region = element.getAsJsonObject();
            JsonElement houses = region.getAsJsonObject("_houses").get(String.valueOf(req.param("street_id")));
            if (houses != null && ScheduleApi.serves(houses.getAsString(), req.param("house"))
                    && child == region.get("LpuRegionType_Name").getAsString().equals("Педиатрический")) {
                JsonObject data = new JsonObject();
                data.add("lpu_id", region.get("Lpu_id"));
                data.add("lpuregion_id", region.get("LpuRegion_id"));
                return ok(data);
            }
        }
        return error(4, "Адрес не обслуживается ни одной поликлиникой");
    }

    /** The call goes on the person's card as a home visit, with the names of its reasons. */
    private Object save(Req req) {
        JsonObject card = PersonsApi.card(req.user, req.param("person_id"));
        List<JsonObject> reasons = reasons(req.param("symptoms"));
        JsonObject lpu = ScheduleApi.id(req, "lpu_id") == null ? null : new ScheduleApi(store).lpu(ScheduleApi.id(req, "lpu_id"));
        if (card == null || lpu == null || reasons == null || reasons.isEmpty()) {
            return error(3, "Не указаны причина вызова или поликлиника");
        }
        List<String> names = new ArrayList<>();
        reasons.forEach(reason -> names.add(reason.get("name").getAsString()));
        JsonObject visit = new JsonObject();
        visit.addProperty("homevisit_id", PersonsApi.maxId(store, "futurerecords", "homevisit_id") + 1);
        visit.addProperty("homevisit_begtime", LocalDateTime.now().format(ScheduleApi.DATE_TIME));
        visit.addProperty("status_id", 1);
        visit.addProperty("status_name", "Вызов принят");
        visit.addProperty("symptoms", String.join(", ", names));
        visit.add("lpu_id", lpu.get("id"));
        visit.add("lpu_name", lpu.get("nick"));
        visit.add("lpu_nick", lpu.get("nick"));
        visit.addProperty("_address", req.param("address_address"));
        visit.addProperty("_phone", req.param("phone"));
        RecordsApi.put(card, visit);
        return ok(null);
    }
}
