package com.ralvevex.app7018.stubserver;
// Stands in for the business's backend: accounts, tokens, profiles and device settings (MyAccountApi, RefreshTokenApi, part of AppConfigApi).

import static com.ralvevex.app7018.stubserver.StubServer.Auth.NONE;
import static com.ralvevex.app7018.stubserver.StubServer.Auth.OPTIONAL;
import static com.ralvevex.app7018.stubserver.StubServer.Auth.USER;
import static com.ralvevex.app7018.stubserver.StubServer.OK;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.UUID;

final class AccountApi {
    private AccountApi() { }

    static void register(StubServer s) {
        Store st = s.store;
        s.route("GET", "Config/Login", OPTIONAL, c -> st.arr("loginTypes"));
        s.route("POST", "Token", NONE, c -> {
            JsonObject u = findUser(st, c.appId(), c.form("username"));
            if (!"password".equals(c.form("grant_type")) || u == null || !Store.str(u, "_password").equals(c.form("password")))
                throw new ApiError(400, "ERROR_USERNAME_OR_PASSWORD_IS_INVALID");
            if (Store.bool(u, "_blocked")) throw new ApiError(400, "ERROR_USER_IS_BLOCKED");
            return st.issueTokens(u.get("id").getAsInt());
        });
        s.route("POST", "account/register/{udid}", NONE, c -> {
            String email = c.form("email"), password = c.form("Password");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "ERROR_USERNAME_OR_PASSWORD_IS_INVALID");
            if (password == null || password.length() < 6) throw new ApiError(400, "ERROR_PASSWORD_IS_INVALID");
            if (findUser(st, c.appId(), email) != null) throw new ApiError(400, "ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS");
            int id = Math.max(st.nextId("users", "id"), 101);
            JsonObject u = Store.obj("id", id, "appId", c.appId(), "email", email, "_password", password, "gender", 0,
                    "settings", deviceSettings(st, c, c.p(1)));
            st.arr("users").add(u);
            return st.issueTokens(id);
        });
        s.route("GET", "Account/ExternalLoginV2", NONE, c -> {
            for (JsonElement e : st.arr("externalLogins")) {
                JsonObject l = e.getAsJsonObject();
                JsonObject u = st.user(l.get("userId").getAsInt());
                if (Store.str(l, "provider").equalsIgnoreCase(c.q("provider")) && Store.str(l, "accessToken").equals(c.q("accessToken"))
                        && u.get("appId").getAsInt() == c.appId()) return st.issueTokens(u.get("id").getAsInt());
            }
            throw new ApiError(400, "ERROR_USERNAME_OR_PASSWORD_IS_INVALID");
        });
        s.route("POST", "account/App/RefreshToken", NONE, c -> {
            for (Map.Entry<String, JsonElement> e : c.jo().entrySet()) {
                Integer userId = e.getValue().isJsonPrimitive() ? st.refreshTokens.remove(e.getValue().getAsString()) : null;
                if (userId != null) return st.issueTokens(userId);
            }
            throw new ApiError(401, "ERROR_USER_IS_UNAUTHORIZED");
        });
        s.route("POST", "account/App/ForgotPassword", OPTIONAL, c -> {
            JsonObject u = findUser(st, c.appId(), Store.str(c.jo(), "email"));
            if (u == null) throw new ApiError(400, "ERROR_CLIENT_ID_IS_INCORRECT");
            String password = UUID.randomUUID().toString().substring(0, 8);
            u.addProperty("_password", password);
            st.outbox.add(Store.obj("to", Store.str(u, "email"), "subject", "Your new password", "body", "Your new password is " + password));
            return OK;
        });
        s.route("GET", "Client/AppProfile", USER, c -> account(st, c.user));
        s.route("PUT", "Client/AppProfile", USER, c -> {
            JsonObject in = c.jo();
            String email = Store.str(in, "email"), oldEmail = Store.str(c.user, "email");
            JsonObject other = findUser(st, c.appId(), email);
            if (other != null && other != c.user) throw new ApiError(400, "ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS");
            for (String k : new String[]{"imageName", "backgroundImage", "firstName", "lastName", "email", "gender", "phoneNumber", "birthday", "settings", "address"})
                c.user.add(k, in.has(k) ? in.get(k) : null);
            if (email.isEmpty()) c.user.addProperty("email", oldEmail);
            return account(st, c.user);
        });
        s.route("PUT", "Client/ChangePassword", USER, c -> {
            if (!Store.str(c.user, "_password").equals(Store.str(c.jo(), "oldPassword"))) throw new ApiError(400, "ERROR_PASSWORD_IS_INVALID");
            String password = Store.str(c.jo(), "newPassword");
            if (password.length() < 6) throw new ApiError(400, "ERROR_PASSWORD_IS_INVALID");
            c.user.addProperty("_password", password);
            return OK;
        });
        s.route("PUT", "Client/ContactInfo", USER, c -> {
            for (String k : new String[]{"firstName", "lastName", "phoneNumber", "email"})
                if (c.jo().has(k)) c.user.add(k, c.jo().get(k));
            return OK;
        });
        s.route("GET", "Settings/Device/{udid}", OPTIONAL, c -> deviceSettings(st, c, c.p(1)));
        s.route("PUT", "Settings/Device/{udid}", OPTIONAL, c -> {
            device(st, c.p(1)).add("settings", c.jo());
            if (c.user != null) c.user.add("settings", c.jo());
            return OK;
        });
        s.route("GET", "Client/Profile/{id}", OPTIONAL, c -> {
            JsonObject u = st.find("users", "id", c.pi(1));
            if (u == null || u.get("appId").getAsInt() != c.appId()) throw new ApiError(400, "ERROR_CLIENT_ID_IS_INCORRECT");
            JsonArray feeds = new JsonArray();
            for (JsonObject f : st.list("feeds", f -> Store.num(f, "_ownerId", 0) == u.get("id").getAsInt())) feeds.add(ContentApi.feed(st, c, f));
            JsonObject conversation = c.user == null ? null : s.chat.between(c, c.uid(), u.get("id").getAsInt());
            return Store.obj("id", u.get("id"), "imageName", u.get("imageName"), "firstName", u.get("firstName"), "lastName", u.get("lastName"),
                    "feeds", feeds, "chat", conversation == null ? null : s.chat.conversation(c, conversation));
        });
        s.route("PUT", "Client/DeviceToken", OPTIONAL, c -> {
            JsonObject d = device(st, Store.str(c.jo(), "UniqueDeviceIdentifier"));
            d.add("token", c.jo().get("Token"));
            d.add("applicationType", c.jo().get("ApplicationType"));
            d.addProperty("userId", c.user == null ? 0 : c.uid());
            return OK;
        });
        s.route("PUT", "PushTracker/Location", OPTIONAL, c -> {
            JsonObject report = c.jo().deepCopy();
            report.addProperty("receivedOn", Store.now());
            st.locations.add(report);
            device(st, Store.str(c.jo(), "uniqueDeviceIdentifier")).add("lastLocation", c.jo().get("coordinates"));
            return OK;
        });
        s.route("POST", "Client/Logout", OPTIONAL, c -> {
            JsonObject d = device(st, Store.str(c.jo(), "UniqueDeviceIdentifier"));
            d.remove("token");
            d.remove("userId");
            if (c.token != null) st.accessTokens.remove(c.token);
            return OK;
        });
    }

    static JsonObject findUser(Store st, int appId, String email) {
        if (email == null || email.isEmpty()) return null;
        for (JsonObject u : st.list("users", u -> u.get("appId").getAsInt() == appId))
            if (Store.str(u, "email").equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    private static JsonObject device(Store st, String udid) {
        return st.devices.computeIfAbsent(udid, k -> Store.obj("uniqueDeviceIdentifier", k));
    }

    private static JsonObject deviceSettings(Store st, Call c, String udid) {
        JsonObject d = device(st, udid);
        if (!d.has("settings")) {
            JsonObject currency = c.app.getAsJsonObject("appConfig").getAsJsonArray("currencies").get(0).getAsJsonObject();
            d.add("settings", c.user != null && c.user.has("settings") ? c.user.get("settings")
                    : Store.obj("showNotifications", true, "language", 0, "currencyId", currency.get("id")));
        }
        return d.getAsJsonObject("settings");
    }

    static JsonObject account(Store st, JsonObject u) {
        int id = u.get("id").getAsInt();
        JsonObject a = u.deepCopy();
        a.addProperty("amountOfFeeds", st.list("feeds", f -> Store.num(f, "_ownerId", 0) == id).size());
        a.addProperty("amountOfPurchases", st.list("purchases", p -> Store.num(p, "_userId", 0) == id).size());
        a.addProperty("amountOfBookings", st.list("bookings", b -> Store.num(b, "_userId", 0) == id).size());
        a.addProperty("amountOfWishes", st.list("wishes", w -> Store.num(w, "_userId", 0) == id).size());
        return Store.defaults(a, "backgroundImage", "", "gender", 0);
    }
}
