/*
 * Draws a white outlined circle holding a semi-transparent filled pie whose sweep is the progress
 * share of 360 degrees. onMeasure takes the circle radius from the smaller side, makes the pie
 * radius a fixed gap smaller and builds the pie's bounding square; onDraw uses these values. The
 * progress setters only store values and invalidate.
 */
package com.renvoria.friendly.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 进度条：类似微信发朋友圈图片时，图片上显示发生成功的进度条
 */

public class ProgressView extends View {
    private int maxProgress = 100;
    private int currentProgress = 0;
    private int cx, cy;
    private int circleRadius;
    private int arcRadius;//扇形半径
    private int gap = 5;//扇形半径比外圆的边短的距离
    Paint circlePaint;
    Paint arcPaint;
    RectF rf;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(dp2px(1));

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(Color.WHITE);
        arcPaint.setStyle(Paint.Style.FILL);
        // Alpha 136 of 255, roughly half opaque.
        arcPaint.setAlpha(136);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        //取较小的值为直径
        if (w > h) {
            circleRadius = h / 2;
        } else {
            circleRadius = w / 2 - dp2px(1);
        }
        arcRadius = circleRadius - gap;
        cx = w / 2;
        cy = h / 2;

        // Square that bounds the pie, centered on the view.
        rf = new RectF(cx - arcRadius, cy - arcRadius, cx + arcRadius,
                cy + arcRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(cx, cy, circleRadius, circlePaint);//画出边界

        // Progress 25 of 100 gives 90 degrees, drawn clockwise from the 3 o'clock position with
        // the center included, which makes a pie slice.
        float sweepAngle=currentProgress*360.0f/maxProgress;

        canvas.drawArc(rf,0,sweepAngle,true,arcPaint);
    }

    public void setProgress(int progress) {
        // Stored as given, with no clamping to maxProgress.
        currentProgress = progress;
        invalidate();
    }

    public void setMaxProgress(int max) {
        maxProgress = max;
        invalidate();
    }

    public int getProgress() {
        return currentProgress;
    }

    public int getMax() {
        return maxProgress;
    }

    //把dp转换成px
    private int dp2px(int dp) {
        // Converts by display density and truncates to int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
