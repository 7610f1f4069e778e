/*
 * Backend stand-in (see BackendStandIn): the wristband firmware update server that
 * com.garmetor.wristband.DfuUpdateChecker asks (its URL is the setting kvrachu.dfu_url). The seed's
 * "firmware" maps a band's hardware info (64 hex digits) to the newer firmware for it; a hardware
 * info without an entry is up to date. Like the real server it takes no API key.
 */
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.BackendStandIn.Access;

final class FirmwareApi {

    FirmwareApi(BackendStandIn server) {
        server.route("GET", "open/updateVersionNew.action", Access.WEB, req -> {
            JsonElement newer = server.store.seed.getAsJsonObject("firmware").get(String.valueOf(req.param("hardwareInfo")));
            JsonObject answer = new JsonObject();
            if (newer == null) {
                answer.addProperty("status", 0);
                answer.addProperty("errCode", 1);
                answer.addProperty("msg", "no newer firmware");
            } else {
                answer.addProperty("status", 1);
                answer.add("object", newer.deepCopy());
            }
            return answer;
        });
    }
}
