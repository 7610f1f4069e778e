/*
 * Backend stand-in (see BackendStandIn): the region's news (seed "news": id, title, body, pub_date,
 * exp_date, type, locale) in the app's language (lang kz or ru), searched and paged, one item in
 * full, and the session user's server notifications (the user's "_pushes", newest first), paged;
 * a page that was read is marked read, and the user's push_count (the drawer badge) follows the
 * unread count.
 */
package stubs;

import static stubs.BackendStandIn.error;
import static stubs.BackendStandIn.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Locale;

import stubs.BackendStandIn.Access;
import stubs.BackendStandIn.Req;

final class NewsApi {

    /** Notifications a page, as the app asks for them. */
    private static final int PUSH_PAGE = 20;

    private final Store store;

    NewsApi(BackendStandIn server) {
        store = server.store;
        server.route("GET", "api/v1/news/getAllNotice", Access.OPEN, this::news);
        server.route("GET", "api/v1/news/getNotice", Access.OPEN, this::notice);
        server.route("GET", "api/v1/user/pushget/*", Access.SESSION, this::pushes);
    }

    /** A page of the news whose title or body holds the search text; past the last page no data. */
    private Object news(Req req) {
        String search = req.param("search") == null ? "" : req.param("search").toLowerCase(Locale.ROOT);
        String locale = "kz".equals(req.param("lang")) ? "kz" : "ru";
        JsonArray found = new JsonArray();
        for (JsonElement element : store.section("news")) {
            JsonObject item = element.getAsJsonObject();
            if ((!item.has("locale") || item.get("locale").getAsString().equals(locale))
                    && (item.get("title").getAsString() + " " + item.get("body").getAsString()).toLowerCase(Locale.ROOT).contains(search)) {
                found.add(Store.open(item));
            }
        }
        int page = number(req, "page", 1);
        JsonArray items = page(found, page, number(req, "per_page", PUSH_PAGE));
        if (items.size() == 0 && page > 1) {
            return ok(JsonNull.INSTANCE);
        }
        JsonObject data = new JsonObject();
        data.add("news", items);
        return ok(data);
    }

    private Object notice(Req req) {
        for (JsonElement item : store.section("news")) {
            if (item.getAsJsonObject().get("id").getAsString().equals(req.param("id"))) {
                JsonObject data = new JsonObject();
                data.add("news", Store.open(item.getAsJsonObject()));
                return ok(data);
            }
        }
        return error(404, "Новость не найдена");
    }

    /** A page of the user's notifications; each carries the unread count left once the page is read. */
    private Object pushes(Req req) {
        if (!req.user.has("_pushes")) {
            req.user.add("_pushes", new JsonArray());
        }
        int page = number(req, "page", 1);
        JsonArray items = page(req.user.getAsJsonArray("_pushes"), page, PUSH_PAGE);
        if (items.size() == 0 && page > 1) {
            return ok(JsonNull.INSTANCE);
        }
        JsonArray shown = new JsonArray();
        items.forEach(item -> shown.add(item.deepCopy()));
        items.forEach(item -> item.getAsJsonObject().addProperty("is_read", 2));
        int unread = 0;
        for (JsonElement push : req.user.getAsJsonArray("_pushes")) {
            unread += push.getAsJsonObject().get("is_read").getAsInt() == 2 ? 0 : 1;
        }
        req.user.addProperty("push_count", unread);
        for (JsonElement push : shown) {
            push.getAsJsonObject().addProperty("push_count", unread);
        }
        return ok(shown);
    }

    /** The items of the page (from 1) of the list, the records themselves. */
    private static JsonArray page(JsonArray all, int page, int size) {
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(all.size(), page * size); i++) {
            items.add(all.get(i));
        }
        return items;
    }

    private static int number(Req req, String name, int otherwise) {
        String value = req.param(name);
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
    }
}
