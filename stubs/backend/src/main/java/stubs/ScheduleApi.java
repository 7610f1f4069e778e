/*
 * Backend stand-in (see BackendStandIn): the directory of the appointment screens, from the seed's
 * "schedule" section. Profiles, clinics (LPUs) with their units and coordinates, the filter areas,
 * doctors with their timetable of slots generated from each doctor's working hours for the two
 * weeks from today (a slot is taken while a person card holds a record with its id), the doctor's
 * room and profile, the public schedule lists, and the attachment areas found by address.
 */
package stubs;

import static stubs.BackendStandIn.error;
import static stubs.BackendStandIn.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubs.BackendStandIn.Access;
import stubs.BackendStandIn.Req;

final class ScheduleApi {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");
    /** Slots are offered for this many days from today. */
    private static final int DAYS = 14;
    /** TimetableType_id of an online (video) consultation slot. */
    private static final int ONLINE = 13;

    private final Store store;
    private final JsonObject schedule;

    ScheduleApi(Store store) {
        this.store = store;
        schedule = store.seed.getAsJsonObject("schedule");
    }

    ScheduleApi(BackendStandIn server) {
        this(server.store);
        server.route("GET", "api/v1/address/filter_regions", Access.OPEN, req -> ok(schedule.get("areas").deepCopy()));
        server.route("GET", "api/v1/record/{person}/profiles", Access.SESSION, req -> ok(profiles()));
        server.route("GET", "api/v1/schedule/profiles", Access.OPEN, req -> ok(profiles()));
        server.route("GET", "api/v1/record/{person}/units/{profile}", Access.SESSION, this::personUnits);
        server.route("GET", "api/v1/schedule/units/{profile}", Access.OPEN,
                req -> ok(units(id(req, "profile"), id(req, "region_id"), null, 0)));
        server.route("GET", "api/v1/hospitals", Access.OPEN,
                req -> ok(units(id(req, "profile_id"), id(req, "region_id"), id(req, "agetype_id"), 0)));
        server.route("GET", "api/v1/hospitals/info", Access.OPEN, this::hospitalInfo);
        server.route("GET", "api/v1/hospitals/units/{unit}", Access.OPEN, req -> {
            JsonObject unit = unit(id(req, "unit"));
            if (unit == null) {
                return error(4, "Подразделение не найдено");
            }
            JsonObject view = subUnit(unit, null);
            view.add("lpu_nick", lpuOf(unit.get("id").getAsLong()).get("nick"));
            return ok(view);
        });
        server.route("GET", "api/v1/record/{person}/doctors/{unit}/{profile}", Access.SESSION,
                req -> ok(doctors(id(req, "unit"), id(req, "profile"), null)));
        server.route("GET", "api/v1/schedule/doctors/{unit}", Access.OPEN,
                req -> ok(doctors(id(req, "unit"), id(req, "profile_id"), null)));
        server.route("GET", "api/v1/schedule/doctors", Access.OPEN,
                req -> ok(doctors(null, id(req, "profile_id"), req.param("fio_query"))));
        server.route("GET", "api/v1/doctors/{id}", Access.OPEN, req -> {
            JsonObject doctor = doctor(store, id(req, "id"));
            return doctor == null ? error(4, "Врач не найден") : ok(view(doctor));
        });
        server.route("GET", "api/v1/record/{person}/timetablegraf/{doctor}", Access.SESSION, this::timetable);
        server.route("GET", "api/v1/schedule/timetablegraf/{doctor}", Access.OPEN, this::timetable);
        server.route("GET", "api/v1/record/doctorroom/{doctor}/{slot}", Access.OPEN, req -> {
            JsonObject doctor = doctor(store, id(req, "doctor"));
            if (doctor == null || slotTime(doctor, id(req, "slot")) == null) {
                return error(4, "Время приёма не найдено");
            }
            JsonObject room = new JsonObject();
            room.add("room", doctor.get("room"));
            return ok(room);
        });
        server.route("GET", "api/v2/attachment/searchLpuRegion", Access.OPEN, this::searchLpuRegion);
        server.route("GET", "api/v2/attachment/lpuRegionDoctors", Access.OPEN, this::lpuRegionDoctors);
    }

