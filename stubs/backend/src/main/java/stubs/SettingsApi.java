/*
 * Backend stand-in (see BackendStandIn): the account's signed-in devices, one for each device that
 * holds a refresh token of the session's user (Store.tokens), and switching a device off, which
 * drops its tokens so that it has to sign in again.
 */
package stubs;

import static stubs.BackendStandIn.error;
import static stubs.BackendStandIn.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import stubs.BackendStandIn.Access;
import stubs.BackendStandIn.Req;

final class SettingsApi {

    private final Store store;

    SettingsApi(BackendStandIn server) {
        store = server.store;
        server.route("GET", "api/v1/token/getUserActiveDevices", Access.SESSION, this::devices);
        server.route("GET", "api/v1/token/setDeviceAsInactive", Access.SESSION, this::switchOff);
    }

    /** A device with its token's id (the token's first 8 hex digits) and its description. */
    private Object devices(Req req) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String[]> token : store.tokens.entrySet()) {
            if (token.getValue()[0].equals(req.user.get("_login").getAsString())) {
                JsonObject device = new JsonObject();
                device.addProperty("TokenInfo_id", Long.parseLong(token.getKey().substring(0, 8), 16));
                device.addProperty("TokenInfo_SmartInfo", String.valueOf(token.getValue()[2]));
                list.add(device);
            }
        }
        return ok(list);
    }

    private Object switchOff(Req req) {
        String login = req.user.get("_login").getAsString();
        String device = req.param("device_id");
        boolean known = store.tokens.values().removeIf(owner -> owner[0].equals(login) && owner[1].equals(device));
        return known ? ok(null) : error(4, "Устройство не найдено");
    }
}
