package com.renvoria.friendly.models;

import java.util.List;

/**
 * Reply to an upload: the URLs of the stored images (type 0) or files (type 1).
 */
public class UploadImgModel extends BaseModel {
    private List<String> images;
    private List<String> file;

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<String> getFile() {
        return file;
    }

    public void setFile(List<String> file) {
        this.file = file;
    }
}
