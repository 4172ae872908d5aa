package app.util;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;

/**
 * 设备/定位信息整理成上报用的JSON
 */
public class DeviceInfoCollector {

    /**
     * 定位结果转JSON字符串
     */
    public static String locationToJson(AMapLocation location) {
        // true makes the object ordered, so the keys serialize in insertion order.
        JSONObject json = new JSONObject(true);
        json.put("latitude", location.getLatitude());
        json.put("longitude", location.getLongitude());
        json.put("province", location.getProvince());
        json.put("city", location.getCity());
        json.put("district", location.getDistrict());
        json.put("address", location.getAddress());
        return json.toJSONString();
    }
}
