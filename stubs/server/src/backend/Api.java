// Stand-in for the app's backend server: the JSON endpoints under api/.
package backend;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.security.*;
import java.text.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.Http.fail;
import static backend.Http.map;
import static backend.Http.ok;
import static backend.Http.url;

class Api {

    private final Store st;
    private final SecureRandom random = new SecureRandom();

    Api(Store st) { this.st = st; }

    Http.Res handle(Http.Req r) {
        switch (r.path) {
            case "api/sms/sendCode": return sendCode(r);
            case "api/user/login": return login(r);
            case "api/user/codeLogin": return codeLogin(r);
            case "api/user/register": return register(r);
            case "api/user/forgetPassword": return forgetPassword(r);
            case "api/user/wxLogin": return wxLogin(r);
            case "api/user/bindPhone": return bindPhone(r);
            case "api/user/info": return info(r);
            case "api/user/logout": return logout(r);
            case "api/user/cancel": return cancel(r);
            case "api/record/add": return addRecord(r);
            case "api/dict/items": return dictItems(r);
            case "api/app/checkVersion": return checkVersion(r);
            case "api/product/status": return productStatus(r);
            case "api/product/repaymentUrl": return repaymentUrl(r);
            case "api/msg/list": return msgList(r);
            case "api/msg/updateStatus": return updateMsgStatus(r);
            case "api/file/upload": return upload(r);
            case "api/feedback/add": return feedback(r);
            case "api/verify/ocrOrder": return ocrOrder(r);
            case "api/verify/faceOrder": return faceOrder(r);
            default: return null;
        }
    }

    // ---- identity

    /** The token's user; null when no token is sent; a stale token fails with 111111. */
    private Store.User user(Http.Req r) {
        String t = r.header("token");
        if (t.isEmpty()) return null;
        Store.User u = st.byToken(t);
        if (u == null) throw new Http.Fail("111111", "登录已过期，请重新登录");
        return u;
    }

    private Store.User needUser(Http.Req r) {
        Store.User u = user(r);
        if (u == null) throw new Http.Fail("100001", "请先登录");
        return u;
    }

    private Map<String, Object> session(Store.User u) { return map("token", st.issueToken(u), "userId", u.id); }

    private void checkCode(String mobile, String useType, String code) {
        if (!st.spendCode(mobile, useType, code)) throw fail("验证码错误");
    }

    // ---- sign-in

