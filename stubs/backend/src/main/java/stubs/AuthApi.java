/*
 * Backend stand-in (see BackendStandIn): sign-in. Login by password, refresh tokens per device,
 * logout, activation and password e-mails, phone confirmation by SMS code, and a plain page in
 * place of the state sign-in service (ESIA), which is not rebuilt: it checks the same accounts
 * and hands the app a one-time ticket in its cookie, as the real page's cookie does.
 * Error codes are the ones the app's response classes name (LoginResponse, ResendEmailResponse,
 * ForgotPasswordResponse, PhoneSendCodeResponse, PhoneVerifyCodeResponse).
 */
package stubs;

import static stubs.BackendStandIn.error;
import static stubs.BackendStandIn.ok;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import stubs.BackendStandIn.Access;
import stubs.BackendStandIn.Page;
import stubs.BackendStandIn.Req;

final class AuthApi {

    /** Wrong passwords in a row before login is refused with the attempt-limit code. */
    private static final int LOGIN_ATTEMPTS = 5;
    /** Wrong SMS codes before the code is dropped. */
    private static final int CODE_ATTEMPTS = 3;

    private final Store store;

    AuthApi(BackendStandIn server) {
        store = server.store;
        server.route("GET", "api/v1/user/login", Access.OPEN, this::login);
        server.route("POST", "api/v1/token/getTokenAndLogin", Access.SESSION, this::newToken);
        server.route("POST", "api/v1/token/login", Access.OPEN, this::loginByToken);
        server.route("GET", "api/v1/user/tokenupdate", Access.SESSION, req -> {
            req.user.addProperty("firebase_token", req.param("firebase_token"));
            return ok(null);
        });
        server.route("GET", "api/v1/user/logout", Access.SESSION, this::logout);
        server.route("GET", "api/v1/user/resend", Access.OPEN, this::resend);
        server.route("POST", "api/v1/user/forgot", Access.OPEN, this::forgot);
        server.route("GET", "api/v1/user/phone_send_code", Access.SESSION, this::sendCode);
        server.route("GET", "api/v1/user/phone_verify_code", Access.SESSION, this::verifyCode);
        server.route("GET", "activate/{code}", Access.WEB, this::activate);
        server.route("GET", "login/esia", Access.WEB, req -> esiaPage(""));
        server.route("POST", "login/esia", Access.WEB, this::esiaSignIn);
    }

    /** Login and password; without a password, the sess_id is a ticket from the sign-in service page. */
    private Object login(Req req) {
        if (req.param("password") == null && req.sessId != null) {
            JsonObject user = store.user(store.esiaTickets.remove(req.sessId));
            return user == null ? error(4, "Вход через госуслуги не выполнен") : ok(esia(store.startSession(user), true));
        }
        String login = req.param("login");
        String password = req.param("password");
        if (login == null || login.isEmpty() || password == null || password.isEmpty()) {
            return error(3, "Не указан логин или пароль");
        }
        JsonObject user = store.user(login);
        if (user == null) {
            return error(4, "Неверный логин или пароль");
        }
        int failed = user.has("_failed") ? user.get("_failed").getAsInt() : 0;
        if (failed >= LOGIN_ATTEMPTS) {
            return error(101, "Превышено число попыток входа");
        }
        if (!store.checkPassword(user, password)) {
            user.addProperty("_failed", failed + 1);
            return error(4, "Неверный логин или пароль");
        }
        user.addProperty("_failed", 0);
        if (!user.get("_active").getAsBoolean()) {
            return error(100, "Учетная запись не активирована");
        }
        return ok(store.startSession(user));
    }

    /** A refresh token for this device, kept with the current session. */
    private Object newToken(Req req) {
        String device = req.param("device_id");
        if (device == null) {
            return error(3, "Не указано устройство");
        }
        String token = Store.token(32);
        store.tokens.put(token, new String[]{req.user.get("_login").getAsString(), device, req.param("device_info"),
                String.valueOf(store.esiaSessions.contains(req.sessId))});
        JsonObject data = Store.open(req.user);
        data.addProperty("sess_id", req.sessId);
        data.addProperty("RefreshToken", token);
        return ok(data);
    }

    private Object loginByToken(Req req) {
        String[] owner = store.tokens.get(String.valueOf(req.param("RefreshToken")));
        if (owner == null || !owner[1].equals(req.param("device_id"))) {
            return error(4, "Токен недействителен, войдите по логину и паролю");
        }
        return ok(esia(store.startSession(store.user(owner[0])), Boolean.parseBoolean(owner[3])));
    }

    /** Marks a session as opened through the sign-in service page (or a token from one). */
    private JsonObject esia(JsonObject session, boolean esia) {
        if (esia) {
            store.esiaSessions.add(session.get("sess_id").getAsString());
        }
        return session;
    }

    /** Ends the session and drops this device's refresh tokens. */
    private Object logout(Req req) {
        store.sessions.remove(req.sessId);
        String login = req.user.get("_login").getAsString();
        String device = req.param("device_id");
        store.tokens.values().removeIf(owner -> owner[0].equals(login) && owner[1].equals(device));
        return ok(null);
    }

