/*
 * A RelativeLayout that is its own touch listener and lets the user select, drag and pinch-resize
 * child views placed over a picture. On down it clears the previous selection and hit-tests
 * children from the top with hasView. A hit is highlighted, stored as the text or image selection,
 * and its size value is posted over EventBus; a miss posts a direction event instead. One-finger
 * moves drag the touched view with moveView, kept inside the layout. Two-finger moves on an image
 * child that is not a TextImageView rescale it and keep its height-to-width ratio, which radioMap
 * stores per view hash; up ends the gesture.
 */
package com.renvoria.friendly.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvoria.friendly.R;
import com.renvoria.friendly.models.events.EditCardEvent;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义图片上文字标签布局类，实现对文字的编辑等操作
 */

public class PictureTagLayout extends RelativeLayout implements View.OnTouchListener {
    /**
     * Largest offset in pixels that ACTION_UP checks to tell a tap from a drag.
     */
    private static final int CLICKRANGE = 5;
    private View touchView;
    private TextImageView clickTextView;
    //编辑label
    private CardImageView clickImgView;
    /**
     * Down position and the touched view's left and top at that moment; moveView adds the finger's
     * offset from startX/startY to the view's start position.
     */
    int startX = 0;
    int startY = 0;
    int startTouchViewLeft = 0;
    int startTouchViewTop = 0;
    /**
     * Height-to-width ratio of each image child, keyed by the view's hashCode and filled in by
     * hasView the first time a CardImageView is hit.
     */
    private Map<Integer, Float> radioMap;
    /**
     * moveView divides text positions by this before storing them on the text view's data.
     */
    private float ratio = 1;//图片缩小比例
    //第一次有两个触点时两指的距离
    private float firstDistance;
    /**
     * Set once a two-finger move starts; it blocks one-finger dragging until ACTION_UP.
     */
    private boolean isMultiPoint = false;
    //判断是否是第一次按下双指
    private boolean isFirstRadio = true;
    //缩放时图片的变化矩阵
    Matrix imgMatrix = null;
    //缩放时图片变长（宽）的初始触点上两点间距离
    private float touchRadio;

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public PictureTagLayout(Context context) {
        this(context, null);
    }

