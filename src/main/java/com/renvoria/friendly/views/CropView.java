/*
 * Draws a centred crop frame of a fixed aspect ratio: the four rectangles around it are filled
 * with the mask colour and its corners get four drawables. onMeasure stores the size and
 * setCalcRatio turns that size and ratioX:ratioY into middleRect and the surrounding rects, which
 * onDraw only reads. setFixRatio changes the ratio and recalculates at once, and getCropRect
 * exposes the frame.
 */
package com.renvoria.friendly.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.renvoria.friendly.R;

public class CropView extends View {

    private Paint cropMaskPaint;

    private int ratioX = 10;
    private int ratioY = 6;
    private int measureedWidth;
    private int measureedHeight;

    private int frameWidth, frameHeight;

    /**
     * Allocated in each constructor so setCalcRatio can fill them in place.
     */
    private Rect topRect, bottomRect, leftRect, rightRect, middleRect;

    private Drawable frame_left_top, frame_top_right, frame_left_bottom, frame_right_bottom;


    private void init() {
        int maskColor = getResources().getColor(R.color.crop_mask);
        cropMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cropMaskPaint.setColor(maskColor);

        frame_left_top = getResources().getDrawable(R.drawable.frame_left_top);
        frame_top_right = getResources().getDrawable(R.drawable.frame_top_right);
        frame_left_bottom = getResources().getDrawable(R.drawable.frame_left_bottom);
        frame_right_bottom = getResources().getDrawable(R.drawable.frame_right_bottom);
    }

    public CropView(Context context) {
        super(context);
        init();
        topRect = new Rect();
        bottomRect = new Rect();
        rightRect = new Rect();
        leftRect = new Rect();
        middleRect = new Rect();
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        topRect = new Rect();
        bottomRect = new Rect();
        rightRect = new Rect();
        leftRect = new Rect();
        middleRect = new Rect();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec sizes rather than getMeasuredWidth and recomputes the frame on every
        // measure pass.
        measureedWidth = MeasureSpec.getSize(widthMeasureSpec);
        measureedHeight = MeasureSpec.getSize(heightMeasureSpec);

        setCalcRatio();
    }

    @Override
    public void onDraw(Canvas canvas) {


        //绘制上下左右 遮罩区域
        canvas.drawRect(leftRect, cropMaskPaint);
        canvas.drawRect(topRect, cropMaskPaint);
        canvas.drawRect(rightRect, cropMaskPaint);
        canvas.drawRect(bottomRect, cropMaskPaint);

        //绘制边框角
        int frame_w = 100;
        int frame_y = 100;

        frame_left_top.setBounds(middleRect.left, middleRect.top, middleRect.left + frame_w, middleRect.top + frame_y);
        frame_left_top.draw(canvas);

        frame_top_right.setBounds(middleRect.right - frame_w, middleRect.top, middleRect.right, middleRect.top + frame_y);
        frame_top_right.draw(canvas);

        frame_left_bottom.setBounds(middleRect.left, middleRect.bottom - frame_y, middleRect.left + frame_w, middleRect.bottom);
        frame_left_bottom.draw(canvas);

        frame_right_bottom.setBounds(middleRect.right - frame_w, middleRect.bottom - frame_y, middleRect.right, middleRect.bottom);
        frame_right_bottom.draw(canvas);

    }

    public void setFixRatio(int x, int y) {
        this.ratioX = x;
        this.ratioY = y;
        // Before the first measure both sizes are 0, so every rect is empty until onMeasure
        // recalculates with this ratio.
        setCalcRatio();
        invalidate();
    }

    public void setCalcRatio() {

        // A wider-than-tall ratio on a portrait view takes width as 95% of the view, and height
        // follows. For example, 10:6 on 1000x1500 gives frameWidth = 1000 - 50 = 950 and
        // frameHeight = 950 * 0.6 = 570.
        if (ratioX > ratioY) {
            float ratio = (float) ratioY / ratioX;
            if (measureedWidth < measureedHeight) {
                frameWidth = measureedWidth - measureedWidth / 20;
                frameHeight = (int) (frameWidth * ratio);
            } else {
                // Otherwise height is 95% of the view height scaled by the ratio, and width is
                // recovered by dividing by it.
                frameHeight = (int) ((measureedHeight - measureedHeight / 20) * ratio);
                frameWidth = (int) (frameHeight / ratio);
            }
        } else {
            // For a tall or square ratio both sub-branches are the same: height is 95% of the view
            // and width is height times x/y.
            float ratio = (float) ratioX / ratioY;
            if (measureedWidth > measureedHeight) {
                frameHeight = measureedHeight - measureedHeight / 20;
                frameWidth = (int) (frameHeight * ratio);
            } else {
                frameHeight = measureedHeight - measureedHeight / 20;
                frameWidth = (int) (frameHeight * ratio);
            }
        }

        // Centres the frame; 950x570 inside 1000x1500 gives left 25, top 465, right 975, bottom
        // 1035.
        middleRect.set((measureedWidth - frameWidth) / 2, (measureedHeight - frameHeight) / 2, (measureedWidth - frameWidth) / 2 + frameWidth, (measureedHeight - frameHeight) / 2 + frameHeight);

        // Top and bottom masks span the full width while left and right cover only the frame's
        // band, so the four never overlap.
        leftRect.set(0, middleRect.top, middleRect.left, middleRect.bottom);
        topRect.set(0, 0, measureedWidth, middleRect.top);
        rightRect.set(middleRect.right, middleRect.top, measureedWidth, middleRect.bottom);
        bottomRect.set(0, middleRect.bottom, measureedWidth, measureedHeight);

    }

    /**
     * Returns the live rect, which later setCalcRatio calls overwrite in place.
     */
    public Rect getCropRect() {
        return middleRect;
    }
}
