// Stand-in for the app's backend server: CMS lists (appcms/), H5 pages (h5/) and generated files (files/).
package backend;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static backend.Http.cms;
import static backend.Http.map;
import static backend.Http.url;

class Pages {

    private final Store st;

    Pages(Store st) { this.st = st; }

    Http.Res handle(Http.Req r) {
        String p = r.path;
        if (p.equals("appcms/CmsSubject/guide")) return pics(r, st.seed.guides);
        if (p.equals("appcms/CmsSubject/banner")) return pics(r, st.seed.banners);
        if (p.startsWith("appcms/CmsSubjectCategory/getCategoryByStatus/")) return categories(p.substring(p.lastIndexOf('/') + 1));
        if (p.equals("appcms/CmsSubject/list")) return articles(r);
        if (p.equals("h5/agreement")) return text(st.seed.agreements.get(r.q("id")), "协议不存在：" + r.q("id"));
        if (p.equals("h5/about")) return text(st.seed.about, null);
        if (p.equals("h5/article")) return article(r);
        if (p.startsWith("h5/app/")) return appPage(r, p.substring("h5/app/".length()));
        if (p.startsWith("h5/")) return Http.Res.html(404, page("页面不存在", "<p>没有这个页面：/" + esc(p) + "</p>"));
        if (p.matches("files/img/[^/]+\\.png")) return new Http.Res(200, "image/png", png(p));
        if (p.equals("files/app-latest.apk")) return new Http.Res(200, "application/vnd.android.package-archive", apk());
        return null;
    }

    // ---- CMS

    /** Paging of list by the query's pageNum/pageSize: {current,size,total,pages,searchCount,records}. */
    private static Map<String, Object> paged(Http.Req r, List<Object> list, boolean strings) {
        int size = Http.num(r.q("pageSize"), 10), current = Http.num(r.q("pageNum"), 1);
        int total = list.size(), pages = (total + size - 1) / size, from = Math.min((current - 1) * size, total);
        List<Object> out = new ArrayList<>(list.subList(from, Math.min(from + size, total)));
        return strings
                ? map("total", "" + total, "size", "" + size, "current", "" + current, "pages", "" + pages,
                        "searchCount", "true", "records", out)
                : map("total", total, "size", size, "current", current, "pages", pages, "searchCount", true,
                        "records", out);
    }

    /** Guide pages and banners: records with int ids. */
    private Http.Res pics(Http.Req r, List<Map<String, String>> seed) {
        List<Object> all = new ArrayList<>();
        for (Map<String, String> m : seed) {
            all.add(map("id", Integer.parseInt(m.get("id")), "title", m.get("title"), "pic", url(r.base, m.get("pic")),
                    "showStatus", 1));
        }
        return cms("000000", "查询成功", paged(r, all, false));
    }