    private Http.Res sendCode(Http.Req r) {
        String m = r.s("mobile"), t = r.s("useType");
        if (!m.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        if (!t.matches("[1-4]")) throw fail("验证码类型错误");
        boolean registered = st.byMobile(m) != null;
        if (t.equals("2") && registered) throw fail("该手机号已注册");
        if ((t.equals("1") || t.equals("4")) && !registered) throw fail("该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        st.codes.put(m + "/" + t, code);
        st.sentCodes.put(m + "/" + t, code);
        System.out.println("[SMS] " + m + " useType=" + t + " code=" + code);
        return ok(null, "发送成功");
    }

    private Http.Res login(Http.Req r) {
        Store.User u = st.byMobile(r.s("mobile"));
        if (u == null) throw fail("该手机号未注册");
        if (u.passwd == null || !u.passwd.equals(r.s("passwd"))) throw fail("密码错误");
        return ok(session(u), "登录成功");
    }

    private Http.Res codeLogin(Http.Req r) {
        Store.User u = st.byMobile(r.s("mobile"));
        if (u == null) throw fail("该手机号未注册");
        checkCode(u.mobile, "1", r.s("verifyCode"));
        return ok(session(u), "登录成功");
    }

    private Http.Res register(Http.Req r) {
        String m = r.s("mobile");
        if (!r.s("passwd").equals(r.s("confirmPasswd"))) throw fail("两次密码不一致");
        if (st.byMobile(m) != null) throw fail("该手机号已注册");
        checkCode(m, "2", r.s("verifyCode"));
        Store.User u = st.newUser(m, r.s("passwd"), "用户" + m.substring(Math.max(0, m.length() - 4)));
        return ok(session(u), "注册成功");
    }

    private Http.Res forgetPassword(Http.Req r) {
        Store.User u = st.byMobile(r.s("mobile"));
        if (!r.s("passwd").equals(r.s("confirmPasswd"))) throw fail("两次密码不一致");
        if (u == null) throw fail("该手机号未注册");
        checkCode(u.mobile, "4", r.s("verifyCode"));
        u.passwd = r.s("passwd");
        return ok(null, "密码修改成功");
    }

    private Http.Res wxLogin(Http.Req r) {
        String code = r.s("code");
        if (code.isEmpty()) throw fail("微信授权失败");
        String openid = "openid_" + code, unionid = "unionid_" + code;
        Store.User u = st.byOpenid(openid);
        if (u == null) return ok(map("openid", openid, "unionid", unionid, "nickName", "微信用户"), "请绑定手机号");
        Map<String, Object> d = session(u);
        d.putAll(map("openid", openid, "unionid", u.unionid, "nickName", u.nickName,
                "headImg", url(r.base, u.headImg), "mobile", u.mobile));
        return ok(d, "登录成功");
    }

    private Http.Res bindPhone(Http.Req r) {
        String openid = r.s("openid"), m = r.s("mobile");
        if (openid.isEmpty()) throw fail("微信授权失败");
        checkCode(m, "3", r.s("verifyCode"));
        Store.User u = st.byMobile(m);
        if (u == null) u = st.newUser(m, null, r.s("nickName").isEmpty() ? "微信用户" : r.s("nickName"));
        for (Store.User o : st.users.values()) if (openid.equals(o.openid)) o.openid = o.unionid = null;
        u.openid = openid;
        u.unionid = r.s("unionid");
        Map<String, Object> d = session(u);
        d.put("headImg", url(r.base, u.headImg));
        return ok(d, "绑定成功");
    }

    // ---- the signed-in user

    private Http.Res info(Http.Req r) {
        Store.User u = needUser(r);
        return ok(map("id", Long.parseLong(u.id), "mobile", u.mobile, "headImg", url(r.base, u.headImg),
                "nickName", u.nickName, "state", u.state), "查询成功");
    }

    private Http.Res logout(Http.Req r) {
        needUser(r);
        st.tokens.remove(r.header("token"));
        return ok(null, "退出成功");
    }

    private Http.Res cancel(Http.Req r) {
        st.delete(needUser(r));
        return ok(null, "注销成功");
    }

    private Http.Res addRecord(Http.Req r) {
        Store.User u = user(r);
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("id", String.valueOf(st.nextRecordId++));
        for (Map.Entry<String, JsonElement> e : r.json().entrySet()) {
            rec.put(e.getKey(), e.getValue().isJsonNull() ? null : r.s(e.getKey()));
        }
        if (u != null) rec.put("userId", u.id);
        rec.put("createTime", now());
        st.records.add(rec);
        return ok(map("contentId", rec.get("id")), "保存成功");
    }

    // ---- home

    private Http.Res dictItems(Http.Req r) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> d : st.seed.dicts) {
            if (d.get("dictCode").equals(r.s("dictCode"))
                    && (r.s("itemCode").isEmpty() || d.get("itemCode").equals(r.s("itemCode")))) items.add(d);
        }
        return ok(items, "查询成功");
    }

    private Http.Res checkVersion(Http.Req r) {
        Map<String, String> v = st.seed.version;
        if (compare(v.get("versionCode"), r.s("version")) <= 0) return ok(null, "已是最新版本");
        return ok(map("versionCode", v.get("versionCode"), "isMustIpdate", v.get("isMustIpdate"),
                "versionLog", v.get("versionLog"), "downloadPath", r.base + "files/app-latest.apk"), "发现新版本");
    }

    /** Compares dotted version numbers, ignoring any text around them ("android 1.0.0"). */
    static int compare(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\."), y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    private Http.Res productStatus(Http.Req r) {
        Store.User u = user(r);
        if (u == null) return ok(map("flowStatus", 0, "appyId", ""), "查询成功");
        String key = u.id + "/" + r.s("productCode");
        String appyId = st.appyIds.get(key);
        if (appyId == null) st.appyIds.put(key, appyId = "A" + (st.nextAppyId++));
        return ok(map("flowStatus", u.flowStatus, "appyId", appyId, "approvedAmount", u.approvedAmount,
                "isValid", "1"), "查询成功");
    }

    private Http.Res repaymentUrl(Http.Req r) {
        needUser(r);
        return ok(map("url", r.base + "h5/app/repayment?appyId=" + r.s("productId")), "查询成功");
    }

    // ---- messages

