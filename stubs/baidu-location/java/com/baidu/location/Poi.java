// Stand-in for the Baidu Location SDK (com.baidu.lbsyun:BaiduMapSDK_Location, not served): fixes come
// from Android's LocationManager.
package com.baidu.location;

/** A place near a fix (the stand-in finds none). */
public class Poi {
    private final String mName;

    public Poi(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
