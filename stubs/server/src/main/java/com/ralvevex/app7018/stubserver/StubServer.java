/*
 * Runs the stub backend as a small HTTP server that listens only on the loopback address. It sends
 * uploads/, billing/ and signalr/ paths to their own handlers and every other path to the routes
 * the API classes register, and it runs each API handler while holding a lock on the shared store.
 * A billing page shows paid, and redirects to its success path, only after a test calls markPaid,
 * not after any real payment. Other test hooks can expire every access token and read the mails
 * recorded in the store's outbox.
 */
package com.ralvevex.app7018.stubserver;
// Stands in for the business's backend: the app's REST API, media host, billing page and chat hub on this machine.

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    enum Auth { NONE, OPTIONAL, USER }

    interface Handler { Object handle(Call c); }

    private static final class Route {
        final String method; final Pattern pattern; final Auth auth; final Handler handler;
        Route(String method, Pattern pattern, Auth auth, Handler handler) {
            this.method = method; this.pattern = pattern; this.auth = auth; this.handler = handler;
        }
    }

    static final String PAID_MARK = "b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/success";
    static final Object OK = new JsonObject();

    final Store store = new Store();
    final ChatApi chat;
    private final List<Route> routes = new ArrayList<>();
    private final ServerSocket socket;
    private final ExecutorService pool;

    private StubServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
        chat = new ChatApi(this);
        AccountApi.register(this);
        ContentApi.register(this);
        CommerceApi.register(this);
        chat.register();
        pool.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    pool.execute(() -> serve(s));
                } catch (IOException e) {
                    if (!socket.isClosed()) e.printStackTrace();
                }
            }
        });
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() { return "http://127.0.0.1:" + socket.getLocalPort() + "/"; }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    /** A test's own confirmation that the payment behind billing/{paymentId} went through. */
    public void markPaid(int paymentId) {
        synchronized (store) {
            JsonObject p = store.payments.get(paymentId);
            if (p == null) throw new IllegalArgumentException("no payment " + paymentId);
            p.addProperty("paid", true);
        }
    }

    public boolean isPaid(int paymentId) {
        synchronized (store) {
            JsonObject p = store.payments.get(paymentId);
            return p != null && Store.bool(p, "paid");
        }
    }

    /** Lets every access token issued so far expire, so the next call gets 401 and the app refreshes. */
    public void expireAccessTokens() {
        synchronized (store) { store.accessTokens.values().forEach(t -> t[1] = 0); }
    }

    /** Mails the backend sent (password resets, shared pages), oldest first. */
    public List<String> sentMails() {
        synchronized (store) {
            List<String> out = new ArrayList<>();
            store.outbox.forEach(m -> out.add(m.toString()));
            return out;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    void route(String method, String template, Auth auth, Handler handler) {
        String regex = template.replace(".", "\\.").replaceAll("\\{[^}]+}", "([^/]*)");
        routes.add(new Route(method, Pattern.compile(regex + "/?", Pattern.CASE_INSENSITIVE), auth, handler));
    }

    private void serve(Socket s) {
        try (s) {
            Call c = new Call(new BufferedInputStream(s.getInputStream()), new BufferedOutputStream(s.getOutputStream()));
            try {
                if (c.path.startsWith("uploads/") && c.method.equals("GET")) serveMedia(c);
                else if (c.path.startsWith("billing/")) serveBilling(c);
                else if (c.path.toLowerCase().startsWith("signalr/")) chat.serveHub(c);
                else serveApi(c);
            } catch (ApiError e) {
                fail(c, e.status, e.code);
            } catch (RuntimeException | InterruptedException e) {
                e.printStackTrace();
                fail(c, 500, "AN_INTERNAL_SERVER_ERROR");
            }
        } catch (IOException ignored) {
        }
    }

    private static void fail(Call c, int status, String code) throws IOException {
        c.respond(status, "application/json; charset=utf-8", Store.obj("error", code, "message", code).toString().getBytes(StandardCharsets.UTF_8));
    }

    private void serveApi(Call c) throws IOException {
        Route route = null;
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(c.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (r.method.equals(c.method)) { route = r; c.match = m; break; }
        }
        if (route == null) throw new ApiError(pathKnown ? 405 : 404, "No HTTP resource was found that matches the request URI");
        String body;
        synchronized (store) {
            authorize(c, route.auth);
            Object result = route.handler.handle(c);
            body = Store.GSON.toJson(Store.out(result instanceof JsonElement ? (JsonElement) result : Store.GSON.toJsonTree(result)));
        }
        c.respond(200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** The licence rule for every app the call names, then the bearer token. */
    void authorize(Call c, Auth auth) {
        String header = c.header("Authorization");
        if (header != null && header.toLowerCase().startsWith("bearer")) {
            String[] parts = header.trim().split("\\s+");
            c.token = parts.length > 1 ? parts[parts.length - 1] : null;
        }
        if (c.token == null) c.token = c.q("bearer_token");
        Set<Integer> appIds = new LinkedHashSet<>();
        for (String v : new String[]{c.header("appId"), c.form("appId"), c.q("appId")}) {
            if (v != null && !v.isEmpty()) {
                try { appIds.add(Integer.parseInt(v.trim())); } catch (NumberFormatException e) { throw new ApiError(400, "ERROR_APP_ID_IS_INVALID"); }
            }
        }
        JsonObject user = null;
        if (c.token != null && auth != Auth.NONE) {
            long[] t = store.accessTokens.get(c.token);
            if (t == null || t[1] < Store.now()) throw new ApiError(401, "ERROR_USER_IS_UNAUTHORIZED");
            user = store.user((int) t[0]);
            if (appIds.isEmpty()) appIds.add(user.get("appId").getAsInt());
        }
        if (appIds.isEmpty()) throw new ApiError(400, "ERROR_APP_ID_IS_INVALID");
        for (int id : appIds) checkLicence(id);
        c.app = store.app(appIds.iterator().next());
        if (user != null && user.get("appId").getAsInt() != c.appId()) throw new ApiError(401, "ERROR_USER_IS_UNAUTHORIZED");
        c.user = user;
        if (auth == Auth.USER) c.uid();
    }

    void checkLicence(int appId) {
        JsonObject app = store.app(appId);
        if (app == null) throw new ApiError(400, "ERROR_APP_ID_IS_INCORRECT");
        String licence = Store.str(app, "licence");
        if (!licence.equals("ACTIVE")) throw new ApiError(403, licence);
    }

    private void serveMedia(Call c) throws IOException {
        byte[] data = store.media.get(c.path.substring("uploads/".length()));
        if (data == null) throw new ApiError(404, "AN_INTERNAL_SERVER_ERROR");
        c.respond(200, Media.contentType(c.path), data);
    }

    private void serveBilling(Call c) throws IOException {
        String[] parts = c.path.split("/", 3);
        JsonObject p;
        synchronized (store) {
            try { p = store.payments.get(Integer.parseInt(parts[1])); } catch (RuntimeException e) { p = null; }
            if (p == null) throw new ApiError(404, "ERROR_PURCHASE_ID_IS_INCORRECT");
            checkLicence(p.get("appId").getAsInt());
            p = p.deepCopy();
        }
        boolean paid = Store.bool(p, "paid");
        if (paid && parts.length < 3) {
            c.respond(302, "text/html", new byte[0], "Location: " + baseUrl() + "billing/" + parts[1] + "/" + PAID_MARK);
            return;
        }
        String html = "<html><body><h1>Payment " + parts[1] + "</h1><p>" + Store.str(p, "title") + "</p><p>Amount: "
                + Store.str(p, "amount") + " " + Store.str(p, "currency") + "</p><p id=\"status\">" + (paid ? "paid" : "unpaid")
                + "</p></body></html>";
        c.respond(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    int newPayment(Call c, String kind, int refId, String title, double amount, JsonObject currency) {
        int id = store.payments.size() + 1;
        store.payments.put(id, Store.obj("id", id, "appId", c.appId(), "kind", kind, "refId", refId, "title", title,
                "amount", Math.round(amount * 100) / 100.0, "currency", Store.str(currency, "code"), "paid", false));
        return id;
    }
}
