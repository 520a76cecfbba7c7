package com.renvoria.friendly.models.events;

/**
 * Posted sticky by App while it starts: 1 after the first delay, 2 when the background setup is
 * done, 3 when both are done by the time of the first.
 */
public class AppLoadingFinish {
    private int type;

    public AppLoadingFinish(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
