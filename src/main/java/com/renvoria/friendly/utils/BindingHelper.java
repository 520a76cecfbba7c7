/*
 * Static helpers that bind data to views: a server-relative image path loaded with Glide, a time
 * string formatted by DateUtil.me_time, and a checkbox state.
 */
package com.renvoria.friendly.utils;

import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import chat.xmpp.base.tools.DateUtil;

import com.renvoria.friendly.GlideApp;

/**
 * <p>描述：</p>
 * 重写DataBinding图片绑定关联<br>
 */
public class BindingHelper {

    public static void loadImage(ImageView imageView, String url, Drawable placeholder) {
        // A null or empty url, or one that is exactly Var.APP_DOMAIN, shows the placeholder
        // without any request. Any other url is treated as a path appended to Var.APP_DOMAIN, and
        // the same placeholder is shown if loading fails.
        if (url == null || url.equals("") || url.equals(Var.APP_DOMAIN)) {
            imageView.setImageDrawable(placeholder);
        } else {
            GlideApp.with(imageView.getContext())
                    .load(Var.APP_DOMAIN + url)
                    .error(placeholder).into(imageView);

        }
    }


    public static void dataText(TextView textView, String time) {

        // A null time clears the text instead of reaching the formatter.
        textView.setText(time != null ? DateUtil.me_time(time) : "");
    }

    public static void setChecked(CheckBox checkBox, boolean isChecked) {
        checkBox.setChecked(isChecked);
    }



}
