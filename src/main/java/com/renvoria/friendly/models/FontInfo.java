package com.renvoria.friendly.models;

/**
 * A text rendered as an image by the server.
 */
public class FontInfo extends BaseModel {
    private String image; // Base64 PNG

    public String getImage() {
        return image;
    }
}
