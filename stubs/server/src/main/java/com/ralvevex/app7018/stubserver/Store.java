/*
 * Holds the stub backend's whole state in memory, so every change is lost when the process ends
 * and each start begins again from the bundled stub-data.json. Seed strings shaped like @-1d09:30
 * become the UTC millis of yesterday at 09:30, so seeded dates stay relative to the day of the
 * run. Bookings get their ids and reference numbers from their order in the seed, and purchases
 * and wishes always start empty.
 */
package com.ralvevex.app7018.stubserver;
// Stands in for the business's backend: its in-memory database, seeded from stub-data.json.

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final long TOKEN_LIFETIME_MS = 24 * 3600 * 1000L;
    private static final Pattern RELATIVE_DATE = Pattern.compile("@([+-]?\\d+)d(\\d\\d):(\\d\\d)");

    final JsonObject db;
    final Map<String, long[]> accessTokens = new HashMap<>();
    final Map<String, Integer> refreshTokens = new HashMap<>();
    final Map<String, JsonObject> devices = new HashMap<>();
    final Map<Integer, JsonObject> payments = new HashMap<>();
    final Map<String, byte[]> media = new ConcurrentHashMap<>();
    final List<JsonObject> outbox = new ArrayList<>();
    final List<JsonObject> answers = new ArrayList<>();
    final List<JsonObject> locations = new ArrayList<>();

    Store() {
        try (InputStreamReader in = new InputStreamReader(
                Store.class.getResourceAsStream("/stub-data.json"), StandardCharsets.UTF_8)) {
            db = resolveDates(JsonParser.parseReader(in)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("stub-data.json unreadable", e);
        }
        for (JsonElement name : arr("images")) media.put("images/" + name.getAsString(), Media.placeholderPng(name.getAsString()));
        for (Map.Entry<String, JsonElement> f : db.getAsJsonObject("files").entrySet())
            media.put(f.getKey(), f.getKey().endsWith(".pdf") ? Media.textPdf(f.getValue().getAsString())
                    : f.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
        int i = 0;
        for (JsonElement b : arr("bookings")) {
            JsonObject booking = b.getAsJsonObject();
            booking.addProperty("id", ++i);
            booking.addProperty("bookingInfoId", i);
            booking.addProperty("referenceNumber", "R" + (1000 + i));
        }
        db.add("purchases", new JsonArray());
        db.add("wishes", new JsonArray());
    }

    // ---- dates: the app sends and reads LocalDateTime as the UTC millis of the wall-clock time
    static long now() { return System.currentTimeMillis(); }
    static LocalDateTime ldt(long ms) { return LocalDateTime.ofEpochSecond(Math.floorDiv(ms, 1000), (int) Math.floorMod(ms, 1000) * 1_000_000, ZoneOffset.UTC); }
    static long ms(LocalDateTime t) { return t.toInstant(ZoneOffset.UTC).toEpochMilli(); }
    static LocalDateTime nowLdt() { return ldt(now()); }

    private static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(en -> en.setValue(resolveDates(en.getValue())));
        else if (e.isJsonArray()) { JsonArray a = e.getAsJsonArray(); for (int i = 0; i < a.size(); i++) a.set(i, resolveDates(a.get(i))); }
        else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE_DATE.matcher(e.getAsString());
            if (m.matches()) {
                LocalDateTime t = LocalDate.now(ZoneOffset.UTC).plusDays(Long.parseLong(m.group(1)))
                        .atTime(LocalTime.of(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))));
                return new JsonPrimitive(ms(t));
            }
        }
        return e;
    }

    // ---- collections
    JsonArray arr(String name) { return db.getAsJsonArray(name); }

    List<JsonObject> list(String name, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(name)) if (filter.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject find(String name, String key, Object value) {
        for (JsonElement e : arr(name)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject need(String name, String key, Object value, String error) {
        JsonObject o = find(name, key, value);
        if (o == null) throw new ApiError(400, error);
        return o;
    }

    int nextId(String name, String key) {
        int max = 0;
        for (JsonElement e : arr(name)) max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
        return max + 1;
    }

    JsonObject app(int id) { return find("apps", "id", id); }
    JsonObject user(int id) { return find("users", "id", id); }

    // ---- tokens
    JsonObject issueTokens(int userId) {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        accessTokens.put(access, new long[]{userId, now() + TOKEN_LIFETIME_MS});
        refreshTokens.put(refresh, userId);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", TOKEN_LIFETIME_MS / 1000);
        o.addProperty("refresh_token", refresh);
        return o;
    }

    // ---- people as the app's models show them
    JsonObject owner(JsonObject withOwnerId) {
        if (!withOwnerId.has("_ownerId")) return null;
        JsonObject u = user(withOwnerId.get("_ownerId").getAsInt());
        if (u == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("id", u.get("id").getAsInt());
        o.addProperty("userName", fullName(u));
        o.add("imageName", u.get("imageName"));
        return o;
    }

    static String fullName(JsonObject u) {
        String n = (str(u, "firstName") + " " + str(u, "lastName")).trim();
        return n.isEmpty() ? str(u, "email") : n;
    }

    JsonObject member(int memberId, int appId) {
        JsonObject admin = app(appId).getAsJsonObject("adminMember");
        if (admin.get("id").getAsInt() == memberId) return admin.deepCopy();
        JsonObject u = user(memberId), m = new JsonObject();
        m.addProperty("id", memberId);
        m.addProperty("memberType", 1);
        if (u != null) { m.add("firstName", u.get("firstName")); m.add("lastName", u.get("lastName")); m.add("imageName", u.get("imageName")); }
        return m;
    }

    // ---- output: a copy without the keys starting with '_'
    static JsonElement out(JsonElement e) {
        if (e == null) return JsonNull.INSTANCE;
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(en -> { if (!en.getKey().startsWith("_")) o.add(en.getKey(), out(en.getValue())); });
            return o;
        }
        if (e.isJsonArray()) { JsonArray a = new JsonArray(); e.getAsJsonArray().forEach(x -> a.add(out(x))); return a; }
        return e;
    }

    static JsonObject defaults(JsonObject o, Object... keyValues) {
        for (int i = 0; i < keyValues.length; i += 2) {
            String k = (String) keyValues[i];
            if (!o.has(k) || o.get(k).isJsonNull()) o.add(k, GSON.toJsonTree(keyValues[i + 1]));
        }
        return o;
    }

    /** PaginationResponse: the items after the one whose id is the cursor. */
    static JsonObject page(List<JsonObject> items, String idKey, Object cursor, int count) {
        int from = 0;
        if (cursor != null) {
            for (int i = 0; i < items.size(); i++)
                if (items.get(i).get(idKey).getAsString().equals(String.valueOf(cursor))) { from = i + 1; break; }
        }
        int to = Math.min(items.size(), from + Math.max(1, count));
        JsonArray data = new JsonArray();
        for (JsonObject o : items.subList(Math.min(from, to), to)) data.add(o);
        JsonObject p = new JsonObject();
        p.addProperty("isLast", to >= items.size());
        p.add("data", data);
        return p;
    }

    static String str(JsonObject o, String k) { JsonElement e = o == null ? null : o.get(k); return e == null || e.isJsonNull() ? "" : e.getAsString(); }
    static int num(JsonObject o, String k, int dflt) { JsonElement e = o == null ? null : o.get(k); return e == null || e.isJsonNull() ? dflt : e.getAsInt(); }
    static boolean bool(JsonObject o, String k) { JsonElement e = o == null ? null : o.get(k); return e != null && !e.isJsonNull() && e.getAsBoolean(); }

    static boolean containsInt(JsonObject o, String key, int v) {
        for (JsonElement e : o.getAsJsonArray(key)) if (e.getAsInt() == v) return true;
        return false;
    }

    static boolean toggle(JsonObject o, String key, int v) {
        JsonArray a = o.getAsJsonArray(key);
        for (int i = 0; i < a.size(); i++) if (a.get(i).getAsInt() == v) { a.remove(i); return false; }
        a.add(v);
        return true;
    }

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) o.add((String) keyValues[i], GSON.toJsonTree(keyValues[i + 1]));
        return o;
    }
}
