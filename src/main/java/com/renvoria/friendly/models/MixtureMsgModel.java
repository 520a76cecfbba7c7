/*
 * Holds an ad message as a title, a body text and an ordered list of images, each with its own URL
 * and size. Every field has a setter, so the object can be built by hand or filled field by field.
 */
package com.renvoria.friendly.models;

import java.util.List;

/**
 * An ad message: title, text and images (sent as JSON in the message data).
 */
public class MixtureMsgModel {
    private String title;
    private String content;
    private List<ImagesBean> images;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    /**
     * width and height are ints that default to 0, so an image whose size was never set reads as 0
     * by 0; a caller computing an aspect ratio as height over width must guard against that zero.
     */
    public static class ImagesBean {
        private String url;
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