    private Http.Res msgList(Http.Req r) {
        String type = r.s("msgType");
        Store.User u = type.equals("30") ? user(r) : needUser(r);
        Set<String> read = u == null ? null : st.readBy(u.id);
        List<Map<String, String>> all = new ArrayList<>();
        for (Map<String, String> m : st.seed.messages) if (m.get("msgType").equals(type) && st.forUser(m, u)) all.add(m);
        int size = Http.num(r.s("pageSize"), 10), from = (Http.num(r.s("pageNum"), 1) - 1) * size;
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, String> m : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) {
            page.add(map("msgId", m.get("msgId"), "title", m.get("title"), "content", m.get("content"),
                    "createTime", m.get("createTime"),
                    "status", read != null && read.contains(m.get("msgId")) ? "1" : "0"));
        }
        return ok(page, "查询成功");
    }

    private Http.Res updateMsgStatus(Http.Req r) {
        Store.User u = needUser(r);
        Map<String, String> m = st.find(st.seed.messages, "msgId", r.s("msgId"));
        if (m == null || !st.forUser(m, u)) throw fail("消息不存在");
        st.readBy(u.id).add(r.s("msgId"));
        return ok(null, "操作成功");
    }

    // ---- feedback

    private Http.Res upload(Http.Req r) {
        user(r);
        for (Map.Entry<String, byte[]> f : files(r.body, r.header("Content-Type")).entrySet()) {
            st.uploads.put("data/app/attach/suggestion/" + f.getKey(), f.getValue());
        }
        return ok(null, "上传成功");
    }

    private Http.Res feedback(Http.Req r) {
        if (r.s("content").trim().isEmpty()) throw fail("内容不能为空");
        List<String> images = new ArrayList<>();
        for (String k : Arrays.asList("apex1", "apex2", "apex3")) if (!r.s(k).isEmpty()) images.add(r.s(k));
        st.feedbacks.add(map("id", String.valueOf(st.feedbacks.size() + 1), "userId", r.s("userId"), "mobile", r.s("mobile"),
                "content", r.s("content"), "type", r.s("type"), "images", images, "createTime", now()));
        return ok(map("content", "感谢您的反馈"), "提交成功");
    }

    // ---- H5 verification orders

    private Http.Res ocrOrder(Http.Req r) { return ok(order(r, needUser(r), "orderNo", "OCR"), "查询成功"); }

    private Http.Res faceOrder(Http.Req r) {
        Map<String, Object> d = order(r, needUser(r), "agreementNo", "FACE");
        d.put("faceId", nonce().substring(0, 16));
        d.put("keyLicence", st.seed.verify.get("keyLicence"));
        return ok(d, "查询成功");
    }

    /** A new order number under noKey plus the signed openApi* parameters; the order is kept with its appyId. */
    private Map<String, Object> order(Http.Req r, Store.User u, String noKey, String prefix) {
        if (r.s("appyId").isEmpty()) throw fail("申请编号不能为空");
        Map<String, String> v = st.seed.verify;
        String no = prefix + (st.nextOrderId++), nonce = nonce();
        st.orders.add(map("orderNo", no, "appyId", r.s("appyId"), "userId", u.id, "faceType", r.s("faceType"),
                "createTime", now()));
        return map(noKey, no, "openApiAppId", v.get("appId"), "openApiAppVersion", v.get("appVersion"),
                "openApiNonce", nonce, "openApiSign", sign(v.get("appId"), v.get("appVersion"), nonce, u.id, no),
                "openApiUserId", u.id);
    }

    private String nonce() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) sb.append(Character.forDigit(random.nextInt(36), 36));
        return sb.toString();
    }

    /** SHA-1 over the sorted values, hex. */
    private static String sign(String... values) {
        String[] v = values.clone();
        Arrays.sort(v);
        try {
            byte[] h = MessageDigest.getInstance("SHA-1").digest(String.join("", v).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : h) sb.append(String.format("%02X", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    // ---- multipart/form-data: filename -> bytes of each file part

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");
    private static final byte[] HEAD_END = {'\r', '\n', '\r', '\n'};

    static Map<String, byte[]> files(byte[] body, String contentType) {
        Map<String, byte[]> files = new LinkedHashMap<>();
        Matcher b = BOUNDARY.matcher(contentType);
        if (!b.find()) return files;
        byte[] delim = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        for (int pos = indexOf(body, delim, 0), next; pos >= 0; pos = next) {
            int start = pos + delim.length + 2;                                   // after the delimiter's CRLF
            next = indexOf(body, delim, start);
            int headEnd = indexOf(body, HEAD_END, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;              // closing delimiter reached
            Matcher f = FILENAME.matcher(new String(body, start, headEnd - start, StandardCharsets.UTF_8));
            if (f.find() && !f.group(1).isEmpty()) {
                files.put(f.group(1), Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2)));
            }
        }
        return files;
    }

    private static int indexOf(byte[] a, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (a[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}
