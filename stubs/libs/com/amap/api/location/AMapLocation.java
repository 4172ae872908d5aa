// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocation: one location fix, or an error code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation {
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int ERROR_CODE_FAILURE_LOCATION = 13;
    public static final int ERROR_CODE_FAILURE_PRIVACY = 555;

    int errorCode;
    double latitude;
    double longitude;
    String province;
    String city;
    String district;
    String address;

    AMapLocation(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    AMapLocation(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() { return errorCode; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getAddress() { return address; }
}
