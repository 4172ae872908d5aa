package app.util;

import android.util.Log;

/**
 * 日志
 */
public class Logger {

    public static final String TAG = "Valvibex";

    public static void log(String msg) {
        log(TAG, msg);
    }

    /**
     * msg可能为null
     */
    public static void log(String tag, String msg) {
        // String.valueOf turns a null msg into "null" instead of passing null to Log.d.
        Log.d(tag, String.valueOf(msg));
    }
}
