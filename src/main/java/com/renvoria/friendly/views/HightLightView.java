/*
 * Builds a TextView that is never attached to a window and renders it into a bitmap by measuring,
 * laying out and drawing it by hand. The constructor fixes the look, and each getBitmap call
 * renders afresh.
 */
package com.renvoria.friendly.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Guide text of the highlight guide (HighLightGuideView), drawn as a bitmap: white text, at most
 * 4/5 of the screen wide.
 */
public class HightLightView extends TextView {

    public HightLightView(Context context, int textResId) {
        super(context);
        setText(textResId);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setGravity(Gravity.CENTER);
        // 12 dp of padding on every side, converted to pixels with the screen density.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    public Bitmap getBitmap() {
        int maxWidth = getResources().getDisplayMetrics().widthPixels * 4 / 5;
        // AT_MOST lets short text stay narrow while long text wraps at maxWidth, and the
        // UNSPECIFIED height lets it take as many lines as it needs.
        measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // At least one pixel each way, because createBitmap rejects a zero width or height.
        int width = Math.max(1, getMeasuredWidth());
        int height = Math.max(1, getMeasuredHeight());
        // Layout must come before draw, or the view has no bounds to draw into.
        layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
