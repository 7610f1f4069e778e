/*
 * Backend stand-in (see BackendStandIn): the account itself. Registration of a new account (it
 * gets its own person card, waiting for a moderator, and an activation mail like the one of
 * AuthApi's resend), the check of an e-mail address before it, and reading and changing the own
 * profile (phone, address, newsletter and, with the current one, the password).
 */
package stubs;

import static stubs.BackendStandIn.error;
import static stubs.BackendStandIn.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubs.BackendStandIn.Access;
import stubs.BackendStandIn.Req;

final class ProfileApi {

    private static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";

    private final Store store;

    ProfileApi(BackendStandIn server) {
        store = server.store;
        server.route("POST", "api/v1/user", Access.OPEN, this::register);
        server.route("GET", "api/v1/user/checkmail", Access.OPEN, req -> {
            Object refused = refusedEmail(req.param("email"));
            return refused != null ? refused : ok(null);
        });
        server.route("GET", "api/v1/user", Access.SESSION, req -> ok(Store.open(req.user)));
        server.route("PUT", "api/v1/user", Access.SESSION, this::save);
    }

    /** A malformed or taken address is refused (4, with the reason); null if it may be registered. */
    private Object refusedEmail(String email) {
        if (email == null || !email.trim().matches(EMAIL)) {
            return error(4, "Неверный адрес электронной почты");
        }
        return store.user(email) != null ? error(4, "Этот адрес уже зарегистрирован") : null;
    }

    private Object register(Req req) {
        String missing = PersonsApi.missing(req, "email", "password", "surname", "firname", "birthday");
        if (missing != null) {
            return error(3, "Не заполнено поле " + missing);
        }
        Object refused = refusedEmail(req.param("email"));
        if (refused != null) {
            return refused;
        }
        String email = req.param("email").trim();
        JsonObject user = new JsonObject();
        user.addProperty("_login", email);
        user.addProperty("_active", false);
        user.addProperty("person_id", store.nextId("person_id"));
        user.addProperty("user_id", store.nextId("user_id"));
        for (String key : PersonsApi.PERSON_KEYS) {
            String value = req.param(key);
            if (key.endsWith("_id")) {
                user.addProperty(key, value == null || value.isEmpty() ? 0 : Long.parseLong(value));
            } else {
                user.addProperty(key, value == null ? "" : value);
            }
        }
        user.addProperty("phone", phone(req.param("phone")));
        user.addProperty("territory_id", store.territoryOf(user.get("town_id").getAsLong()));
        user.addProperty("email", email);
        user.addProperty("phone_status", 0);
        user.addProperty("subscribe_newsletter", "1".equals(req.param("subscribe_newsletter")) ? 1 : 0);
        user.addProperty("firebase_token", req.param("firebase_token") == null ? "" : req.param("firebase_token"));
        user.addProperty("push_count", 0);
        store.setPassword(user, req.param("password"));

        JsonObject card = new JsonObject();
        card.add("person_id", user.get("person_id"));
        card.addProperty("lpu_id", 0);
        card.addProperty("lpu_nick", "");
        card.addProperty("is_moderated", 0);
        card.addProperty("img_src", "");
        card.addProperty("is_emk_access", false);
        card.addProperty("is_paidservice_access", false);
        JsonArray cards = new JsonArray();
        cards.add(card);
        user.add("_cards", cards);

        String code = Store.token(8);
        user.addProperty("_activation", code);
        store.users.put(email.toLowerCase(), user);
        store.send(email, "activation", "Для активации перейдите по ссылке " + store.baseUrl + "/activate/" + code, code);
        return ok(null);
    }

    /** The phone's 10 digits, as AuthApi keeps them (the form sends them with the country's 7); "" for none. */
    static String phone(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("\\D", "");
        return digits.length() == 11 && (digits.startsWith("7") || digits.startsWith("8")) ? digits.substring(1) : digits;
    }

    /** The profile form's fields; a new password needs the current one, and a new phone is confirmed again. */
    private Object save(Req req) {
        JsonObject user = req.user;
        String password = req.param("password");
        if (password != null && !password.isEmpty()) {
            if (!store.checkPassword(user, req.param("old_password"))) {
                return error(4, "Неверный текущий пароль");
            }
            store.setPassword(user, password);
        }
        String phone = phone(req.param("phone"));
        if (!phone.equals(user.get("phone").getAsString())) {
            user.addProperty("phone_status", 0);
        }
        user.addProperty("phone", phone);
        for (String key : new String[]{"town_id", "street_id"}) {
            String value = req.param(key);
            user.addProperty(key, value == null || value.isEmpty() ? 0 : Long.parseLong(value));
        }
        user.addProperty("territory_id", store.territoryOf(user.get("town_id").getAsLong()));
        for (String key : new String[]{"house", "corpus", "flat"}) {
            user.addProperty(key, req.param(key) == null ? "" : req.param(key));
        }
        user.addProperty("subscribe_newsletter", "1".equals(req.param("subscribe_newsletter")) ? 1 : 0);
        return ok(null);
    }
}
