package com.renvoria.friendly.editComPany.model;

import com.renvoria.friendly.models.BaseModel;

/**
 * Reply to a company page image upload: the URL the image is served from.
 */
public class UploadResult extends BaseModel {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
