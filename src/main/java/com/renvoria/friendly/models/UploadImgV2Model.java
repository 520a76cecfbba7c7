package com.renvoria.friendly.models;

/**
 * Reply to an upload: the URL of the stored image.
 */
public class UploadImgV2Model extends BaseModel {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
