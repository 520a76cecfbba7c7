package com.renvoria.friendly.models;

import android.graphics.Bitmap;

import java.util.List;

/**
 * The logos offered in the card editor.
 */
public class DefaultImg extends BaseModel {
    private List<DefaultImgData> list;

    public List<DefaultImgData> getList() {
        return list;
    }

    public static class DefaultImgData {
        private String url; // relative to Var.APP_DOMAIN
        private transient Bitmap bitmap; // local: the loaded, scaled image

        public String getUrl() {
            return url;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }
}
