package com.renvoria.friendly.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The recognised card picture: scale(rect) zooms so that a rectangle of the picture (in its own
 * pixels) fills the view's width, centred; reset() shows the whole picture again.
 */
public class PinchImageView extends AppCompatImageView {

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void scale(Rect rect) {
        Drawable d = getDrawable();
        if (d == null || rect.width() <= 0 || rect.height() <= 0 || getWidth() == 0) return;
        float s = Math.min(getWidth() * 1f / rect.width(), getHeight() * 1f / rect.height());
        Matrix m = new Matrix();
        m.postScale(s, s);
        RectF r = new RectF(rect);
        m.mapRect(r);
        m.postTranslate(getWidth() / 2f - r.centerX(), getHeight() / 2f - r.centerY());
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(m);
    }

    public void reset() {
        setImageMatrix(new Matrix());
        setScaleType(ScaleType.FIT_CENTER);
    }
}
