package com.ralvevex.app7018.stubserver;
// Stands in for the business's backend: one request as its handlers see it.

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;

final class Call {
    final InputStream in;
    final OutputStream out;
    final String method;
    final String path;
    final byte[] body;
    final Map<String, String> query;
    private final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    Matcher match;
    JsonObject app;
    JsonObject user;
    String token;
    private JsonElement json;
    private Map<String, String> form;

    /** Reads one HTTP/1.1 request. */
    Call(InputStream in, OutputStream out) throws IOException {
        this.in = in;
        this.out = out;
        String[] requestLine = line(in).split(" ");
        if (requestLine.length < 2) throw new IOException("no request");
        for (String h = line(in); !h.isEmpty(); h = line(in)) {
            int colon = h.indexOf(':');
            if (colon > 0) headers.put(h.substring(0, colon).trim(), h.substring(colon + 1).trim());
        }
        method = requestLine[0].toUpperCase();
        String target = requestLine[1];
        int q = target.indexOf('?');
        path = (q < 0 ? target : target.substring(0, q)).replaceFirst("^[a-zA-Z]+://[^/]+", "").replaceFirst("^/+", "");
        query = decode(q < 0 ? null : target.substring(q + 1));
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(header("Transfer-Encoding"))) {
            for (int n = Integer.parseInt(line(in).split(";")[0].trim(), 16); n > 0; n = Integer.parseInt(line(in).split(";")[0].trim(), 16)) {
                b.write(in.readNBytes(n));
                line(in);
            }
            line(in);
        } else if (header("Content-Length") != null) {
            b.write(in.readNBytes(Integer.parseInt(header("Content-Length"))));
        }
        body = b.toByteArray();
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int ch = in.read(); ch != '\n'; ch = in.read()) {
            if (ch < 0) { if (sb.length() == 0) throw new IOException("closed"); break; }
            if (ch != '\r') sb.append((char) ch);
        }
        return sb.toString();
    }

    void respond(int status, String type, byte[] data, String... extraHeaders) throws IOException {
        StringBuilder h = new StringBuilder("HTTP/1.1 ").append(status).append(status < 400 ? " OK" : " Error").append("\r\n");
        if (type != null) h.append("Content-Type: ").append(type).append("\r\n");
        if (status != 101) h.append("Content-Length: ").append(data.length).append("\r\nConnection: close\r\n");
        for (String x : extraHeaders) h.append(x).append("\r\n");
        out.write(h.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
        out.write(data);
        out.flush();
    }

    static Map<String, String> decode(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8).toLowerCase(), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    String header(String name) { return headers.get(name); }

    String q(String name) { return query.get(name.toLowerCase()); }

    Integer qi(String name) {
        String v = q(name);
        if (v == null || v.isEmpty() || v.equals("null")) return null;
        try { return (int) Long.parseLong(v); } catch (NumberFormatException e) { throw new ApiError(400, "AN_INTERNAL_SERVER_ERROR"); }
    }

    long ql(String name) {
        String v = q(name);
        try { return Long.parseLong(v); } catch (RuntimeException e) { throw new ApiError(400, "AN_INTERNAL_SERVER_ERROR"); }
    }

    String p(int group) { return URLDecoder.decode(match.group(group), StandardCharsets.UTF_8); }

    int pi(int group) {
        try { return (int) Long.parseLong(p(group)); } catch (NumberFormatException e) { throw new ApiError(404, "AN_INTERNAL_SERVER_ERROR"); }
    }

    JsonElement json() {
        if (json == null) {
            try { json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)); } catch (RuntimeException e) { throw new ApiError(400, "AN_INTERNAL_SERVER_ERROR"); }
        }
        return json;
    }

    JsonObject jo() {
        JsonElement e = json();
        if (!e.isJsonObject()) throw new ApiError(400, "AN_INTERNAL_SERVER_ERROR");
        return e.getAsJsonObject();
    }

    String form(String name) {
        if (form == null) {
            String ct = header("Content-Type");
            form = ct != null && ct.startsWith("application/x-www-form-urlencoded")
                    ? decode(new String(body, StandardCharsets.UTF_8)) : new HashMap<>();
        }
        return form.get(name.toLowerCase());
    }

    int uid() {
        if (user == null) throw new ApiError(401, "ERROR_USER_IS_UNAUTHORIZED");
        return user.get("id").getAsInt();
    }

    int appId() { return app.get("id").getAsInt(); }
}
