package com.renvoria.friendly.models;

import com.google.gson.Gson;

/**
 * The user's notification settings, kept as JSON in the preferences. Sound and vibration are on
 * until the user turns them off.
 */
public class ConfigSetting {
    private boolean msg_sound = true;
    private boolean msg_vibrate = true;
    private boolean notifyRunBackground;

    public boolean isMsg_sound() {
        return msg_sound;
    }

    public void setMsg_sound(boolean msg_sound) {
        this.msg_sound = msg_sound;
    }

    public boolean isMsg_vibrate() {
        return msg_vibrate;
    }

    public void setMsg_vibrate(boolean msg_vibrate) {
        this.msg_vibrate = msg_vibrate;
    }

    public boolean getNotifyRunBackground() {
        return notifyRunBackground;
    }

    public void setNotifyRunBackground(boolean notifyRunBackground) {
        this.notifyRunBackground = notifyRunBackground;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