    /** A numeric parameter, or null when it is absent or empty. */
    static Long id(Req req, String name) {
        String value = req.param(name);
        return value == null || value.isEmpty() ? null : Long.valueOf(value);
    }

    /** The profiles that have a doctor, in the seed's order. */
    private JsonArray profiles() {
        JsonArray result = new JsonArray();
        for (JsonElement profile : schedule.getAsJsonArray("profiles")) {
            if (!doctors(null, profile.getAsJsonObject().get("id").getAsLong(), null).isEmpty()) {
                result.add(profile.deepCopy());
            }
        }
        return result;
    }

    /**
     * The clinics of a person's booking: the one the person is attached to (attach_lpu=1) and the
     * others (other_lpus=1), each with the units that have doctors of the profile.
     */
    private Object personUnits(Req req) {
        JsonObject card = PersonsApi.card(req.user, req.param("person"));
        if (card == null) {
            return error(4, "Карта не найдена");
        }
        long attached = card.get("lpu_id").getAsLong();
        JsonObject data = new JsonObject();
        JsonArray attach = "1".equals(req.param("attach_lpu")) ? units(id(req, "profile"), null, null, attached) : new JsonArray();
        data.add("attach_lpu", attach.size() > 0 ? attach.get(0) : null);
        if ("1".equals(req.param("other_lpus"))) {
            JsonArray others = units(id(req, "profile"), id(req, "region_id"), null, 0);
            for (int i = others.size() - 1; i >= 0; i--) {
                if (others.get(i).getAsJsonObject().get("id").getAsLong() == attached) others.remove(i);
            }
            data.add("other_lpus", others);
        }
        return ok(data);
    }

    /**
     * Clinics as the app's Unit: the first unit is the main one, the others follow; with a profile,
     * only clinics and units that have doctors of it. Filters: area, age type, one clinic (lpu > 0).
     */
    private JsonArray units(Long profile, Long area, Long ageType, long lpu) {
        JsonArray result = new JsonArray();
        for (JsonElement element : schedule.getAsJsonArray("lpus")) {
            JsonObject source = element.getAsJsonObject();
            if ((area != null && source.get("area_id").getAsLong() != area)
                    || (ageType != null && source.get("agetype_id").getAsLong() != ageType)
                    || (lpu > 0 && source.get("id").getAsLong() != lpu)) {
                continue;
            }
            JsonArray units = source.getAsJsonArray("units");
            JsonArray others = new JsonArray();
            int count = 0;
            for (int i = 0; i < units.size(); i++) {
                JsonObject unit = subUnit(units.get(i).getAsJsonObject(), profile);
                count += unit.get("doctors_count").getAsInt();
                if (i > 0 && (profile == null || unit.get("doctors_count").getAsInt() > 0)) others.add(unit);
            }
            if (profile != null && count == 0) {
                continue;
            }
            JsonObject clinic = new JsonObject();
            clinic.add("id", source.get("id"));
            clinic.add("name", source.get("name"));
            clinic.add("address", source.get("address"));
            clinic.addProperty("doctors_count", count);
            clinic.add("main_unit", subUnit(units.get(0).getAsJsonObject(), profile));
            clinic.add("other_units", others);
            result.add(clinic);
        }
        return result;
    }

    /**
     * A unit as the app's SubUnit, with the number of its doctors (of the profile) and its clinic;
     * the clinic's nick only alone, as in a clinic's list the app names a unit by a nick it has.
     */
    private JsonObject subUnit(JsonObject unit, Long profile) {
        JsonObject view = unit.deepCopy();
        JsonObject lpu = lpuOf(unit.get("id").getAsLong());
        view.add("lpu_id", lpu.get("id"));
        view.addProperty("lpu_nick", "");
        view.addProperty("doctors_count", doctors(unit.get("id").getAsLong(), profile, null).size());
        view.addProperty("attach_unit", false);
        return view;
    }

    private Object hospitalInfo(Req req) {
        for (JsonElement element : schedule.getAsJsonArray("lpus")) {
            JsonObject lpu = element.getAsJsonObject();
            if (lpu.get("id").getAsLong() == id(req, "id")) {
                JsonObject info = new JsonObject();
                info.add("name", lpu.get("nick"));
                info.add("full_name", lpu.get("name"));
                info.add("address", lpu.get("address"));
                info.add("phone", lpu.get("phone"));
                return ok(info);
            }
        }
        return error(4, "Организация не найдена");
    }

