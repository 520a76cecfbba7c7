package com.renvoria.friendly.models.events;

/**
 * Asks MainActivity to send the push token to the XMPP server: type 1 sends an empty token
 * (signing out), any other type the stored one.
 */
public class GoogleTokenEvent {
    private int type;

    public GoogleTokenEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
