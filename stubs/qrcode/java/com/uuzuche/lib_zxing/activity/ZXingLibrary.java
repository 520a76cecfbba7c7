// Stand-in for ZXingLibrary (cn.yipianfengye.android:zxing-library 2.2, not served).
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

/** The library's set-up call. */
public class ZXingLibrary {

    private ZXingLibrary() {
    }

    /**
     * The library reads the display size here for its own scan screens; the app scans with
     * cn.bingoogolapple.qrcode.zbar.ZBarView instead, so there is nothing to keep.
     */
    public static void initDisplayOpinion(Context context) {
    }
}
