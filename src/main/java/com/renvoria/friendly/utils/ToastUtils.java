/*
 * Shows short toasts through one shared Toast. The Toast is created on the first call and
 * afterwards reused by changing its text, so a new message replaces the current one instead of
 * queuing behind it. Both overloads fall back to the application context when init was not called,
 * and both use oldMsg to choose between re-showing the current text and replacing it.
 */
package com.renvoria.friendly.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvoria.friendly.activity.App;

public class ToastUtils {
    /**
     * Built with whichever context is current on the first call and reused for every later
     * message.
     */
    private static Toast toast;

    private static String oldMsg;

    private static long oneTime = 0;
    private static long twoTime = 0;

    static Context mContext;

    public static void init(Context mContext) {
        ToastUtils.mContext = mContext;
    }

    public static void showToast(String msg) {
        // Null or empty text shows nothing and leaves the timing fields unchanged.
        if (TextUtils.isEmpty(msg))
            return;
        mContext = mContext == null ? App.getAppContext() : mContext;
        if (toast == null) {
            toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
            toast.show();
            oneTime = System.currentTimeMillis();
        } else {
            twoTime = System.currentTimeMillis();
            // A repeat of the stored text only re-shows the toast; a different text is stored and
            // set first. oldMsg is not set when the Toast is created, so the first repeat of that
            // text goes through the replace branch.
            if (!TextUtils.isEmpty(oldMsg) && msg.equals(oldMsg)) {
                if (twoTime - oneTime > 0) {
                    toast.show();
                }
            } else {
                oldMsg = msg;
                toast.setText(msg);
                toast.show();
            }
        }
        oneTime = twoTime;
    }

    public static void showToast(int message) {
        mContext = mContext == null ? App.getAppContext() : mContext;
        if (toast == null) {
            toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
            toast.show();
            oneTime = System.currentTimeMillis();
        } else {
            twoTime = System.currentTimeMillis();
            // The resource overload compares the resolved string, so a String call and a resource
            // call with the same text count as a repeat.
            if (!TextUtils.isEmpty(oldMsg) && mContext.getString(message).equals(oldMsg)) {
                if (twoTime - oneTime > 0) {
                    toast.show();
                }
            } else {
                oldMsg = mContext.getString(message);
                toast.setText(message);
                toast.show();
            }
        }
        oneTime = twoTime;
    }
}
