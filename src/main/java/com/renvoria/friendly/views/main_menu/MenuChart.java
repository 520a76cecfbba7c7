/*
 * Draws a ring of slices whose sweeps are split in proportion to each PieData weight, with both
 * radii scaled by mProgress. A ValueAnimator moves mProgress between 0 (hidden, GONE) and 1 (fully
 * open). Touches from onTouchEvent, or passed in by another view, are mapped back to a slice by
 * findSlice using the same start angle, span and weights as onDraw. Slice icons are decoded on
 * first use and cached per resource id at the size the full radii need.
 */
package com.renvoria.friendly.views.main_menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Pie menu of the exchange button: slices (PieData) share pieShowAngle degrees from startAngle
 * (180 and 180 give the upper half circle), each with its colour, icon and label, around a
 * centre image. It grows open with showStartAnim and shrinks away with showEndAnim. Lifting the
 * finger on a slice reports the slice's index to OnMenuSeletedListener and closes the menu.
 */
public class MenuChart extends View {

    public interface OnMenuSeletedListener {
        void menuSeletedEvent(int seleted);
    }

    /**
     * Height of the view as a share of its width.
     */
    private final float mHRatio = 1f;

    private final List<PieData> mPieData = new ArrayList<>();
    /**
     * Scaled icons keyed by drawable resource id; the cache is cleared when the slices change and
     * an icon is rebuilt when the needed size changes.
     */
    private final SparseArray<Bitmap> mIcons = new SparseArray<>();
    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Path mPath = new Path();
    private final RectF mOuterRect = new RectF();
    private final RectF mInnerRect = new RectF();

    private float mStartAngle = 180;
    private float mPieShowAngle = 180;
    private long mAnimatorDuration = 200;
    private Bitmap mCenterBitmap;
    private boolean isSound = true;
    /**
     * Open fraction from 0 to 1; both radii are multiplied by it, and 0 draws nothing.
     */
    private float mProgress = 0;
    /**
     * Slice under the finger, drawn lighter; -1 when there is none.
     */
    private int mPressedIndex = -1;
    private ValueAnimator mAnimator;
    private OnMenuSeletedListener mListener;

    public MenuChart(Context context) {
        this(context, null);
    }

