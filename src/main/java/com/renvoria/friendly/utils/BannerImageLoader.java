/*
 * Supplies the views for a banner widget: createImageView inflates the banner_image layout, and
 * displayImage fills that layout's imgView. A String path is loaded as an image address with a
 * loading-card placeholder, and an Integer path is set as a drawable resource.
 */
package com.renvoria.friendly.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.renvoria.friendly.R;
import com.youth.banner.loader.ImageLoaderInterface;

public class BannerImageLoader implements ImageLoaderInterface {
    @Override
    public void displayImage(Context context, Object path, View view) {
        ImageView imageView = view.findViewById(R.id.imgView);
        if (path instanceof String) {
            ImageLoadHelper.getSingleton().loadImageDefault(context, imageView, path.toString(), R.mipmap.ic_loading_card);
        } else {
            // Every path that is not a String is cast to Integer, so any other type throws
            // ClassCastException here.
            imageView.setImageResource((Integer) path);
        }
    }

    @Override
    public View createImageView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.banner_image, null);
    }
}
