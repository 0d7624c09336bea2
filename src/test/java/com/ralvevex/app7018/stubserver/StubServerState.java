package com.ralvevex.app7018.stubserver;

import com.google.gson.JsonObject;

/** What the stub server holds, for tests to check what reached it. */
public final class StubServerState {
    private StubServerState() {}

    /** The device the app registered under udid (push token, user, last location) as JSON, or null. */
    public static String device(StubServer server, String udid) {
        synchronized (server.store) {
            JsonObject d = server.store.devices.get(udid);
            return d == null ? null : d.toString();
        }
    }

    /** Sets an app's licence: "ACTIVE" or one of the expiry errors the server answers with. */
    public static void setLicence(StubServer server, int appId, String licence) {
        synchronized (server.store) {
            server.store.app(appId).addProperty("licence", licence);
        }
    }
}
