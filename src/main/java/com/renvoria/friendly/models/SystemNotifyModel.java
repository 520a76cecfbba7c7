/*
 * Holds a notification's title, its subtitle, one imageURL and a separate list of images, plus a
 * link, all read-only. Because imageURL is kept apart from images, a reader must decide which one
 * to show.
 */
package com.renvoria.friendly.models;

import java.util.List;

/**
 * A system notification (JsonMessage.data of a message from admin).
 */
public class SystemNotifyModel {
    private String title;
    private String subTitle;
    private String imageURL;
    private List<ImagesBean> images;
    private String jumpTo; // a URL opened on tap

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImageURL() {
        return imageURL;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public String getJumpTo() {
        return jumpTo;
    }

    public static class ImagesBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
