package com.renvoria.friendly.utils;

import com.orhanobut.logger.Logger;

public class LogUtils {
    private static final String TAG = "friendly";
    public static boolean isDebug = true;

    /**
     * Send an ERROR log message.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param debugInfo The value you would like logged.
     */
    public static void e(String tag, Object debugInfo) {
        if (isDebug)
            Logger.t(tag).e("%s", debugInfo);
    }

    public static void e(Object debugInfo) {
        e(TAG, debugInfo);
    }

    /**
     * Send a WARNING log message.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param debugInfo The value you would like logged.
     */
    public static void w(String tag, Object debugInfo) {
        if (isDebug)
            Logger.t(tag).w("%s", debugInfo);
    }

    public static void w(Object debugInfo) {
        w(TAG, debugInfo);
    }

    /**
     * Send a DEBUG log message.
     * @param message The message you would like logged.
     */
    public static void d(String message) {
        if (isDebug)
            Logger.d(message);
    }


    /**
     * Send an INFO log message.
     * @param message The message you would like logged.
     */
    public static void i(String message) {
        if (isDebug)
            Logger.i(message);
    }
}
