/*
 * An ImageView that carries two extra values, an ImgTop and an image URL string, through plain
 * accessors that do not affect drawing.
 */
package com.renvoria.friendly.views;

import android.content.Context;
import android.widget.ImageView;

import com.renvoria.friendly.models.ImgTop;

public class CardImageView extends ImageView {
    private ImgTop imgTop;
    private String imgUrl;

    public ImgTop getImgTop() {
        return imgTop;
    }

    public void setImgTop(ImgTop imgTop) {
        this.imgTop = imgTop;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public CardImageView(Context context) {
        super(context);
    }
}
