package com.garvizo.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 定位：有定位权限时经 LocationManager 取最近一次位置并接收更新（地址由 Geocoder 反查）。
 * 取不到位置时给出一个替代位置：系统属性 zyb.location.lat / zyb.location.lng / zyb.location.city /
 * zyb.location.address，默认海口市；反查不到地址时用其中的城市和地址。结果在主线程回调。
 */
public class LocationUtil {

    public interface LocationSuccessCallBack {
        void getLocation(Location location, Address address);
    }

    /**
     * Update thresholds passed to requestLocationUpdates: 60 000 ms and 100 metres.
     */
    private static final long MIN_TIME = 60 * 1000;
    private static final float MIN_DISTANCE = 100f;
    private static LocationUtil sInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One thread, so geocoding results are posted in the order the fixes arrived.
     */
    private final ExecutorService mGeocodeExecutor = Executors.newSingleThreadExecutor();
    private LocationManager mLocationManager;
    /**
     * Read when each post runs, so setting or replacing the callback after startLocation still
     * affects results not yet delivered.
     */
    private LocationSuccessCallBack mCallBack;
    private final LocationListener mListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            geocodeAndDeliver(location);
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

    private LocationUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used, as its application context.
     */
    public static synchronized LocationUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocationUtil(context);
        }
        return sInstance;
    }

    public void setLocationSuccessCallBack(LocationSuccessCallBack callBack) {
        mCallBack = callBack;
    }

    public void startLocation() {
        Location last = null;
        if (hasPermission()) {
            mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            if (mLocationManager != null) {
                for (String provider : mLocationManager.getProviders(true)) {
                    Location l = mLocationManager.getLastKnownLocation(provider);
                    // Keeps the fix with the largest timestamp; providers with no cached fix
                    // return null and are skipped.
                    if (l != null && (last == null || l.getTime() > last.getTime())) {
                        last = l;
                    }
                    // Registering the same listener again for a provider replaces its earlier
                    // request, so repeated startLocation calls do not stack registrations. Updates
                    // arrive on the main looper.
                    mLocationManager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, mListener, Looper.getMainLooper());
                }
            }
        }
        if (last != null) {
            geocodeAndDeliver(last);
        } else {
            Location standIn = standInLocation();
            // This path also goes through the handler, so the callback never runs inside
            // startLocation itself.
            deliver(standIn, standInAddress(standIn));
        }
    }

    public void stop() {
        // Removes every pending post on the main handler, including deliveries queued but not yet
        // run.
        mHandler.removeCallbacksAndMessages(null);
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mListener);
        }
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void geocodeAndDeliver(final Location location) {
        mGeocodeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                deliver(location, geocode(location));
            }
        });
    }

    private void deliver(final Location location, final Address address) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallBack != null) {
                    mCallBack.getLocation(location, address);
                }
            }
        });
    }

    /** 反查地址；没有地理编码服务或查不到时为替代地址 */
    private Address geocode(Location location) {
        if (!Geocoder.isPresent()) {
            return standInAddress(location);
        }
        try {
            List<Address> list = new Geocoder(mContext, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return list == null || list.isEmpty() ? standInAddress(location) : list.get(0);
        } catch (Exception e) {
            return standInAddress(location);
        }
    }

    /** zyb.location.lat / zyb.location.lng 的位置（默认海口市） */
    public static Location standInLocation() {
        Location location = new Location("stand-in");
        // System.getProperty returns the default when the property is unset; a set value that is
        // not a number makes parseDouble throw NumberFormatException.
        location.setLatitude(Double.parseDouble(System.getProperty("zyb.location.lat", "20.0442")));
        location.setLongitude(Double.parseDouble(System.getProperty("zyb.location.lng", "110.1999")));
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private static Address standInAddress(Location location) {
        Address address = new Address(Locale.CHINA);
        // Coordinates come from the given location while the city and address line come from
        // properties, so a real fix whose lookup failed keeps its own coordinates alongside the
        // default place text.
        address.setLatitude(location.getLatitude());
        address.setLongitude(location.getLongitude());
        address.setSubAdminArea(System.getProperty("zyb.location.city", "海口市"));
        address.setAddressLine(0, System.getProperty("zyb.location.address", "海南省海口市"));
        return address;
    }
}
