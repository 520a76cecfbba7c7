/*
 * Draws a radar made of four fixed concentric rings, a cross through the center and a disc filled
 * with a sweep gradient that turns about the center. A Handler runnable adds 3 degrees to a shared
 * angle, rebuilds the rotation matrix and invalidates every 10 ms. onDraw applies that matrix only
 * after drawing the fixed parts. start and stop control the runnable, and the attach and detach
 * callbacks pause and resume it through the scanning and pausedByDetach flags.
 */
package com.renvoria.friendly.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.renvoria.friendly.R;

public class RadarScanView extends View {

    /**
     * Default size in dp. init converts it to pixels, and onMeasure uses it when the parent gives
     * no exact size.
     */
    private static final int DEFAULT_WIDTH = 300;
    private static final int DEFAULT_HEIGHT = 300;

    private int centerX;
    private int centerY;
    private int radarRadius;
    /**
     * Total sweep angle in degrees. stop does not reset it, so a later start continues from the
     * current position.
     */
    private int start;

    private Paint mPaintCircle;
    private Paint mPaintRadar;
    private int circleColor = Color.parseColor("#a2a2a2");
    private int radarColor = Color.parseColor("#99a2a2a2");
    private int tailColor = Color.parseColor("#50aaaaaa");
    private int defaultWidth;
    private int defaultHeight;

    /**
     * Bound to the looper of the thread that constructs the view, so run and the post and remove
     * calls share one queue.
     */
    private Handler handler = new Handler();
    private boolean scanning;
    /**
     * Set only when detaching halts a running scan. Re-attaching then resumes it, while a scan
     * halted with stop() stays halted.
     */
    private boolean pausedByDetach;
    private Matrix matrix;
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            start += 3;
            // A new matrix each tick holds the absolute angle rather than adding to the previous
            // rotation.
            matrix = new Matrix();
            //旋转度数,圆点x坐标,圆点y坐标
            matrix.postRotate(start,centerX,centerY);
            postInvalidate();
            // Reposts itself until stop() or until the view is detached (it starts again on
            // re-attach). Each start() call adds another chain and speeds the sweep, and stop()
            // removes every pending one. At 3 degrees per 10 ms, one turn takes
            // at least 1.2 s.
            handler.postDelayed(run, 10);
        }
    };


    public RadarScanView(Context context) {
        super(context);
        init(null,context);
    }

    public RadarScanView(Context context, AttributeSet attrs) {
        super(context,attrs);
        init(attrs,context);
    }

    public RadarScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs,context);
    }

    public RadarScanView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs,context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        // This is the full smaller side, not half of it: onDraw divides it, and the largest ring
        // at 3/7 stays inside the view. For a 300×300 px view the center is (150, 150) and the
        // rings have radii 42, 75, 100 and 128 px.
        radarRadius = Math.min(w, h);
    }

    private void init(AttributeSet attrs, Context context) {
        if( attrs != null ) { // colors set in xml
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.RadarScanView);
            // Styleable indices 0, 1 and 2 override the circle, radar and tail colors, and absent
            // attributes keep the defaults. This must run before initPaint, which copies the
            // colors into the paints.
            circleColor = typedArray.getColor(0, circleColor);
            radarColor = typedArray.getColor(1, radarColor);
            tailColor = typedArray.getColor(2, tailColor);
            typedArray.recycle();
        }

        initPaint();

        defaultWidth = dip2px(context, DEFAULT_WIDTH);
        defaultHeight = dip2px(context, DEFAULT_HEIGHT);

        matrix = new Matrix();
    }

    private void initPaint() {
        // 圆圈
        mPaintCircle = new Paint();
        mPaintCircle.setColor(circleColor);
        mPaintCircle.setAntiAlias(true);
        mPaintCircle.setStyle(Paint.Style.STROKE);
        mPaintCircle.setStrokeWidth(2);

        // 雷达
        mPaintRadar = new Paint();
        mPaintRadar.setColor(radarColor);
        mPaintRadar.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example at density 2, where the default is 600 px: AT_MOST 400 gives 400, UNSPECIFIED
        // gives 600 and EXACTLY 500 gives 500.
        if (widthMode != MeasureSpec.EXACTLY) {
            width = defaultWidth;
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
            }
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            height = defaultHeight;
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 圆
        canvas.drawCircle(centerX, centerY, radarRadius/7, mPaintCircle);
        canvas.drawCircle(centerX, centerY, radarRadius/4, mPaintCircle);
        canvas.drawCircle(centerX, centerY, radarRadius/3, mPaintCircle);
        canvas.drawCircle(centerX, centerY, radarRadius * 3 / 7, mPaintCircle);
        // 圆心井字架
        canvas.drawLine(0, centerY, centerX * 2, centerY, mPaintCircle);
        canvas.drawLine(centerX, 0, centerX, centerY * 2, mPaintCircle);

        // 扇形
        int color0 = Color.parseColor("#00A8D7A7");
        int color1 = Color.parseColor("#ff006db8");
        // The gradient runs once around the center from a fully transparent color to opaque blue,
        // so the rotating disc looks like a fading sweep.
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY, color0, color1);
        mPaintRadar.setShader(sweepGradient);

        // Applied after the rings and lines so that only the disc rotates. The concat affects the
        // canvas for the rest of this draw, so anything drawn after it would rotate as well.
        canvas.concat(matrix);
        canvas.drawCircle(centerX, centerY, radarRadius* 3 / 7, mPaintRadar);
    }

    private int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 300 dp at density 1.5 gives
        // 450.5, which becomes 450.
        return (int) (dipValue * scale + 0.5f);
    }

    private int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public void start(){
        scanning = true;
        pausedByDetach = false;
        handler.post(run);
    }
    public void stop() {
        scanning = false;
        pausedByDetach = false;
        // Removes every pending post of this runnable at once.
        handler.removeCallbacks(run);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pausedByDetach) {
            pausedByDetach = false;
            // Resumes with a single chain, however many start calls were running before the view
            // was detached.
            handler.post(run);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scanning) {
            pausedByDetach = true;
            handler.removeCallbacks(run);
        }
        super.onDetachedFromWindow();
    }
}
