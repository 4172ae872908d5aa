package app.location;

import com.amap.api.location.AMapLocation;

/**
 * 定位结果回调；location为null或errorCode不为0表示定位失败
 */
public interface LocationCallback {
    /**
     * Check location for null and errorCode before reading any field.
     */
    void onLocationChanged(AMapLocation location);
}
