package com.renvoria.friendly.utils;

import android.content.Context;
import android.content.Intent;

import com.renvoria.friendly.activity.WelcomeActivity;

public class RestartAPPTool {

    /**
     * Starts the app again from its launcher screen in a fresh task, closing every screen of the
     * current one.
     */
    public static void restartAPPLite(Context context) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
