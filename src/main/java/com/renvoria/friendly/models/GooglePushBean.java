package com.renvoria.friendly.models;

/**
 * The chat message payload of a push notification.
 */
public class GooglePushBean {
    private String fromCardId;
    private String toCardId;

    public String getFromCardId() {
        return fromCardId;
    }

    public String getToCardId() {
        return toCardId;
    }
}
