package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.Valvibex.info.app.MyApplication;

/**
 * 本地存储：所有键值都存放在同一个 SharedPreferences 文件里。
 */
public class PrefsHelper {

    /**
     * Renaming PREFS_NAME or a key strands data saved under the old name. Other classes also write
     * some keys as literals.
     */
    public static final String PREFS_NAME = "valvibex_prefs";

    public static final String KEY_TOKEN = "com_valvibex_info_token";
    public static final String KEY_USER_ID = "com_valvibex_info_user_id";
    public static final String KEY_PUSH_TOKEN = "com_valvibex_info_push_token";

    private static SharedPreferences getPrefs() {
        // MyApplication's context is set only in onCreate; calls before that fail.
        return MyApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return getPrefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        // apply() writes to disk asynchronously, but a read right afterwards already sees the new
        // value.
        getPrefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return getPrefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static void removeKey(String key) {
        getPrefs().edit().remove(key).apply();
    }

    /**
     * 保存登录token
     */
    public static void saveToken(String token) {
        putString(KEY_TOKEN, token);
    }

    public static String getToken() {
        return getString(KEY_TOKEN, "");
    }

    /**
     * 登录页写入的用户id
     */
    public static String getUserId() {
        return getString(KEY_USER_ID, "");
    }

    public static String getPushToken() {
        return getString(KEY_PUSH_TOKEN, "");
    }
}
