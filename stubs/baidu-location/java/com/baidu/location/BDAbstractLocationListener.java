// Stand-in for the Baidu Location SDK (com.baidu.lbsyun:BaiduMapSDK_Location, not served): fixes come
// from Android's LocationManager.
package com.baidu.location;

/** Receives the fixes of a LocationClient on the main thread. */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
