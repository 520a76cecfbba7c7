// Stand-in for the SinVoice sound-modem library (native libsinvoice, not available): plain Java.
package com.draroro.sinvoice;

import android.util.Log;

/** The library's debug log. */
public final class LogHelper {

    private LogHelper() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
