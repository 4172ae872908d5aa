// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClient: one fix from Android's LocationManager, reverse-geocoded with Geocoder.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private static final long TIMEOUT_MS = 30000;
    private static final String PRIVACY_PREFS = "amap_privacy";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private LocationListener updateListener;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            stopLocation();
            deliver(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION));
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The privacy agreement lasts across restarts, kept in the stand-in's own prefs file. */
    private static SharedPreferences privacy(Context context) {
        return context.getApplicationContext().getSharedPreferences(PRIVACY_PREFS, Context.MODE_PRIVATE);
    }

    /** The app shows the privacy dialog itself; only the agreement gates locating. */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacy(context).edit().putBoolean("agreed", isAgree).apply();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        stopLocation();
        if (!privacy(context).getBoolean("agreed", false)) {
            post(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_PRIVACY));
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            post(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION));
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        String enabled = null;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!manager.isProviderEnabled(provider)) {
                    continue;
                }
                if (enabled == null) {
                    enabled = provider;
                }
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
            if (best != null) {
                resolve(best);
                return;
            }
            if (enabled == null) {
                post(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION));
                return;
            }
            updateListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    stopLocation();
                    resolve(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            manager.requestSingleUpdate(enabled, updateListener, Looper.getMainLooper());
            handler.postDelayed(timeout, TIMEOUT_MS);
        } catch (SecurityException e) {
            post(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION));
        }
    }

    public void stopLocation() {
        handler.removeCallbacks(timeout);
        if (updateListener != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updateListener);
            updateListener = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** Fills in the address from Geocoder on a worker thread, then answers on the main thread. */
    private void resolve(final Location location) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AMapLocation result = new AMapLocation(location);
                try {
                    List<Address> list = new Geocoder(context, Locale.getDefault())
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (list != null && !list.isEmpty()) {
                        Address a = list.get(0);
                        result.province = a.getAdminArea();
                        result.city = a.getLocality() != null ? a.getLocality() : a.getSubAdminArea();
                        result.district = a.getSubLocality();
                        result.address = a.getAddressLine(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                post(result);
            }
        }).start();
    }

    private void post(final AMapLocation location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver(location);
            }
        });
    }

    private void deliver(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
