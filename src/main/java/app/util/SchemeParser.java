package app.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * H5与原生交互的scheme协议：qb://action?data=URL编码的JSON&callback=js函数名
 */
public class SchemeParser {

    public static final String SCHEME = "qb://";

    private static SchemeParser instance;

    public static synchronized SchemeParser getInstance() {
        if (instance == null) {
            instance = new SchemeParser();
        }
        return instance;
    }

    public boolean isQbScheme(String url) {
        return url != null && url.startsWith(SCHEME);
    }

    /**
     * 去掉scheme和参数，得到action
     */
    public String stripScheme(String url) {
        String action = url.substring(SCHEME.length());
        int q = action.indexOf('?');
        if (q >= 0) {
            action = action.substring(0, q);
        }
        if (action.endsWith("/")) {
            action = action.substring(0, action.length() - 1);
        }
        return action;
    }

    /**
     * 解析参数。调用方已对整个url解码过，data里的JSON可能含有'&'，
     * 所以data取到"&callback="为止（没有就取到末尾），其余参数按'&'拆分。
     */
    public Map<String, Object> parseParams(String url) {
        Map<String, Object> params = new HashMap<>();
        int q = url.indexOf('?');
        if (q < 0) {
            return params;
        }
        String query = url.substring(q + 1);
        // data counts only at the start or after '&', so a key such as "mydata" is not matched.
        int dataStart = query.startsWith("data=") ? 0 : query.indexOf("&data=");
        if (dataStart >= 0) {
            int valueStart = query.indexOf("data=", dataStart) + "data=".length();
            int valueEnd = query.indexOf("&callback=", valueStart);
            if (valueEnd < 0) {
                valueEnd = query.length();
            }
            params.put("data", decode(query.substring(valueStart, valueEnd)));
            // The data span is cut out so the split below never breaks the JSON; e.g.
            // "a=1&data={..}&callback=f" leaves "a=1&callback=f".
            query = query.substring(0, dataStart) + query.substring(valueEnd);
        }
        for (String pair : query.split("&")) {
            if (TextUtils.isEmpty(pair)) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                // A key with no '=' maps to ""; a repeated key keeps its last value.
                params.put(pair, "");
            } else {
                params.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    /**
     * data参数解析为JSON，没有时返回空对象
     */
    public JSONObject parseData(Map<String, Object> params) {
        Object data = params.get("data");
        if (data == null || TextUtils.isEmpty(data.toString())) {
            return new JSONObject();
        }
        // Malformed JSON throws fastjson's JSONException to the caller.
        return JSON.parseObject(data.toString());
    }

    /**
     * 只解%XX，保留'+'（url已被解码过一次，'+'是原文）；不是合法编码时原样返回
     */
    private String decode(String value) {
        try {
            // '+' is escaped first so it is kept instead of becoming a space; e.g. "a+b%20c" gives
            // "a+b c". An invalid escape such as "100%" is returned unchanged.
            return URLDecoder.decode(value.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
