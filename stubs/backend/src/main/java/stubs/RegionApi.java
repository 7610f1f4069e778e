/*
 * Backend stand-in (see BackendStandIn): the region catalogue and each region's configuration.
 * Each region lives under its own prefix, <stand-in>/<nick>/, so its base_url is
 * <stand-in>/<nick>/api/ and every later call of the app carries the region's nick.
 */
package stubs;

import com.google.gson.JsonObject;

import stubs.BackendStandIn.Access;

final class RegionApi {

    private final Store store;

    RegionApi(BackendStandIn server) {
        store = server.store;
        server.route("GET", "44c8a6356a3e67ed38c9d9df0e6f8e57/regions.json", Access.OPEN, req -> regions());
        server.route("GET", "api/v2/help/regionconfig", Access.OPEN, req -> BackendStandIn.ok(config(req.region)));
    }

    /** The catalogue: data.list keyed by region code, each entry without its configuration. */
    private JsonObject regions() {
        JsonObject list = new JsonObject();
        for (JsonObject region : store.regions) {
            JsonObject entry = entry(region);
            entry.remove("config");
            list.add(region.get("code").getAsString(), entry);
        }
        JsonObject data = BackendStandIn.error(0, "");
        data.add("list", list);
        return BackendStandIn.ok(data);
    }

    /** The region with its flags (esiaLoginEnabled, emailLoginEnabled, ...). */
    private JsonObject config(JsonObject region) {
        JsonObject config = entry(region);
        config.remove("config");
        region.getAsJsonObject("config").entrySet().forEach(e -> config.add(e.getKey(), e.getValue().deepCopy()));
        return config;
    }

    private JsonObject entry(JsonObject region) {
        JsonObject entry = region.deepCopy();
        String url = store.baseUrl + "/" + region.get("nick").getAsString() + "/api/";
        entry.addProperty("base_url", url);
        entry.addProperty("apiaddress", url);
        return entry;
    }
}
