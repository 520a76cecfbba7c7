/*
 * Holds the error code, the message and a data object that carries only the url. data stays null
 * when never set, so check it before reading url.
 */
package com.renvoria.friendly.models;

/**
 * Reply of the shop to an image upload.
 */
public class ShopUploadImageModel {
    private int error;
    private String message;
    private DataBean data;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
