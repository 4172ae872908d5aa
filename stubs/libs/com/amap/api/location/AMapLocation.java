// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocation: one location fix, or an error code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation {
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int ERROR_CODE_FAILURE_LOCATION = 13;
    public static final int ERROR_CODE_FAILURE_PRIVACY = 555;

    int errorCode;
    String errorInfo = "success";
    double latitude;
    double longitude;
    float accuracy;
    String provider;
    long time;
    String country;
    String province;
    String city;
    String district;
    String street;
    String address;

    AMapLocation(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        accuracy = location.getAccuracy();
        provider = location.getProvider();
        time = location.getTime();
    }

    AMapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public float getAccuracy() { return accuracy; }
    public String getProvider() { return provider; }
    public long getTime() { return time; }
    public String getCountry() { return country; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getStreet() { return street; }
    public String getAddress() { return address; }
}
