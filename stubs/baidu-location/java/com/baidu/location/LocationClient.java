// Stand-in for the Baidu Location SDK (com.baidu.lbsyun:BaiduMapSDK_Location, not served): fixes come
// from Android's LocationManager.
package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Between start() and stop(), hands each fix of the providers the option asks for (GPS and/or
 * network) to the registered listeners on the main thread: a fix under two minutes old at once,
 * then new ones every scan span (one fix only for a span under 1000 ms). Failures (no permission,
 * no provider on, no fix within 15 s) come as TypeServerError.
 */
public class LocationClient {

    private static final long MAX_LAST_FIX_AGE = 2 * 60 * 1000;
    private static final long FIX_TIMEOUT = 15 * 1000;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;
    private boolean mGotFix;

    private final LocationListener mProviderListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onFix(location);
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

    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            if (mStarted && !mGotFix) {
                deliver(BDLocation.failure("No fix from the location providers"));
            }
        }
    };

    public LocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mGotFix = false;
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>();
        boolean fine = granted(Manifest.permission.ACCESS_FINE_LOCATION);
        boolean coarse = fine || granted(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (mOption.mode != LocationClientOption.LocationMode.Battery_Saving && mOption.openGps && fine) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (mOption.mode != LocationClientOption.LocationMode.Device_Sensors && coarse) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        List<String> enabled = new ArrayList<>();
        for (String provider : providers) {
            if (manager != null && manager.isProviderEnabled(provider)) {
                enabled.add(provider);
            }
        }
        if (enabled.isEmpty()) {
            final String why = coarse ? "No location provider is on" : "No location permission";
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mStarted) {
                        deliver(BDLocation.failure(why));
                    }
                }
            });
            return;
        }
        Location last = null;
        try {
            for (String provider : enabled) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (last == null || fix.getTime() > last.getTime())) {
                    last = fix;
                }
            }
            for (String provider : enabled) {
                manager.requestLocationUpdates(provider, Math.max(1000, mOption.scanSpan), 0,
                        mProviderListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            stopUpdates();
            deliver(BDLocation.failure("No location permission"));
            return;
        }
        if (last != null && System.currentTimeMillis() - last.getTime() < MAX_LAST_FIX_AGE) {
            final Location fix = last;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onFix(fix);
                }
            });
        }
        mHandler.postDelayed(mTimeout, FIX_TIMEOUT);
    }

    public void stop() {
        mStarted = false;
        stopUpdates();
    }

    private void stopUpdates() {
        mHandler.removeCallbacks(mTimeout);
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(mProviderListener);
        }
    }

    private void onFix(Location location) {
        if (!mStarted || (mOption.filterSimulatedGps && location.isFromMockProvider())) {
            return;
        }
        mGotFix = true;
        if (mOption.scanSpan < 1000) {
            stopUpdates();
        }
        deliver(BDLocation.from(location));
    }

    private void deliver(BDLocation location) {
        for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
            listener.onReceiveLocation(location);
        }
    }

    private boolean granted(String permission) {
        return mContext.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
