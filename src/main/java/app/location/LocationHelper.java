package app.location;

import android.content.Context;

import com.Valvibex.info.app.MyApplication;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位：包装AMapLocationClient，每次只把一次定位结果交给已登记的回调，然后清空回调并停止定位。
 */
public class LocationHelper {

    /**
     * Created under the class lock, but the callback list is not synchronized, so use this from
     * one thread.
     */
    private static LocationHelper instance;

    private AMapLocationClient locationClient;

    private final List<LocationCallback> callbacks = new ArrayList<>();

    private final AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Copy, then clear, before calling out. A callback that calls startLocation again is
            // kept for the next fix and does not change the list being iterated.
            List<LocationCallback> targets = new ArrayList<>(callbacks);
            callbacks.clear();
            if (locationClient != null) {
                // Stopped after one fix, so each start delivers once.
                locationClient.stopLocation();
            }
            for (LocationCallback callback : targets) {
                callback.onLocationChanged(location);
            }
        }
    };

    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    /**
     * 初始化定位SDK（只初始化一次）
     */
    public void init(Context context) {
        // The application context keeps the client from holding an Activity.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context.getApplicationContext());
            locationClient.setLocationListener(locationListener);
        }
    }

    /**
     * 开始定位。target是Context时用它初始化；是LocationCallback时登记为结果回调（Activity两者都是）。
     */
    public void startLocation(Object target) {
        if (target instanceof Context) {
            init((Context) target);
        }
        // A callback already waiting is not added again, so it gets each fix once.
        if (target instanceof LocationCallback && !callbacks.contains(target)) {
            callbacks.add((LocationCallback) target);
        }
        // Falls back to the application context when target was not a Context.
        if (locationClient == null) {
            init(MyApplication.getContext());
        }
        locationClient.startLocation();
    }

    /**
     * 登记回调并开始定位
     */
    public void requestLocation(LocationCallback callback) {
        startLocation(callback);
    }

    public void release() {
        // Waiting callbacks are dropped without being called. The next start builds a new client.
        callbacks.clear();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }
}
