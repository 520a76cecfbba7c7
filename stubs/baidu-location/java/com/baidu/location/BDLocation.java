// Stand-in for the Baidu Location SDK (com.baidu.lbsyun:BaiduMapSDK_Location, not served): fixes come
// from Android's LocationManager.
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A fix, or a failure told by its type. Address, city, POI and operator data come from Baidu's
 * servers and stay empty here.
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private static final int GPS_ACCURACY_UNKNOWN = 0;
    private static final int GPS_ACCURACY_GOOD = 1;
    private static final int GPS_ACCURACY_MID = 2;
    private static final int GPS_ACCURACY_BAD = 3;
    private static final int USER_INDOOR_UNKNOWN = -1;

    private int mLocType;
    private String mLocTypeDescription;
    private double mLatitude = Double.MIN_VALUE;
    private double mLongitude = Double.MIN_VALUE;
    private float mRadius;
    private boolean mHasAltitude;
    private double mAltitude = Double.MIN_VALUE;
    private float mSpeed;
    private float mDirection = -1;
    private int mSatelliteNumber = -1;
    private String mTime;

    static BDLocation failure(String description) {
        BDLocation location = new BDLocation();
        location.mLocType = TypeServerError;
        location.mLocTypeDescription = description;
        location.mTime = format(System.currentTimeMillis());
        return location;
    }

    static BDLocation from(Location fix) {
        BDLocation location = new BDLocation();
        boolean gps = LocationManager.GPS_PROVIDER.equals(fix.getProvider());
        location.mLocType = gps ? TypeGpsLocation : TypeNetWorkLocation;
        location.mLocTypeDescription = gps ? "GPS location" : "Network location";
        location.mLatitude = fix.getLatitude();
        location.mLongitude = fix.getLongitude();
        location.mRadius = fix.getAccuracy();
        location.mHasAltitude = fix.hasAltitude();
        if (fix.hasAltitude()) {
            location.mAltitude = fix.getAltitude();
        }
        // m/s to km/h, the SDK's unit.
        location.mSpeed = fix.getSpeed() * 3.6f;
        if (fix.hasBearing()) {
            location.mDirection = fix.getBearing();
        }
        if (fix.getExtras() != null && fix.getExtras().containsKey("satellites")) {
            location.mSatelliteNumber = fix.getExtras().getInt("satellites");
        }
        location.mTime = format(fix.getTime());
        return location;
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    public int getLocType() {
        return mLocType;
    }

    public String getLocTypeDescription() {
        return mLocTypeDescription;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public float getRadius() {
        return mRadius;
    }

    public boolean hasAltitude() {
        return mHasAltitude;
    }

    public double getAltitude() {
        return mAltitude;
    }

    /** Km/h. */
    public float getSpeed() {
        return mSpeed;
    }

    /** Degrees from north, -1 when unknown. */
    public float getDirection() {
        return mDirection;
    }

    public int getSatelliteNumber() {
        return mSatelliteNumber;
    }

    /** From the accuracy radius of a GPS fix: under 20 m good, under 100 m mid, else bad. */
    public int getGpsAccuracyStatus() {
        if (mLocType != TypeGpsLocation) {
            return GPS_ACCURACY_UNKNOWN;
        }
        return mRadius < 20 ? GPS_ACCURACY_GOOD : mRadius < 100 ? GPS_ACCURACY_MID : GPS_ACCURACY_BAD;
    }

    public String getTime() {
        return mTime;
    }

    public int getUserIndoorState() {
        // Fixed at unknown (-1) in this stub, whatever the fix; the Baidu SDK can also report a
        // fix as indoor or outdoor.
        return USER_INDOOR_UNKNOWN;
    }

    public String getCountryCode() {
        return null;
    }

    public String getCountry() {
        return null;
    }

    public String getCityCode() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getDistrict() {
        return null;
    }

    public String getStreet() {
        return null;
    }

    public String getAddrStr() {
        return null;
    }

    public String getLocationDescribe() {
        return null;
    }

    public List<Poi> getPoiList() {
        return new ArrayList<>();
    }

    /** 0: operator unknown. */
    public int getOperators() {
        return 0;
    }
}
