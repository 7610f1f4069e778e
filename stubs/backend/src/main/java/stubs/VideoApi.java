/*
 * Backend stand-in (see BackendStandIn): the video-chat contacts. The doctors' video-chat users
 * (seed "videochat"."pmusers", each with the "_MedStaffFact_id" of the doctor's post) are the contacts
 * of a user whose cards hold a record with that doctor; a direction (EvnDirection_id) gives the doctor
 * of its record. The calls themselves go through the video-chat relay (stubs/videochat).
 */
package stubs;

import static stubs.BackendStandIn.error;
import static stubs.BackendStandIn.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.BackendStandIn.Access;

final class VideoApi {

    private final Store store;

    VideoApi(BackendStandIn server) {
        store = server.store;
        server.route("GET", "api/v1/videochat/loadPMUserContactList", Access.SESSION, req -> ok(contacts(req.user, null)));
        server.route("GET", "api/v2/videochat/loadPMUserById", Access.SESSION, req -> {
            JsonArray found = new JsonArray();
            for (JsonElement pmuser : pmusers()) {
                if (pmuser.getAsJsonObject().get("pmUser_id").getAsString().equals(req.param("pmuser_id"))) {
                    found.add(Store.open(pmuser.getAsJsonObject()));
                }
            }
            return found.isEmpty() ? error(4, "Пользователь не найден") : ok(found);
        });
        server.route("GET", "api/v2/videochat/loadPMUserListByEvnDirection", Access.SESSION, req -> {
            JsonArray found = contacts(req.user, req.param("evn_direction_id"));
            return found.isEmpty() ? error(4, "Врач направления не подключен к видеосвязи") : ok(found);
        });
    }

    private JsonArray pmusers() {
        return store.seed.has("videochat") ? store.seed.getAsJsonObject("videochat").getAsJsonArray("pmusers") : new JsonArray();
    }

    /** The doctors of the records on the user's cards (of the direction's record only, when one is given). */
    private JsonArray contacts(JsonObject user, String direction) {
        JsonArray contacts = new JsonArray();
        for (JsonElement card : user.has("_cards") ? user.getAsJsonArray("_cards") : new JsonArray()) {
            JsonObject c = card.getAsJsonObject();
            for (String key : new String[]{"futurerecords", "pastRecords"}) {
                for (JsonElement record : c.has(key) ? c.getAsJsonArray(key) : new JsonArray()) {
                    JsonObject r = record.getAsJsonObject();
                    if (direction != null && !(r.has("EvnDirection_id") && r.get("EvnDirection_id").getAsString().equals(direction))) {
                        continue;
                    }
                    for (JsonElement pmuser : pmusers()) {
                        JsonObject contact = Store.open(pmuser.getAsJsonObject());
                        if (r.has("MedStaffFact_id") && pmuser.getAsJsonObject().get("_MedStaffFact_id").equals(r.get("MedStaffFact_id"))
                                && !contacts.contains(contact)) {
                            contacts.add(contact);
                        }
                    }
                }
            }
        }
        return contacts;
    }
}
