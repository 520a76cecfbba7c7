/*
 * Describes one image placed on a card design: what kind it is, where it comes from and the
 * rectangle it takes up. All of these are mutable fields with matching getters and setters, and
 * nothing checks one field against another.
 */
package com.renvoria.friendly.models;

/**
 * An image on a card design, with its place and size.
 */
public class ImgTop {
    /**
     * Only the values 1 and 2 are named; the setter does no range check, so any other int,
     * including the default 0, is stored as given.
     */
    private int type; // 1 image of the layout, 2 new background
    private String imageType; // e.g. "avatar", "systemLogo"
    private String imageName;
    private String baseCode; // a new image as Base64
    /**
     * Left, top, width and height are floats with no unit fixed here, so the code that writes them
     * and the code that draws them must agree on one; with imageLeft 10 and imageWidth 50 the
     * right edge is at 60.
     */
    private float imageLeft;
    private float imageTop;
    private float imageWidth;
    private float imageHeight;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getBaseCode() {
        return baseCode;
    }

    public void setBaseCode(String baseCode) {
        this.baseCode = baseCode;
    }

    public float getImageLeft() {
        return imageLeft;
    }

    public void setImageLeft(float imageLeft) {
        this.imageLeft = imageLeft;
    }

    public float getImageTop() {
        return imageTop;
    }

    public void setImageTop(float imageTop) {
        this.imageTop = imageTop;
    }

    public float getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(float imageWidth) {
        this.imageWidth = imageWidth;
    }

    public float getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(float imageHeight) {
        this.imageHeight = imageHeight;
    }
}
