// Stand-in for the app's backend server: plain JDK HTTP server on 127.0.0.1, data in memory, seeded from backend-seed.json.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    private final int requestedPort;
    private final Store store = Store.load();
    private final Api api = new Api(store);
    private final Pages pages = new Pages(store);
    private HttpServer server;
    private ExecutorService pool;

    /** port 0 picks a free port. */
    public BackendServer(int port) {
        this.requestedPort = port;
    }

    public synchronized void start() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pool = Executors.newCachedThreadPool();
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    // ---- what tests read and set

    /** The code the SMS gateway printed last for (mobile, useType), or null. */
    public synchronized String lastSmsCode(String mobile, String useType) {
        return store.sentCodes.get(mobile + "/" + useType);
    }

    public synchronized void setDict(String dictCode, String itemCode, String value) {
        for (Map<String, Object> d : store.seed.dicts) {
            if (dictCode.equals(d.get("dictCode")) && itemCode.equals(d.get("itemCode"))) {
                d.put("itemValue", value);
                return;
            }
        }
        double id = store.seed.dicts.size() + 1;
        store.seed.dicts.add(Http.map("dictCode", dictCode, "dictId", id, "id", id, "itemCode", itemCode,
                "itemValue", value, "sort", 1.0, "isValid", "1"));
    }

    /** The latest version checkVersion offers (isMustIpdate "1" = forced); returns the one it replaces. */
    public synchronized String[] setLatestVersion(String versionCode, String isMustIpdate) {
        Map<String, String> v = store.seed.version;
        String[] old = {v.get("versionCode"), v.get("isMustIpdate")};
        v.put("versionCode", versionCode);
        v.put("isMustIpdate", isMustIpdate);
        return old;
    }

    /** Gives a category another id, as a backend that replaced it would: lists asking for the old id are refused. */
    public synchronized void setCategoryId(String id, String newId) {
        store.find(store.seed.categories, "id", id).put("id", newId);
    }

    /** Files an article under another category, as an editor would; returns the category it leaves. */
    public synchronized String setArticleCategory(String id, String categoryId) {
        return store.find(store.seed.articles, "id", id).put("categoryId", categoryId);
    }

    public synchronized List<Map<String, Object>> records() { return copy(store.records); }

    public synchronized List<Map<String, Object>> feedbacks() { return copy(store.feedbacks); }

    /** OCR and face orders, oldest first: orderNo, appyId, userId, faceType. */
    public synchronized List<Map<String, Object>> orders() { return copy(store.orders); }

    /** Bytes uploaded under a path such as data/app/attach/suggestion/name.png, or null. */
    public synchronized byte[] uploadedFile(String path) { return store.uploads.get(path); }

    /** Makes every issued token stale (the next request with one answers 111111). */
    public synchronized void expireTokens() {
        store.tokens.clear();
    }

    /** Sets the flow status product/status reports for this phone's user. */
    public synchronized void setFlowStatus(String mobile, int status) {
        Store.User u = store.byMobile(mobile);
        if (u == null) throw new IllegalArgumentException("no user " + mobile);
        u.flowStatus = status;
    }

    private static List<Map<String, Object>> copy(List<Map<String, Object>> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : list) out.add(new LinkedHashMap<>(m));
        return out;
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        Http.Res res;
        try {
            Http.Req req = new Http.Req(ex, baseUrl());
            synchronized (this) {
                res = route(req);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = Http.Res.json(Http.map("retCode", "999999", "retMsg", "服务器错误：" + e, "data", null));
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.status, res.bytes.length == 0 ? -1 : res.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(res.bytes);
        }
    }

    private Http.Res route(Http.Req r) {
        Http.Res res;
        try {
            res = r.path.startsWith("api/") ? api.handle(r) : pages.handle(r);
        } catch (Http.Fail f) {
            res = r.path.startsWith("appcms/") ? Http.cms(f.code, f.getMessage(), null)
                    : Http.Res.json(Http.map("retCode", f.code, "retMsg", f.getMessage(), "data", null));
        }
        if (res != null) return res;
        Http.Res nf = Http.Res.json(Http.map("retCode", "404", "retMsg", "接口不存在：/" + r.path, "data", null));
        return new Http.Res(404, nf.type, nf.bytes);
    }

    /** Runs standalone: port argument, default 8080. */
    public static void main(String[] args) {
        BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.start();
        System.out.println("Backend stand-in listening on " + s.baseUrl());
    }
}
