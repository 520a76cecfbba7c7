// Stand-in for SlantedTextView (com.haozhang.libary:slantedtextview, not served).
package com.haozhang.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** A slanted band across the top-right corner with text along it. */
public class SlantedTextView extends View {

    private final Paint mBandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private String mText = "";

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only View receives attrs here, unlike the library, which reads its own slanted attributes
     * (colors, text, text size, length, mode) from them; this stub fixes the color, corner and
     * size.
     */
    public SlantedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBandPaint.setColor(Color.parseColor("#FF4081"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        float d = Math.min(w, getHeight()) / 3f;
        if (d <= 0) {
            return;
        }
        // The band lies between the diagonals through (w - 2d, 0)-(w, 2d) and (w - d, 0)-(w, d).
        mPath.reset();
        mPath.moveTo(w - 2 * d, 0);
        mPath.lineTo(w - d, 0);
        mPath.lineTo(w, d);
        mPath.lineTo(w, 2 * d);
        mPath.close();
        canvas.drawPath(mPath, mBandPaint);

        float thickness = d / (float) Math.sqrt(2);
        mTextPaint.setTextSize(thickness * 0.6f);
        float cx = w - 0.75f * d;
        float cy = 0.75f * d;
        canvas.save();
        canvas.rotate(45, cx, cy);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        canvas.drawText(mText, cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
        canvas.restore();
    }
}
