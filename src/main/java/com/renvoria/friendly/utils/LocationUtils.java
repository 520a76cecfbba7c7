/*
 * Helpers around device location: getLocation asks for fine location permission through
 * PermissionUtils and, in permissionOk, prompts the user to open location settings when the GPS
 * provider is off. isOpen, isOpen2 and isGpsEnabled each answer whether GPS is on from a different
 * system source, namely LocationManager, the allowed-provider setting or the location mode.
 * toggleGPS opens the settings screen, and isHadHistoryLocation checks the coordinates stored by
 * PreferencesManager.
 */
package com.renvoria.friendly.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.appcompat.app.AlertDialog;

import com.renvoria.friendly.R;
import com.renvoria.friendly.manager.PreferencesManager;

import java.util.List;

public class LocationUtils {

    public static void getLocation(final Activity activity) {
        // The anonymous subclass supplies the results: the denial callback does nothing, and only
        // the granted callback can show a dialog.
        new PermissionUtils(activity, "android.permission.ACCESS_FINE_LOCATION")
        {
            @Override
            protected void permissionNo(List<String> noPermissions) {

            }

            @Override
            public void permissionOk(List<String> hasPermissions) {

                if (!isOpen(activity)) {
                    // Showing a dialog on a finishing activity can throw a bad-token exception, so
                    // the prompt is skipped then.
                    if (activity != null && !activity.isFinishing()) {
                        // The dialog has only a confirm button; dismissing it leaves GPS off with
                        // no further action.
                        new AlertDialog.Builder(activity)
                                .setMessage("gps open")
                                .setPositiveButton(activity.getString(R.string.prompt_confirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        toggleGPS(activity);
                                    }
                                })
                                .show();
                    }
                }

            }

        };

    }

    public static final boolean isOpen(final Context context)
    {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位
        boolean gps = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        // 通过WLAN或移动网络确定的位置，结果不参与判断
        locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);

        // Only the GPS provider decides the result, so a device located by network alone reports
        // false.
        if (gps)
        {
            return true;
        }

        return false;
    }


    public static boolean isOpen2(final Context context) {
        // This setting holds a comma-separated provider list such as "gps,network", and the
        // lowercase contains check finds gps anywhere in it.
        String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        Log.e("LocationUtils","turnGPSOn: " + locationProviders);

        return locationProviders.toLowerCase().contains("gps");
    }
    /**
     * 开启gps
     */
    public static void toggleGPS(Context context) {
        Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
        // otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            gpsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(gpsIntent);
    }

    /**
     * 判断GPS定位是否可用
     */
    public static boolean isGpsEnabled(Context context) {
        int locationMode = 0;
        String locationProviders;

        // From KitKat the single location mode setting is read instead of the provider list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                // A missing setting is treated as GPS off.
                return false;
            }
            /*
             *  0   LOCATION_MODE_OFF - Location access is disabled.
             *  1   LOCATION_MODE_SENSORS_ONLY - Network Location Provider disabled, but GPS and other sensors enabled.
             *  2   LOCATION_MODE_BATTERY_SAVING, GPS disabled.
             *  3   LOCATION_MODE_HIGH_ACCURACY, All location providers are enabled.
             */
            return locationMode == Settings.Secure.LOCATION_MODE_SENSORS_ONLY || locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;

        } else {
            locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // A null or empty provider list means no provider is allowed.
            if (TextUtils.isEmpty(locationProviders)) {
                return false;
            }

            return locationProviders.contains(LocationManager.GPS_PROVIDER);
        }
    }

    /**
     * 是否有过历史定位
     */
    public static boolean isHadHistoryLocation(Context context) {
        Pair<Double, Double> latlon = PreferencesManager.getInstance(context).getLatLng();
        // Both coordinates must be nonzero, so a saved point on the equator or prime meridian,
        // such as (0.0, 103.8), counts as no history, just like the unset (0, 0).
        return latlon.first != 0 && latlon.second != 0;
    }
}
