// Stand-in for the app's backend server: its data, seeded from backend-seed.json and kept in memory.
package backend;

import com.google.gson.Gson;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

class Store {

    static class User {
        String id, mobile, passwd, nickName, headImg = "", state = "1", approvedAmount, openid, unionid;
        int flowStatus = 10;
    }

    /** The seed file's shape. */
    static class Seed {
        List<User> users;
        List<Map<String, String>> categories, articles, messages, banners, guides;
        List<Map<String, Object>> dicts;
        Map<String, String> version, about, verify;
        Map<String, Map<String, String>> agreements;
    }

    final Seed seed;
    final Map<String, User> users = new LinkedHashMap<>();          // by id
    final Map<String, String> tokens = new HashMap<>();             // token -> user id
    final Map<String, String> codes = new HashMap<>();              // mobile/useType -> unspent code
    final Map<String, String> sentCodes = new HashMap<>();          // mobile/useType -> last code printed
    final Map<String, Set<String>> readMsgs = new HashMap<>();      // user id -> read msgIds
    final Map<String, String> appyIds = new HashMap<>();            // user id/productCode -> appyId
    final List<Map<String, Object>> records = new ArrayList<>();
    final List<Map<String, Object>> feedbacks = new ArrayList<>();
    final List<Map<String, Object>> orders = new ArrayList<>();      // OCR and face orders
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    int nextUserId = 10001, nextRecordId = 1, nextAppyId = 1, nextOrderId = 1, nextMsgId = 5001;

    Store(Seed seed) {
        this.seed = seed;
        for (User u : seed.users) {
            users.put(u.id, u);
            nextUserId = Math.max(nextUserId, Integer.parseInt(u.id) + 1);
        }
    }

    static Store load() {
        try (InputStream in = open(); Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(new Gson().fromJson(r, Seed.class));
        } catch (IOException e) {
            throw new IllegalStateException("backend-seed.json not readable", e);
        }
    }

    private static InputStream open() throws IOException {
        InputStream in = Store.class.getResourceAsStream("/backend-seed.json");
        return in != null ? in : new FileInputStream("stubs/server/data/backend-seed.json");
    }

    User byMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    User byOpenid(String openid) {
        for (User u : users.values()) if (openid.equals(u.openid)) return u;
        return null;
    }

    User byToken(String token) {
        String id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    User newUser(String mobile, String passwd, String nickName) {
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.mobile = mobile;
        u.passwd = passwd;
        u.nickName = nickName;
        users.put(u.id, u);
        // a system message (msgType 10) of the new account's own; seed messages with no userId go to everyone
        Map<String, String> m = new LinkedHashMap<>();
        m.put("msgId", String.valueOf(nextMsgId++));
        m.put("msgType", "10");
        m.put("userId", u.id);
        m.put("title", "欢迎使用");
        m.put("content", "欢迎使用：注册成功，请在应用内查看详情。");
        m.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        seed.messages.add(m);
        return u;
    }

    String issueToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        return t;
    }

    void delete(User u) {
        users.remove(u.id);
        tokens.values().removeIf(u.id::equals);
        readMsgs.remove(u.id);
        seed.messages.removeIf(m -> u.id.equals(m.get("userId")));
        for (Iterator<String> it = appyIds.keySet().iterator(); it.hasNext(); ) {
            if (it.next().startsWith(u.id + "/")) it.remove();
        }
    }

    /** True when code is the unspent code sent for (mobile, useType); spends it. */
    boolean spendCode(String mobile, String useType, String code) {
        String key = mobile + "/" + useType;
        if (code.isEmpty() || !code.equals(codes.get(key))) return false;
        codes.remove(key);
        return true;
    }

    Set<String> readBy(String userId) {
        Set<String> s = readMsgs.get(userId);
        if (s == null) readMsgs.put(userId, s = new HashSet<>());
        return s;
    }

    /** Whether the message is for everyone (no userId) or for this user. */
    boolean forUser(Map<String, String> m, User u) {
        return m.get("userId") == null || u != null && u.id.equals(m.get("userId"));
    }

    Map<String, String> find(List<Map<String, String>> list, String key, String value) {
        for (Map<String, String> m : list) if (m.get(key).equals(value)) return m;
        return null;
    }
}
