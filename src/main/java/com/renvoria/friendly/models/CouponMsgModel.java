/*
 * Bundles a coupon's id, title, content, image and image size for a chat message. Every field is
 * set once in the constructor and only read afterwards, so a built message cannot be changed.
 */
package com.renvoria.friendly.models;

/**
 * A coupon shared in a chat message (JsonMessage.data).
 */
public class CouponMsgModel {
    private String coupon_id;
    private String title;
    private String content;
    private String image;
    /**
     * width and height are plain ints with no check, so zero or negative values pass through as
     * given.
     */
    private int width;
    private int height;

    public CouponMsgModel(String coupon_id, String title, String content, String image, int width, int height) {
        this.coupon_id = coupon_id;
        this.title = title;
        this.content = content;
        this.image = image;
        this.width = width;
        this.height = height;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
