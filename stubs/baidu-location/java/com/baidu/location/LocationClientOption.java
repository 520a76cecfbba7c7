// Stand-in for the Baidu Location SDK (com.baidu.lbsyun:BaiduMapSDK_Location, not served): fixes come
// from Android's LocationManager.
package com.baidu.location;

/**
 * What a LocationClient asks for. The stand-in uses the mode, the GPS switch, the scan span and
 * the simulated-GPS filter; the other setters have nothing to set in it.
 */
public class LocationClientOption {

    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    LocationMode mode = LocationMode.Hight_Accuracy;
    int scanSpan;
    boolean openGps;
    boolean filterSimulatedGps;

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    /** Android's fixes are WGS84 whatever is asked. */
    public void setCoorType(String coorType) {
    }

    /** Ms between fixes; below 1000 only one fix is given. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationNotify(boolean locationNotify) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
    }

    public void setWifiCacheTimeOut(int wifiCacheTimeOut) {
    }

    /** True drops fixes from mock location providers. */
    public void setEnableSimulateGps(boolean enableSimulateGps) {
        this.filterSimulatedGps = enableSimulateGps;
    }
}
