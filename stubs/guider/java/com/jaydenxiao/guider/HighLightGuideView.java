// Stand-in for Guider's HighLightGuideView (com.jaydenxiao:guider 1.0.0, not served).
package com.jaydenxiao.guider;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A dimming overlay over the activity that leaves its target views lit, each with a tip image
 * next to it. A tap removes it.
 */
public class HighLightGuideView extends View {

    /** Shapes of the lit area (setHighLightStyle). */
    private static final int VIEWSTYLE_RECT = 0;
    private static final int VIEWSTYLE_CIRCLE = 1;
    private static final int VIEWSTYLE_OVAL = 2;

    private final Activity mActivity;
    private final List<View> mTargets = new ArrayList<>();
    private final List<Bitmap> mTips = new ArrayList<>();
    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int[] mLocation = new int[2];
    private final int[] mOwnLocation = new int[2];
    private int mStyle = VIEWSTYLE_RECT;

    private HighLightGuideView(Activity activity) {
        super(activity);
        mActivity = activity;
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public static HighLightGuideView builder(Activity activity) {
        return new HighLightGuideView(activity);
    }

    public HighLightGuideView addHighLightGuidView(View target, Bitmap tip) {
        mTargets.add(target);
        mTips.add(tip);
        return this;
    }

    public HighLightGuideView setHighLightStyle(int style) {
        mStyle = style;
        return this;
    }

    public void show() {
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        decor.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(Color.argb(0xB0, 0, 0, 0));
        getLocationInWindow(mOwnLocation);
        float pad = 8 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < mTargets.size(); i++) {
            View target = mTargets.get(i);
            if (target.getWidth() == 0) {
                // Not laid out yet: draw again once it is.
                postInvalidateDelayed(100);
                continue;
            }
            target.getLocationInWindow(mLocation);
            float left = mLocation[0] - mOwnLocation[0];
            float top = mLocation[1] - mOwnLocation[1];
            mRect.set(left - pad, top - pad, left + target.getWidth() + pad, top + target.getHeight() + pad);
            if (mStyle == VIEWSTYLE_CIRCLE) {
                float radius = Math.max(mRect.width(), mRect.height()) / 2;
                canvas.drawCircle(mRect.centerX(), mRect.centerY(), radius, mClearPaint);
                mRect.set(mRect.centerX() - radius, mRect.centerY() - radius,
                        mRect.centerX() + radius, mRect.centerY() + radius);
            } else if (mStyle == VIEWSTYLE_OVAL) {
                canvas.drawOval(mRect, mClearPaint);
            } else {
                canvas.drawRoundRect(mRect, pad, pad, mClearPaint);
            }
            drawTip(canvas, mTips.get(i), pad);
        }
        canvas.restoreToCount(layer);
    }

    /** The tip goes below the lit area, or above it when it does not fit below. */
    private void drawTip(Canvas canvas, Bitmap tip, float pad) {
        if (tip == null) {
            return;
        }
        float x = mRect.centerX() - tip.getWidth() / 2f;
        x = Math.max(0, Math.min(getWidth() - tip.getWidth(), x));
        float y = mRect.bottom + pad;
        if (y + tip.getHeight() > getHeight()) {
            y = mRect.top - pad - tip.getHeight();
        }
        canvas.drawBitmap(tip, x, y, mBitmapPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            ((ViewGroup) getParent()).removeView(this);
        }
        return true;
    }
}
