package com.renvoria.friendly.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renvoria.friendly.R;

import java.io.File;

/**
 * Image loading through Glide. Paths may be full URLs, paths on the app server (relative to
 * Var.APP_DOMAIN) or files on the device.
 */
public class ImageLoadHelper {

    private static ImageLoadHelper singleton;

    public static synchronized ImageLoadHelper getSingleton() {
        if (singleton == null) {
            singleton = new ImageLoadHelper();
        }
        return singleton;
    }

    /**
     * Full address of an image: URLs and device paths stay as they are, server paths get
     * Var.APP_DOMAIN in front ("/a.jpg" gives APP_DOMAIN + "/a.jpg"); "" for no path.
     */
    public String getCompleteUrl(String url) {
        if (TextUtils.isEmpty(url)) return "";
        if (url.contains("://") || FileUtils.isLocalPath(url)) return url;
        return Var.APP_DOMAIN + (url.startsWith("/") ? url : "/" + url);
    }

    public void loadImageDefault(Context context, ImageView imageView, String url) {
        loadImageDefault(context, imageView, url, R.mipmap.icon_empty_photo);
    }

    public void loadImageDefault(Context context, ImageView imageView, String url, int placeholder) {
        load(context, imageView, url, new RequestOptions().placeholder(placeholder).error(placeholder));
    }

    /**
     * Shows the placeholder at once, also when the url is empty or fails, without fading in.
     */
    public void loadImagePlaceholder(Context context, ImageView imageView, String url, int placeholder) {
        load(context, imageView, url, new RequestOptions().placeholder(placeholder).error(placeholder).dontAnimate());
    }

    public void loadImage(Context context, ImageView imageView, String url, int placeholder) {
        load(context, imageView, url, new RequestOptions().placeholder(placeholder).error(placeholder));
    }

    public void loadImageCard(Context context, ImageView imageView, String url) {
        loadImagePlaceholder(context, imageView, url, R.mipmap.ic_loading_card);
    }

    public void loadImageAvatar(Context context, ImageView imageView, String url) {
        loadImageDefault(context, imageView, url, R.mipmap.ic_default_head);
    }

    public void loadCircleAvatar(Context context, ImageView imageView, String url) {
        load(context, imageView, url, new RequestOptions().circleCrop()
                .placeholder(R.mipmap.ic_default_head).error(R.mipmap.ic_default_head));
    }

    /**
     * Loads a file on the device.
     */
    public void loadImageByPath(Context context, ImageView imageView, String path) {
        if (!canLoad(context)) return;
        Glide.with(context).load(TextUtils.isEmpty(path) ? null : new File(path))
                .apply(new RequestOptions().placeholder(R.mipmap.icon_empty_photo).error(R.mipmap.icon_empty_photo))
                .into(imageView);
    }

    /**
     * Loads a device file or a server image, whichever the path is.
     */
    public void loadImageByPathCompat(Context context, ImageView imageView, String url) {
        loadImageDefault(context, imageView, url, R.mipmap.icon_empty_photo);
    }

    /**
     * Sets the loaded image as the view's background.
     */
    public void loadBackgroundDrawable(Context context, final View view, String url) {
        if (!canLoad(context)) return;
        Glide.with(context).load(getCompleteUrl(url)).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }
        });
    }

    private void load(Context context, ImageView imageView, String url, RequestOptions options) {
        if (!canLoad(context) || imageView == null) return;
        String address = getCompleteUrl(url);
        RequestBuilder<Drawable> builder = Glide.with(context).load(TextUtils.isEmpty(address) ? null : address);
        builder.apply(options).into(imageView);
    }

    /**
     * Glide refuses loads for a destroyed activity; such late loads are skipped.
     */
    private boolean canLoad(Context context) {
        if (context == null) return false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }
}
