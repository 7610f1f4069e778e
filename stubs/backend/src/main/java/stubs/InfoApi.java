/*
 * Backend stand-in (see BackendStandIn): the region's help pages (seed "helpPages", plain web pages
 * that the app opens in the browser), the users' feedback messages (kept in the "feedback" list,
 * where tests read them), and the check of a medical document by the data of its QR code (seed
 * "documents", found by document class and id; an unknown document is refused).
 */
package stubs;

import static stubs.BackendStandIn.error;
import static stubs.BackendStandIn.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.BackendStandIn.Access;
import stubs.BackendStandIn.Page;
import stubs.BackendStandIn.Req;

final class InfoApi {

    private final Store store;

    InfoApi(BackendStandIn server) {
        store = server.store;
        server.route("GET", "help/{page}", Access.WEB, this::helpPage);
        server.route("POST", "api/v1/help/feedback", Access.OPEN, this::feedback);
        server.route("POST", "api/v1/document/getDoc", Access.OPEN, this::document);
    }

    private Page helpPage(Req req) {
        for (JsonElement element : store.section("helpPages")) {
            JsonObject page = element.getAsJsonObject();
            if (page.get("page").getAsString().equals(req.param("page"))) {
                String title = page.get("title").getAsString();
                return new Page(200, "text/html; charset=utf-8", "<html><head><title>" + title + "</title></head><body><h1>"
                        + title + "</h1>" + page.get("body").getAsString() + "</body></html>");
            }
        }
        return new Page(404, "text/html; charset=utf-8", "<p>Страница не найдена</p>");
    }

    /** Keeps the message with the device's description and the sender's login, if signed in. */
    private Object feedback(Req req) {
        String text = req.param("text");
        if (text == null || text.trim().isEmpty()) {
            return error(3, "Пустое сообщение");
        }
        JsonObject message = new JsonObject();
        message.addProperty("text", text);
        message.addProperty("device_info", req.param("device_info"));
        message.addProperty("login", req.user == null ? "" : req.user.get("_login").getAsString());
        store.section("feedback").add(message);
        return ok(null);
    }

    private Object document(Req req) {
        for (JsonElement element : store.section("documents")) {
            JsonObject document = element.getAsJsonObject();
            if (document.get("EvnClass_SysNick").getAsString().equals(req.param("EvnClass_SysNick"))
                    && document.get("Evn_id").getAsString().equals(req.param("Evn_id"))) {
                return ok(Store.open(document));
            }
        }
        return error(404, "Документ не найден");
    }
}