    public PictureTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        imgMatrix = new Matrix();
        radioMap = new HashMap<Integer, Float>();
    }

    private void init() {
        this.setOnTouchListener(this);
    }

    public TextImageView getClickTextView() {
        return clickTextView;
    }

    public CardImageView getClickImgView() {
        return clickImgView;
    }

    /**
     * 当图片或文字被选择时赋予该控件，并清除之前选中控件的背景
     */
    public void setClickView(TextImageView clickTextView, CardImageView clickImgView) {
        if (this.clickImgView != null) {
            this.clickImgView.setBackgroundDrawable(null);
            this.clickImgView = null;
        }
        if (this.clickTextView != null) {
            this.clickTextView.setBackgroundDrawable(null);
            this.clickTextView = null;
        }
        this.clickTextView = clickTextView;
        this.clickImgView = clickImgView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // getAction() is compared without masking, so secondary pointer down and up events match
        // none of these cases; two-finger handling runs in ACTION_MOVE.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (event.getPointerCount() > 1) {
                    firstDistance = spacing(event);
                }
                touchView = null;

                /*失去焦点*/
                if (clickTextView != null) {
                    clickTextView.setBackgroundDrawable(null);
                    clickTextView = null;
                }
                if (clickImgView != null) {
                    clickImgView.setBackgroundDrawable(null);
                    clickImgView = null;
                }

                // Position in this layout's coordinates, the same space hasView tests child boxes
                // in.
                startX = (int) event.getX();
                startY = (int) event.getY();
                if (hasView(startX, startY)) {
                    startTouchViewLeft = touchView.getLeft();
                    startTouchViewTop = touchView.getTop();
                } else {
                    //直排
                    EventBus.getDefault().post(new EditCardEvent(EditCardEvent.type_visiable_direction));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Pinching applies only to image children that are not TextImageView, and only
                // while at least two pointers are down.
                if (touchView instanceof ImageView & event.getPointerCount() > 1 & !(touchView instanceof TextImageView)) {
                    // On the first two-finger move the base distance is taken from this event, so
                    // the first scale factor is 1.
                    if (!isMultiPoint) {
                        firstDistance = spacing(event);
                    }
                    isMultiPoint = true;
                    float secondDistance = spacing(event);
                    int left = touchView.getWidth();
                    int top = touchView.getHeight();

                    //传过来的tag上有个倍数，如果这个倍数太大，则把它缩边到最大的比例，即以最长边为比例刚好填满
                    float maxRadio = Math.max(getWidth() * 1.0f / left, getHeight() * 1.0f / top) * 2.0f;
                    // The scale is the finger-distance ratio since the last move, capped at twice
                    // the larger layout-to-view ratio; a 1000x800 layout and a 250x400 view give a
                    // cap of max(4, 2) * 2 = 8.
                    maxRadio = Math.min(maxRadio, secondDistance / firstDistance);
                    // A zero ratio, fingers together, falls back to 1 so the view does not
                    // collapse.
                    if (maxRadio == 0) {
                        maxRadio = 1;
                    }

                    //缩放前后两指中点坐标
                    float prevMidX = (event.getX(0) + event.getX(1)) / 2;
                    float prevMidY = (event.getY(0) + event.getY(1)) / 2;

                    float radio = radioMap.get(touchView.hashCode());
                    // If the view is wider than its ratio allows for its height, the width base is
                    // taken from the height: height 200, ratio 0.5 and width 500 give 400.
                    if ((top < left * radio)) {
                        left = Math.round(top / radio);
                    }

                    // The new width is the base times the scale and the height is that width times
                    // the ratio, which keeps the aspect; the margins center the view on the
                    // fingers' midpoint using the old size.
                    RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(Math.round(left * maxRadio), Math.round(left * maxRadio * radio));
                    imgParams.leftMargin = Math.round(prevMidX - left / 2);
                    imgParams.topMargin = Math.round(prevMidY - top / 2);
                    touchView.setLayoutParams(imgParams);

                    // Resetting the base makes scaling step by step, each move relative to the one
                    // before.
                    firstDistance = spacing(event);
                    return true;

                } else {
                    // 单指移动
                    if (!isMultiPoint) {
                        moveView((int) event.getX(), (int) event.getY());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Ends pinch mode so the next gesture can drag again.
                isMultiPoint = false;
                int offsetX = (int) event.getX() - startX;
                int offsetY = (int) event.getY() - startY;
                if (touchView != null && Math.abs(offsetX) < CLICKRANGE && Math.abs(offsetY) < CLICKRANGE) {
                }
                touchView = null;
                break;
        }

        return true;
    }

    /**
     * Distance between the first two pointers; every call is guarded by a pointer count above one.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Adds a new PictureTagView at a point; on the right half it is shifted left by the fixed tag
     * width (x=400 gives a left margin of 320), and its top is clamped so the fixed tag height
     * stays inside the layout.
     */
    private void addItem(int x, int y) {
        System.out.println("x = " + x + ",y = " + y);
        PictureTagView tv = null;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        if ((double) x > this.getWidth() * 0.5) {
            params.leftMargin = x - PictureTagView.getViewWidth();
            tv = new PictureTagView(this.getContext());
        } else {
            params.leftMargin = x;
            tv = new PictureTagView(this.getContext());
        }


        params.topMargin = y;

        if (params.topMargin < 0) {
            params.topMargin = 0;
        } else if (params.topMargin + PictureTagView.getViewHeight() > this.getHeight()) {
            params.topMargin =
                    this.getHeight() - PictureTagView.getViewHeight();
        }

        this.addView(tv, params);
    }

    /**
     * 移动
     */
    private void moveView(int x, int y) {
        if (touchView == null) {
            return;
        }
        touchView.setBackgroundResource(R.drawable.border_edit);
        RelativeLayout.LayoutParams param = null;

        // Text views keep wrap-content size; image views keep their width and take their height
        // from the stored ratio.
        if (touchView instanceof TextImageView) {
            param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
        } else if (touchView instanceof ImageView) {
            float touchRadio = radioMap.get(touchView.hashCode());
            param = new RelativeLayout.LayoutParams(touchView.getWidth(), Math.round(touchView.getWidth() * touchRadio));
        }
        // The new position is the start position plus the finger offset: start (100,50), down at
        // (10,10) and now at (30,25) give margins (120,65).
        param.leftMargin = x - startX + startTouchViewLeft;
        param.topMargin = y - startY + startTouchViewTop;

        // If the view would leave the layout on an axis, that axis keeps its current position, so
        // dragging stops at the edge.
        if (param.leftMargin < 0 || param.leftMargin + touchView.getWidth() > this.getWidth()) {
            param.leftMargin = touchView.getLeft();
        }
        if (param.topMargin < 0 || param.topMargin + touchView.getHeight() > this.getHeight()) {
            param.topMargin = touchView.getTop();
        }

        // Text views also store their margins, divided by ratio, through getTextTop().
        if (touchView instanceof TextImageView) {
            ((TextImageView) touchView).getTextTop().setTextLeft(param.leftMargin / ratio);
            ((TextImageView) touchView).getTextTop().setTextTop(param.topMargin / ratio);
        }
        touchView.setLayoutParams(param);

        changeWheelSize(0);//停用调整大小
    }


    private boolean hasView(int x, int y) {
        View v = null;
        // The topmost child whose box contains the point wins, searched from the end of the child
        // order. bringToFront then moves it to the end of that order.
        for (int i = this.getChildCount() - 1; i >= 0; i--) {
            v = this.getChildAt(i);
            int vLeft = (int) v.getX();
            int vTop = (int) v.getY();
            int vRight = v.getRight();
            int vBottom = v.getBottom();
            Rect r = new Rect(vLeft, vTop, vRight, vBottom);
            if (r.contains(x, y)) {
                touchView = v;
                touchView.bringToFront();
                // The hit view gets 5px padding and the edit border as a selection highlight.
                touchView.setPadding(5, 5, 5, 5);
                touchView.setBackgroundResource(R.drawable.border_edit);
                if (touchView instanceof TextImageView) {
                    clickTextView = (TextImageView) touchView;
                    // The view's R.id.edit_image_size tag must hold an Integer; its value goes to
                    // the size wheel.
                    changeWheelSize((Integer) touchView.getTag(R.id.edit_image_size));
                } else if (touchView instanceof CardImageView) {
                    clickImgView = (CardImageView) touchView;
                    // The ratio is stored once per view hash, from the view's size when first
                    // selected, so later resizes keep that aspect.
                    if (radioMap.get(touchView.hashCode()) == null || radioMap.get(touchView.hashCode()) == null) {
                        Logger.d(" move radio == " + clickImgView.getHeight() * 1.0f / clickImgView.getWidth());
                        Logger.w("radiomap hashCode " + touchView.hashCode());
                        radioMap.put(touchView.hashCode(), (clickImgView.getHeight() * 1.0f / clickImgView.getWidth()));
                    }
                    changeWheelSize((Integer) touchView.getTag(R.id.edit_image_size));
                }
                return true;
            }
        }
        // A miss clears the touched view.
        touchView = null;
        return false;

    }

    /**
     * 调整关联的Wheel的位置
     */
    private void changeWheelSize(int value) {
        // 向Activity发送EventBus通知，调整即时操作的wheel的大小值
        EventBus.getDefault().post(new EditCardEvent(EditCardEvent.type_update_size, value));
    }
}