    JsonObject unit(Long id) {
        for (JsonElement lpu : schedule.getAsJsonArray("lpus")) {
            for (JsonElement unit : lpu.getAsJsonObject().getAsJsonArray("units")) {
                if (id != null && unit.getAsJsonObject().get("id").getAsLong() == id) return unit.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject lpuOf(long unitId) {
        for (JsonElement lpu : schedule.getAsJsonArray("lpus")) {
            for (JsonElement unit : lpu.getAsJsonObject().getAsJsonArray("units")) {
                if (unit.getAsJsonObject().get("id").getAsLong() == unitId) return lpu.getAsJsonObject();
            }
        }
        return null;
    }

    /** Doctors as the app's Doctor, filtered by unit, profile (0: any) and a part of the name (any case). */
    private JsonArray doctors(Long unit, Long profile, String fio) {
        JsonArray result = new JsonArray();
        for (JsonElement element : schedule.getAsJsonArray("doctors")) {
            JsonObject doctor = element.getAsJsonObject();
            if ((unit == null || doctor.get("unit_id").getAsLong() == unit)
                    && (profile == null || profile == 0 || doctor.get("profile_id").getAsLong() == profile)
                    && (fio == null || doctor.get("doctor_fio").getAsString().toLowerCase(Locale.ROOT)
                    .contains(fio.toLowerCase(Locale.ROOT)))) {
                result.add(view(doctor));
            }
        }
        return result;
    }

    static JsonObject doctor(Store store, Long id) {
        for (JsonElement doctor : store.seed.getAsJsonObject("schedule").getAsJsonArray("doctors")) {
            if (id != null && doctor.getAsJsonObject().get("id").getAsLong() == id) return doctor.getAsJsonObject();
        }
        return null;
    }

    static JsonObject profile(Store store, long id) {
        for (JsonElement profile : store.seed.getAsJsonObject("schedule").getAsJsonArray("profiles")) {
            if (profile.getAsJsonObject().get("id").getAsLong() == id) return profile.getAsJsonObject();
        }
        return null;
    }

    /**
     * The doctor as the app's Doctor: clinic, unit and profile names, the rating of the sent reviews,
     * and status 1 while a slot is free (else 0 with the message the app shows).
     */
    JsonObject view(JsonObject doctor) {
        JsonObject view = Store.open(doctor);
        JsonObject unit = unit(doctor.get("unit_id").getAsLong());
        JsonObject lpu = lpuOf(doctor.get("unit_id").getAsLong());
        view.add("Lpu_id", lpu.get("id"));
        view.add("lpu_nick", lpu.get("nick"));
        view.add("unit_name", unit.get("name"));
        view.add("address", unit.get("full_address"));
        view.add("profile_name", profile(store, doctor.get("profile_id").getAsLong()).get("name"));
        view.addProperty("img_src", "");
        view.addProperty("is_region", 0);
        view.add("regions", new JsonArray());
        view.add("region_streets", new JsonArray());
        view.addProperty("videochatIsOn", doctor.getAsJsonArray("_online").size() > 0);
        boolean free = false;
        for (JsonElement day : timetable(store, doctor)) {
            free |= day.getAsJsonObject().get("status").getAsInt() == 1;
        }
        view.addProperty("status", free ? 1 : 0);
        view.addProperty("status_msg", free ? "" : "Нет свободного времени для записи к врачу");
        JsonArray feedbacks = doctor.getAsJsonArray("_feedbacks");
        double sum = 0;
        int comments = 0;
        for (JsonElement feedback : feedbacks) {
            sum += feedback.getAsJsonObject().get("rating").getAsDouble();
            comments += feedback.getAsJsonObject().get("comment").getAsString().isEmpty() ? 0 : 1;
        }
        double average = feedbacks.size() == 0 ? 0 : sum / feedbacks.size();
        view.addProperty("rating_avg", Math.round(average));
        view.addProperty("rating_count", feedbacks.size());
        JsonObject summary = new JsonObject();
        summary.addProperty("comments_count", comments);
        summary.addProperty("count", feedbacks.size());
        summary.addProperty("rating_avg", average);
        view.add("feedbacks", summary);
        return view;
    }

    /** GetTimeTableResponse / ScheduleTimeTableResponse: the days with slots, the annotation, whether a waiting list is kept. */
    private Object timetable(Req req) {
        JsonObject doctor = doctor(store, id(req, "doctor"));
        if (doctor == null) {
            return error(404, "Расписание врача не найдено");
        }
        JsonObject answer = ok(timetable(store, doctor));
        answer.add("doctor_annot", doctor.get("annot"));
        answer.addProperty("queueIsOn", SubscribeApi.keepsWaitingList(store, doctor));
        return answer;
    }

    /**
     * The doctor's days from today as the app's TimeRecord, each slot a TimeRecordTag: status 1 when
     * free, 0 when a record holds it; past slots are left out. A day is open (1) while a slot is free.
     */
    static JsonArray timetable(Store store, JsonObject doctor) {
        JsonArray days = new JsonArray();
        LocalDateTime now = LocalDateTime.now();
        for (int d = 0; d < DAYS; d++) {
            LocalDate day = now.toLocalDate().plusDays(d);
            List<LocalTime> times = times(doctor, day);
            JsonArray tags = new JsonArray();
            boolean free = false;
            for (int i = 0; i < times.size(); i++) {
                if (!day.atTime(times.get(i)).isAfter(now)) continue;
                long id = slotId(day, doctor.get("id").getAsLong(), i);
                boolean online = doctor.getAsJsonArray("_online").contains(new JsonPrimitive(times.get(i).toString()));
                boolean taken = RecordsApi.holder(store, id) != null;
                free |= !taken;
                JsonObject tag = new JsonObject();
                tag.addProperty("id", id);
                tag.addProperty("time", times.get(i).toString());
                tag.addProperty("comment", online ? "Онлайн-консультация" : "");
                tag.addProperty("TimetableType_id", online ? ONLINE : 1);
                tag.addProperty("status", taken ? 0 : 1);
                tags.add(tag);
            }
            if (tags.size() == 0) continue;
            JsonObject record = new JsonObject();
            record.addProperty("dt", day.format(DATE));
            record.addProperty("comment", "");
            record.addProperty("status", free ? 1 : 0);
            record.addProperty("status_msg", free ? "" : "Всё время на этот день занято");
            record.add("tags", tags);
            days.add(record);
        }
        return days;
    }

    /** The doctor's slot times on a day: from the start of "_hours" to its end, every "_step" minutes. */
    private static List<LocalTime> times(JsonObject doctor, LocalDate day) {
        List<LocalTime> times = new ArrayList<>();
        String hours = doctor.get("_hours").getAsString();
        if (hours.isEmpty() || !doctor.getAsJsonArray("_days").contains(new JsonPrimitive(day.getDayOfWeek().getValue()))) {
            return times;
        }
        LocalTime end = LocalTime.parse(hours.split("-")[1]);
        for (LocalTime t = LocalTime.parse(hours.split("-")[0]); t.isBefore(end); t = t.plusMinutes(doctor.get("_step").getAsInt())) {
            times.add(t);
        }
        return times;
    }

    /** A slot's id holds its day, its doctor (ids below 1000) and its number that day. */
    static long slotId(LocalDate day, long doctorId, int index) {
        return (day.toEpochDay() * 1000 + doctorId % 1000) * 100 + index;
    }

    /** The doctor whose slot the id names, or null. */
    static JsonObject doctorOfSlot(Store store, long slotId) {
        for (JsonElement doctor : store.seed.getAsJsonObject("schedule").getAsJsonArray("doctors")) {
            if (doctor.getAsJsonObject().get("id").getAsLong() % 1000 == slotId / 100 % 1000) return doctor.getAsJsonObject();
        }
        return null;
    }

    /** The begin time of the doctor's slot, or null when the id names none of the doctor's slots. */
    static LocalDateTime slotTime(JsonObject doctor, Long slotId) {
        if (slotId == null || doctor.get("id").getAsLong() % 1000 != slotId / 100 % 1000) {
            return null;
        }
        LocalDate day = LocalDate.ofEpochDay(slotId / 100000);
        List<LocalTime> times = times(doctor, day);
        int index = (int) (slotId % 100);
        return index < times.size() ? day.atTime(times.get(index)) : null;
    }

    static boolean isOnline(JsonObject doctor, LocalDateTime time) {
        return doctor.getAsJsonArray("_online").contains(new JsonPrimitive(time.toLocalTime().toString()));
    }

    /** The attachment areas serving the address, each with its doctors. */
    private Object searchLpuRegion(Req req) {
        String street = req.param("street_id");
        String house = req.param("house");
        JsonArray result = new JsonArray();
        for (JsonElement element : schedule.getAsJsonArray("lpu_regions")) {
            JsonObject region = element.getAsJsonObject();
            JsonElement houses = region.getAsJsonObject("_houses").get(String.valueOf(street));
            if (houses == null || !serves(houses.getAsString(), house)) continue;
            JsonObject view = Store.open(region);
            JsonObject lpu = lpu(region.get("Lpu_id").getAsLong());
            view.add("Lpu_Name", lpu.get("name"));
            view.add("Lpu_Nick", lpu.get("nick"));
            JsonArray doctors = new JsonArray();
            for (JsonElement id : region.getAsJsonArray("_doctors")) {
                JsonObject doctor = new JsonObject();
                doctor.add("id", id);
                doctor.add("doctor_fio", doctor(store, id.getAsLong()).get("doctor_fio"));
                doctors.add(doctor);
            }
            view.add("doctors", doctors);
            result.add(view);
        }
        return ok(result);
    }

    /** Whether a house range ("*" or "from-to") holds the house's number. */
    static boolean serves(String range, String house) {
        if (range.equals("*")) return true;
        String digits = house == null ? "" : house.replaceAll("^\\D*(\\d*).*$", "$1");
        if (digits.isEmpty()) return false;
        int number = Integer.parseInt(digits);
        String[] bounds = range.split("-");
        return number >= Integer.parseInt(bounds[0]) && number <= Integer.parseInt(bounds[1]);
    }

    JsonObject lpu(long id) {
        for (JsonElement lpu : schedule.getAsJsonArray("lpus")) {
            if (lpu.getAsJsonObject().get("id").getAsLong() == id) return lpu.getAsJsonObject();
        }
        return null;
    }

    /** LpuRegionDoctors: the area with its doctors as the app's LpuRegionDoctor. */
    private Object lpuRegionDoctors(Req req) {
        for (JsonElement element : schedule.getAsJsonArray("lpu_regions")) {
            JsonObject region = element.getAsJsonObject();
            if (region.get("LpuRegion_id").getAsLong() != id(req, "LpuRegion_id")) continue;
            JsonObject lpu = lpu(region.get("Lpu_id").getAsLong());
            JsonObject data = new JsonObject();
            data.add("Lpu_Name", lpu.get("name"));
            data.add("Lpu_Nick", lpu.get("nick"));
            data.add("LpuRegion_Name", region.get("LpuRegion_Name"));
            data.add("LpuRegionType_Name", region.get("LpuRegionType_Name"));
            JsonArray doctors = new JsonArray();
            for (JsonElement id : region.getAsJsonArray("_doctors")) {
                JsonObject doctor = view(doctor(store, id.getAsLong()));
                JsonObject item = new JsonObject();
                item.add("id", doctor.get("id"));
                item.add("doctor_fio", doctor.get("doctor_fio"));
                item.addProperty("avatar_path", "");
                item.addProperty("is_eq_enabled", doctor.get("is_eq_enabled").getAsString());
                item.addProperty("is_main", true);
                item.addProperty("profile_id", doctor.get("profile_id").getAsString());
                item.add("profile_name", doctor.get("profile_name"));
                item.add("status", doctor.get("status"));
                item.add("status_msg", doctor.get("status_msg"));
                item.add("unit_address", doctor.get("address"));
                item.addProperty("unit_id", doctor.get("unit_id").getAsString());
                item.add("unit_name", doctor.get("unit_name"));
                item.addProperty("IsAttachedDoctor", true);
                doctors.add(item);
            }
            data.add("doctors", doctors);
            return ok(data);
        }
        return error(4, "Участок не найден");
    }
}
