/*
 * Backend stand-in (see BackendStandIn): the address directory the forms pick from, territories,
 * their towns and the towns' streets (seed "address"), each as a list of {id, name}.
 */
package stubs;

import static stubs.BackendStandIn.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import stubs.BackendStandIn.Access;

final class AddressApi {

    AddressApi(BackendStandIn server) {
        JsonObject address = server.store.seed.getAsJsonObject("address");
        server.route("GET", "api/v1/address/territories", Access.OPEN, req -> ok(address.get("territories").deepCopy()));
        server.route("GET", "api/v1/address/towns/{id}", Access.OPEN, req -> ok(list(address, "towns", req.param("id"), null)));
        server.route("GET", "api/v1/address/streets/{id}", Access.OPEN,
                req -> ok(list(address, "streets", req.param("id"), req.param("query"))));
    }

    /** The entries under the parent id whose name holds the query (all without one); none for an unknown parent. */
    private static JsonArray list(JsonObject address, String level, String parent, String query) {
        JsonArray result = new JsonArray();
        JsonElement entries = address.getAsJsonObject(level).get(parent);
        if (entries != null) {
            for (JsonElement entry : entries.getAsJsonArray()) {
                String name = entry.getAsJsonObject().get("name").getAsString().toLowerCase(Locale.ROOT);
                if (query == null || name.contains(query.toLowerCase(Locale.ROOT))) {
                    result.add(entry.deepCopy());
                }
            }
        }
        return result;
    }
}
