package app.util;

import android.os.SystemClock;

/**
 * 防止同一个控件短时间内重复点击
 */
public class ClickThrottle {

    private static final long INTERVAL = 500;

    private static ClickThrottle instance;

    private int lastViewId = -1;
    private long lastClickTime = 0;

    public static synchronized ClickThrottle getInstance() {
        if (instance == null) {
            instance = new ClickThrottle();
        }
        return instance;
    }

    /**
     * 同一个id在500ms内再次点击返回true
     */
    public boolean isDuplicate(int viewId) {
        long now = SystemClock.elapsedRealtime();
        // Only repeats of the same id within 500 ms are rejected. A rejected tap does not move
        // lastClickTime, so taps at 0, 400 and 600 ms give false, true, false.
        if (viewId == lastViewId && now - lastClickTime < INTERVAL) {
            return true;
        }
        lastViewId = viewId;
        lastClickTime = now;
        return false;
    }
}
