// Stand-in for the app's backend server: request/response plumbing over com.sun.net.httpserver.
package backend;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

final class Http {

    static final com.google.gson.Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** A business failure: answered with HTTP 200 and this code/message in the envelope. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Fail fail(String msg) { return new Fail("999999", msg); }

    static class Req {
        final String path, base;   // path without the leading '/'; base like http://host:port/
        final Map<String, String> query = new LinkedHashMap<>();
        final HttpExchange ex;
        final byte[] body;
        private JsonObject json;

        Req(HttpExchange ex, String fallbackBase) throws IOException {
            this.ex = ex;
            path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
            String host = ex.getRequestHeaders().getFirst("Host");
            base = host == null ? fallbackBase : "http://" + host + "/";
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String kv : q.split("&")) {
                    if (kv.isEmpty()) continue;
                    int i = kv.indexOf('=');
                    query.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
                }
            }
            body = readAll(ex.getRequestBody());
        }

        String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : v;
        }

        String q(String name) {
            String v = query.get(name);
            return v == null ? "" : v;
        }

        JsonObject json() {
            if (json == null) {
                String s = new String(body, StandardCharsets.UTF_8).trim();
                JsonElement e = s.isEmpty() ? null : JsonParser.parseString(s);
                json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            }
            return json;
        }

        /** A body value as a string ("" when missing or null). */
        String s(String key) {
            JsonElement e = json().get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
    }

    static class Res {
        final int status;
        final String type;
        final byte[] bytes;

        Res(int status, String type, byte[] bytes) {
            this.status = status; this.type = type; this.bytes = bytes;
        }

        static Res json(Object o) {
            return new Res(200, "application/json;charset=UTF-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }

        static Res html(int status, String html) {
            return new Res(status, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A LinkedHashMap from key, value pairs. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The app's envelope: retCode/retMsg/data. */
    static Res ok(Object data, String msg) { return Res.json(map("retCode", "000000", "retMsg", msg, "data", data)); }

    /** The CMS envelope: code/msg and retCode/retMsg. */
    static Res cms(String code, String msg, Object data) {
        return Res.json(map("code", code, "msg", msg, "retCode", code, "retMsg", msg, "data", data));
    }

    /** A positive number, or dflt. */
    static int num(String s, int dflt) {
        try {
            return Math.max(1, Integer.parseInt(s));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Absolute URL for a seed path such as files/img/x.png. */
    static String url(String base, String p) {
        return p == null || p.isEmpty() || p.startsWith("http") ? (p == null ? "" : p) : base + p;
    }
}