    public MenuChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSlicePaint.setStyle(Paint.Style.FILL);
        mLabelPaint.setColor(Color.WHITE);
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        mLabelPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        // Starts hidden until showStartAnim makes it visible.
        setVisibility(GONE);
    }

    public void setPieData(List<PieData> pieData) {
        mPieData.clear();
        mPieData.addAll(pieData);
        // New data may use other resource ids, so the icon cache is dropped.
        mIcons.clear();
        invalidate();
    }

    public void setStartAngle(float startAngle) {
        mStartAngle = startAngle;
        invalidate();
    }

    public void setPieShowAngle(float pieShowAngle) {
        mPieShowAngle = pieShowAngle;
        invalidate();
    }

    public void setAnimatorDuration(long duration) {
        mAnimatorDuration = duration;
    }

    public void setCenterBitmap(int resId, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        // If the resource does not decode, there is no centre image and the inner radius falls
        // back to 30% of the outer.
        mCenterBitmap = bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
        invalidate();
    }

    public float getmHRatio() {
        return mHRatio;
    }

    public void setOnMenuSeletedListener(OnMenuSeletedListener listener) {
        mListener = listener;
    }

    /**
     * Whether choosing a slice plays the click sound.
     */
    public void isSound(boolean sound) {
        isSound = sound;
    }

    public void setLabelTextSize(int px) {
        mLabelPaint.setTextSize(px);
        invalidate();
    }

    public void showStartAnim() {
        setVisibility(VISIBLE);
        // Animates from the current progress, so opening during a close continues from where the
        // close stopped.
        animateTo(1f, null);
    }

    /**
     * Closes the menu, shrinking it when anim is true, at once otherwise.
     */
    public void showEndAnim(boolean anim) {
        mPressedIndex = -1;
        if (!anim) {
            cancelAnimator();
            mProgress = 0;
            setVisibility(GONE);
            return;
        }
        animateTo(0f, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // cancelAnimator removes listeners before cancelling, so only a close that runs to
                // its end hides the view.
                if (mProgress == 0f) {
                    setVisibility(GONE);
                }
            }
        });
    }

    /**
     * Touch given in this view's coordinates (also for a gesture that started on another view):
     * moving marks the slice under the finger, lifting the finger chooses it.
     */
    public void onPieTouchEvent(MotionEvent event, float x, float y) {
        // Ignored while hidden, so stray events after closing do nothing.
        if (getVisibility() != VISIBLE) return;
        int index = findSlice(x, y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Redraws only when the finger moves into another slice or out of all slices.
                if (index != mPressedIndex) {
                    mPressedIndex = index;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                mPressedIndex = -1;
                invalidate();
                // Lifting the finger outside every slice only clears the mark, and the menu stays
                // open.
                if (index >= 0) {
                    if (isSound) {
                        playSoundEffect(SoundEffectConstants.CLICK);
                    }
                    if (mListener != null) {
                        mListener.menuSeletedEvent(index);
                    }
                    showEndAnim(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mPressedIndex = -1;
                invalidate();
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getVisibility() != VISIBLE) return false;
        onPieTouchEvent(event, event.getX(), event.getY());
        // Consumes every event while visible, so touches do not pass to views below.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Ignores the parent's height spec and uses width × mHRatio, which makes the view square.
        setMeasuredDimension(width, (int) (width * mHRatio));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mProgress <= 0) return;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float outer = getOuterRadius() * mProgress;
        float inner = getInnerRadius() * mProgress;
        mOuterRect.set(cx - outer, cy - outer, cx + outer, cy + outer);
        mInnerRect.set(cx - inner, cy - inner, cx + inner, cy + inner);
        float totalWeight = getTotalWeight();
        float angle = mStartAngle;
        for (int i = 0; i < mPieData.size(); i++) {
            PieData data = mPieData.get(i);
            // Example: weights 1, 1 and 2 with a show angle of 180 give sweeps of 45, 45 and 90
            // degrees.
            float sweep = mPieShowAngle * data.getWeight() / totalWeight;
            mPath.reset();
            // On the canvas, 0 degrees points right and angles grow clockwise, so a start of 180
            // sweeping 180 passes through 270 at the top. The outer arc runs forward and the inner
            // arc back, so the closed path is the ring segment.
            mPath.arcTo(mOuterRect, angle, sweep, true);
            mPath.arcTo(mInnerRect, angle + sweep, -sweep);
            mPath.close();
            mSlicePaint.setColor(data.getLabelColor());
            // setAlpha must follow setColor, because setColor replaces the alpha too.
            mSlicePaint.setAlpha(i == mPressedIndex ? 180 : 255);
            canvas.drawPath(mPath, mSlicePaint);

            double middle = Math.toRadians(angle + sweep / 2);
            // The icon and label sit midway between the inner and outer edge, on the slice's
            // middle angle.
            float radius = (outer + inner) / 2;
            float x = cx + (float) (radius * Math.cos(middle));
            float y = cy + (float) (radius * Math.sin(middle));
            // The icon size comes from the full radii rather than the animated ones, so the cache
            // is not rebuilt on every frame.
            Bitmap icon = getIcon(data.getDrawableId(), (int) ((getOuterRadius() - getInnerRadius()) * 0.35f));
            float textY = y + mLabelPaint.getTextSize();
            if (icon != null) {
                // The icon's bottom edge sits on the middle point, and the label baseline sits one
                // text size below it.
                canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), mIconPaint);
            }
            if (data.getName_label() != null) {
                canvas.drawText(data.getName_label(), x, textY, mLabelPaint);
            }
            angle += sweep;
        }
        if (mCenterBitmap != null) {
            canvas.drawBitmap(mCenterBitmap, cx - mCenterBitmap.getWidth() / 2f, cy - mCenterBitmap.getHeight() / 2f, mIconPaint);
        }
    }

    private int findSlice(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        double distance = Math.hypot(dx, dy);
        // Outside the ring, or with no slices, nothing is hit. The test uses the full radii, not
        // the animated ones.
        if (distance < getInnerRadius() || distance > getOuterRadius() || mPieData.isEmpty()) return -1;
        // atan2 gives -180 to 180 in screen coordinates; adding 360 and taking % 360 gives 0 to
        // 360, clockwise as in the drawing.
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
        // Angle from the start, from 0 to 360; adding 720 keeps it positive. Example: a start of
        // 180 and a touch straight up (270) give (270 - 180 + 720) % 360 = 90.
        double relative = (angle - mStartAngle + 720) % 360;
        if (relative > mPieShowAngle) return -1;
        float totalWeight = getTotalWeight();
        float end = 0;
        for (int i = 0; i < mPieData.size(); i++) {
            end += mPieShowAngle * mPieData.get(i).getWeight() / totalWeight;
            // Example with sweeps of 45, 45 and 90: relative 60 passes the first end at 45 and
            // falls within the second end at 90, so it is slice 1.
            if (relative <= end) return i;
        }
        // Reached only when float rounding leaves the last end just below relative.
        return mPieData.size() - 1;
    }

    private float getTotalWeight() {
        float total = 0;
        for (PieData data : mPieData) {
            total += data.getWeight();
        }
        // A zero or negative total becomes 1, so zero weights give zero sweeps instead of NaN.
        return total > 0 ? total : 1;
    }

    private float getOuterRadius() {
        // 95% of half the shorter side leaves a small margin.
        return Math.min(getWidth(), getHeight()) / 2f * 0.95f;
    }

    private float getInnerRadius() {
        float center = mCenterBitmap == null ? 0 : Math.max(mCenterBitmap.getWidth(), mCenterBitmap.getHeight()) / 2f;
        // The hole is at least as wide as the centre image and at least 30% of the outer radius.
        return Math.max(center, getOuterRadius() * 0.3f);
    }

    private Bitmap getIcon(int resId, int size) {
        if (resId == 0 || size <= 0) return null;
        Bitmap icon = mIcons.get(resId);
        // Decoded again when a different size is needed, such as after the view is resized.
        if (icon == null || icon.getWidth() != size) {
            Bitmap source = BitmapFactory.decodeResource(getResources(), resId);
            if (source == null) return null;
            icon = Bitmap.createScaledBitmap(source, size, size, true);
            mIcons.put(resId, icon);
        }
        return icon;
    }

    private void animateTo(float target, AnimatorListenerAdapter listener) {
        // The old animator is cancelled without its listeners, so a close interrupted by an open
        // does not hide the view.
        cancelAnimator();
        mAnimator = ValueAnimator.ofFloat(mProgress, target);
        mAnimator.setDuration(mAnimatorDuration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        if (listener != null) {
            mAnimator.addListener(listener);
        }
        mAnimator.start();
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            // Listeners are removed first, because cancel would otherwise call their
            // onAnimationEnd.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
