package app.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * 定位服务开关检查
 */
public class GpsHelper {

    private static GpsHelper instance;

    public static synchronized GpsHelper getInstance() {
        if (instance == null) {
            instance = new GpsHelper();
        }
        return instance;
    }

    /**
     * GPS是否打开
     */
    public boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Checks only GPS, so it is false when only network location is on.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * GPS或网络定位任一打开
     */
    public boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True when either provider is on; use isGpsEnabled when GPS itself is required.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
