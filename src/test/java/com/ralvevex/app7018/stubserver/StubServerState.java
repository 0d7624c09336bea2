package com.ralvevex.app7018.stubserver;

import com.google.gson.JsonObject;

/** What the stub server holds, for tests to check what reached it. */
public final class StubServerState {
    private StubServerState() {}

    /** The device the app registered under udid (push token, user, last location) as JSON, or null. */
    public static String device(StubServer server, String udid) {
        // Each method here holds server.store's monitor, so its reads and writes form one step
        // against other code locking the same store.
        synchronized (server.store) {
            JsonObject d = server.store.devices.get(udid);
            // Returned as a string, so later changes to the stored device don't show in it.
            return d == null ? null : d.toString();
        }
    }

    /** Sets an app's licence: "ACTIVE" or one of the expiry errors the server answers with. */
    public static void setLicence(StubServer server, int appId, String licence) {
        synchronized (server.store) {
            server.store.app(appId).addProperty("licence", licence);
        }
    }

    /** The ids of the products the user wished. */
    public static java.util.List<Integer> wishedProductIds(StubServer server, int userId) {
        synchronized (server.store) {
            // A fresh list filled under the lock, so callers can keep it after the lock is
            // released.
            java.util.List<Integer> out = new java.util.ArrayList<>();
            server.store.list("wishes", w -> Store.num(w, "_userId", 0) == userId).forEach(w -> out.add(w.get("productId").getAsInt()));
            return out;
        }
    }

    /** The feedback answers the server received, as JSON. */
    public static java.util.List<String> answers(StubServer server) {
        synchronized (server.store) {
            // Copied to strings under the lock, so the result is unaffected by answers received
            // later.
            java.util.List<String> out = new java.util.ArrayList<>();
            server.store.answers.forEach(a -> out.add(a.toString()));
            return out;
        }
    }

    /** How many times the app reported a share of the album file. */
    public static int albumFileShares(StubServer server, int albumFileId) {
        synchronized (server.store) {
            return Store.num(server.store.need("albumFiles", "id", albumFileId, "AN_INTERNAL_SERVER_ERROR"), "_shares", 0);
        }
    }

    /** Turns an app's login pop-up on or off, as the business would in its app settings. */
    public static void setAuthPopup(StubServer server, int appId, boolean enabled) {
        synchronized (server.store) {
            server.store.app(appId).getAsJsonObject("appConfig").addProperty("isAuthPopupEnable", enabled);
        }
    }

    /** Sets an app's menu type and the template family of its main screens, as the business would in its app design. */
    public static void setDesign(StubServer server, int appId, int menuType, int mainStyle) {
        synchronized (server.store) {
            server.store.app(appId).getAsJsonObject("menuConfig").addProperty("menuType", menuType);
            server.store.app(appId).getAsJsonObject("appConfig").getAsJsonObject("style").addProperty("main", mainStyle);
        }
    }

    /** Sets one template family (0 Blueberry, 1 Substance, 2 Violet) for the feed, shop, gallery and booking screens, and returns the styles as they were. */
    public static String setFamily(StubServer server, int appId, int family) {
        synchronized (server.store) {
            // Captured before the loop, so restoreStyles can put back all four features as well as
            // any other style keys.
            JsonObject style = server.store.app(appId).getAsJsonObject("appConfig").getAsJsonObject("style");
            String before = style.toString();
            // Only these four keys change; main and any other keys in style keep their values.
            for (String feature : new String[] {"feed", "shop", "gallery", "booking"}) style.addProperty(feature, family);
            return before;
        }
    }

    /** Puts back the styles that setFamily returned. */
    public static void restoreStyles(StubServer server, int appId, String styles) {
        synchronized (server.store) {
            // Replaces the whole style object, so keys added since setFamily are dropped too.
            server.store.app(appId).getAsJsonObject("appConfig").add("style", com.google.gson.JsonParser.parseString(styles));
        }
    }

    /** Takes a user out of a conversation, so that the server refuses the user's messages there, or back in. */
    public static void setConversationMember(StubServer server, String conversationId, int userId, boolean member) {
        synchronized (server.store) {
            com.google.gson.JsonArray ids = server.store.find("conversations", "conversationId", conversationId).getAsJsonArray("_memberIds");
            // One occurrence is removed before adding back, so calling this twice with true leaves
            // one copy of an id that was there at most once.
            ids.remove(new com.google.gson.JsonPrimitive(userId));
            if (member) ids.add(userId);
        }
    }
}