    private Http.Res categories(String status) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> c : st.seed.categories) {
            String s = c.get("showStatus");
            if (status.equals(s == null ? "1" : s)) out.add(map("id", c.get("id"), "name", c.get("name")));
        }
        return cms("000000", "查询成功", out);
    }

    private Http.Res articles(Http.Req r) {
        Map<String, String> cat = st.find(st.seed.categories, "id", r.q("categoryId"));
        if (cat == null) return cms("100002", "分类不存在", null);
        List<Object> all = new ArrayList<>();
        for (Map<String, String> a : st.seed.articles) {
            if (!a.get("categoryId").equals(cat.get("id"))) continue;
            Map<String, Object> rec = new LinkedHashMap<String, Object>(a);
            rec.put("pic", url(r.base, a.get("pic")));
            rec.putAll(map("categoryName", cat.get("name"), "showStatus", "1", "commentCount", "0",
                    "collectCount", "0", "forwardCount", "0", "productCount", "0", "recommendStatus", "0"));
            all.add(rec);
        }
        return cms("000000", "查询成功", paged(r, all, true));
    }

    // ---- H5

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title></head>\n<body>\n<h3>" + esc(title) + "</h3>\n" + body + "\n</body></html>\n";
    }

    private static String paras(String text) {
        StringBuilder sb = new StringBuilder();
        for (String line : text.split("\n")) sb.append("<p>").append(esc(line)).append("</p>\n");
        return sb.toString();
    }

    private static Http.Res text(Map<String, String> doc, String missing) {
        if (doc == null) return Http.Res.html(404, page("页面不存在", "<p>" + esc(missing) + "</p>"));
        return Http.Res.html(200, page(doc.get("title"), paras(doc.get("text"))));
    }

    private Http.Res article(Http.Req r) {
        Map<String, String> a = st.find(st.seed.articles, "id", r.q("id"));
        if (a == null) return Http.Res.html(404, page("页面不存在", "<p>文章不存在：" + esc(r.q("id")) + "</p>"));
        return Http.Res.html(200, page(a.get("title"), "<p><small>" + esc(a.get("createTime")) + " 阅读 "
                + esc(a.get("readCount")) + "</small></p>\n<img src=\"" + esc(url(r.base, a.get("pic")))
                + "\" width=\"100%\">\n" + paras(a.get("content"))));
    }

    private static final String[][] APP_TITLES = {
            {"makeMoney", "赚钱"}, {"benefits", "福利"}, {"creditLimit", "提升额度"}, {"knowProduct", "了解产品"},
            {"borrowMoney", "借款"}, {"banner", "活动"}, {"status", "借款进度"}, {"repayment", "还款"},
            {"bill", "账单"}, {"product", "产品"}, {"feature", "特色功能"}, {"help", "帮助中心"},
            {"invite", "邀请好友"}, {"message", "消息详情"}};

    private static final String[] ACTIONS = {"callUp", "openAppPage", "appInfo", "getLocationData", "openNewWeb",
            "offWebView", "isBackEnable", "locationSubmit", "getContacts", "addRecord", "ocrScheme", "faceScheme",
            "downloadApkUrl", "appShare"};

    /** The app's own pages: title, query, the message (message?id=) and one bridge link per scheme action. */
    private Http.Res appPage(Http.Req r, String name) {
        String title = name;
        for (String[] t : APP_TITLES) if (t[0].equals(name)) title = t[1];
        StringBuilder b = new StringBuilder();
        b.append("<p>token：").append(r.q("token").isEmpty() ? "未传入" : "已传入").append("</p>\n");
        b.append("<p>userId：").append(r.q("userId").isEmpty() ? "未传入" : esc(r.q("userId"))).append("</p>\n");
        for (Map.Entry<String, String> e : r.query.entrySet()) {
            if (!e.getKey().equals("token") && !e.getKey().equals("userId")) {
                b.append("<p>").append(esc(e.getKey())).append("：").append(esc(e.getValue())).append("</p>\n");
            }
        }
        Map<String, String> msg = name.equals("message") ? st.find(st.seed.messages, "msgId", r.q("id")) : null;
        if (msg != null) b.append("<h4>").append(esc(msg.get("title"))).append("</h4>\n").append(paras(msg.get("content")));
        String appyId = r.q("appyId");
        Store.User u = st.byToken(r.q("token"));
        for (Map.Entry<String, String> e : st.appyIds.entrySet()) {
            if (appyId.isEmpty() && u != null && e.getKey().startsWith(u.id + "/")) appyId = e.getValue();
        }
        Object[] data = {
                map("phone", "4008001234"),
                map("page", "mine"),
                map(),
                map(),
                map("url", r.base + "h5/app/help", "title", "帮助中心", "isShowTitleBar", true, "isShowCloseIcon", true),
                map(),
                map(),
                map(),
                map(),
                map("appyId", appyId, "contentId", "", "loanId", "", "isRealTime", false),
                map("appyId", appyId),
                map("appyId", appyId, "faceType", "1"),
                map("url", r.base + "files/app-latest.apk"),
                map("shareType", "shareWeb", "shareTitle", "邀请好友", "shareContent", "一起来体验吧",
                        "shareUrl", r.base + "h5/app/invite", "shareImageUrl", r.base + "files/img/share.png")};
        b.append("<p><input type=\"file\" accept=\"image/*\"> <input type=\"file\" accept=\"video/*\"></p>\n");
        b.append("<ul>\n");
        StringBuilder js = new StringBuilder();
        for (int i = 0; i < ACTIONS.length; i++) {
            String a = ACTIONS[i];
            b.append("<li><a href=\"").append(esc("qb://" + a + "?data=" + enc(Http.GSON.toJson(data[i]))
                    + "&callback=cb_" + a)).append("\">").append(a).append("</a></li>\n");
            js.append("function cb_").append(a).append("(arg){show('").append(a).append("',arg);}\n");
        }
        b.append("</ul>\n<pre id=\"log\"></pre>\n<script>\n")
                .append("function show(name,arg){document.getElementById('log').textContent+=name+': '")
                .append("+(arg===undefined?'':(typeof arg==='string'?arg:JSON.stringify(arg)))+'\\n';}\n")
                .append(js).append("</script>");
        return Http.Res.html(200, page(title, b.toString()));
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- files

    /** A small solid-colour PNG, its colour taken from the file name. */
    private byte[] png(String path) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65536f, 0.5f, 0.9f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A small zip (the APK's container format) naming the seed's latest version. */
    private byte[] apk() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            // The archive holds only version.txt, with no AndroidManifest.xml or code, so
            // Android's package installer will refuse to install it, unlike a real release APK.
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(st.seed.version.get("versionCode").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