    /** Sends the activation mail again, to the given address. */
    private Object resend(Req req) {
        JsonObject user = store.user(req.param("login"));
        String email = req.param("email");
        if (user == null || !store.checkPassword(user, req.param("password")) || email == null || !email.contains("@")) {
            return error(4, "Неверные данные для отправки письма");
        }
        if (user.get("_active").getAsBoolean()) {
            return error(105, "Учетная запись уже активирована");
        }
        JsonObject owner = store.user(email);
        if (owner != null && owner != user) {
            return error(104, "Этот адрес уже занят");
        }
        String code = Store.token(8);
        user.addProperty("email", email);
        user.addProperty("_activation", code);
        store.send(email, "activation", "Для активации перейдите по ссылке " + store.baseUrl + "/activate/" + code, code);
        return ok(null);
    }

    private Object activate(Req req) {
        for (JsonObject user : store.users.values()) {
            if (user.has("_activation") && user.get("_activation").getAsString().equals(req.param("code"))) {
                user.remove("_activation");
                user.addProperty("_active", true);
                return new Page(200, "text/html; charset=utf-8", "<p>Учетная запись активирована</p>");
            }
        }
        return new Page(404, "text/html; charset=utf-8", "<p>Ссылка недействительна</p>");
    }

    /** Sets a new password and mails it. */
    private Object forgot(Req req) {
        String email = req.param("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return error(113, "Неверный адрес");
        }
        JsonObject user = store.user(email);
        if (user == null) {
            return error(111, "Адрес не найден");
        }
        if (!user.get("_active").getAsBoolean()) {
            return error(112, "Учетная запись не активирована");
        }
        String password = Store.token(5);
        store.setPassword(user, password);
        user.addProperty("_failed", 0);
        store.send(email, "password", "Ваш новый пароль: " + password, password);
        return ok(null);
    }

    /** Sends a 4-digit code to the phone (10 digits, or 11 with a leading 7 or 8). */
    private Object sendCode(Req req) {
        String phone = String.valueOf(req.param("phone")).replaceAll("\\D", "");
        if (phone.length() == 11 && (phone.startsWith("7") || phone.startsWith("8"))) {
            phone = phone.substring(1);
        }
        if (phone.length() != 10) {
            return error(106, "Неверный формат телефона");
        }
        if (req.user.get("phone_status").getAsInt() == 1 && phone.equals(req.user.get("phone").getAsString())) {
            return error(107, "Телефон уже подтвержден");
        }
        String code = Store.digits(4);
        req.user.addProperty("_code_phone", phone);
        req.user.addProperty("_code", code);
        req.user.addProperty("_code_failed", 0);
        store.send(phone, "sms", "Код подтверждения: " + code, code);
        return ok(null);
    }

    private Object verifyCode(Req req) {
        JsonObject user = req.user;
        if (!user.has("_code")) {
            return user.get("phone_status").getAsInt() == 1
                    ? error(109, "Телефон уже подтвержден") : error(108, "Запросите код заново");
        }
        if (!user.get("_code").getAsString().equals(req.param("code"))) {
            int failed = user.get("_code_failed").getAsInt() + 1;
            user.addProperty("_code_failed", failed);
            if (failed >= CODE_ATTEMPTS) {
                user.remove("_code");
                return error(110, "Превышено число попыток ввода кода");
            }
            return error(108, "Неверный код");
        }
        user.addProperty("phone", user.remove("_code_phone").getAsString());
        user.addProperty("phone_status", 1);
        user.remove("_code");
        return ok(null);
    }

    /** The stand-in's sign-in service page: a plain form that checks the account. */
    private Page esiaPage(String message) {
        return new Page(200, "text/html; charset=utf-8", "<html><head><title>Госуслуги (стенд)</title></head><body>"
                + "<p>" + message + "</p><form method=\"post\"><input name=\"login\"> <input name=\"password\" type=\"password\">"
                + " <button>Войти</button></form></body></html>");
    }

    /** A right account gets a one-time ticket in the cookie the app reads ("cookie_name", value "esia~ticket"). */
    private Page esiaSignIn(Req req) throws Exception {
        String login = URLDecoder.decode(String.valueOf(req.form.get("login")), StandardCharsets.UTF_8.name());
        String password = URLDecoder.decode(String.valueOf(req.form.get("password")), StandardCharsets.UTF_8.name());
        JsonObject user = store.user(login);
        if (user == null || !store.checkPassword(user, password)) {
            return esiaPage("Неверный логин или пароль");
        }
        String ticket = Store.token(16);
        store.esiaTickets.put(ticket, user.get("_login").getAsString());
        return new Page(200, "text/html; charset=utf-8", "<html><body><p>Вход выполнен</p></body></html>")
                .header("Set-Cookie", "cookie_name=esia%7E" + ticket + "; Path=/");
    }
}
