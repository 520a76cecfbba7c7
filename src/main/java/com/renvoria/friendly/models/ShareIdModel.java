package com.renvoria.friendly.models;

/**
 * The share link of a card.
 */
public class ShareIdModel extends BaseModel {
    private String url;

    public String getUrl() {
        return url;
    }
}
