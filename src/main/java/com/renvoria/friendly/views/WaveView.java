/*
 * Holds one start time per ring. createWave adds a start time and posts itself again every
 * duration / 5 while running. onDraw turns each ring's age into a radius and an alpha, drops rings
 * at full age, and redraws every 16 ms while any rings remain. stopImmediately clears the rings
 * and the schedule together.
 */
package com.renvoria.friendly.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Rings that spread from the centre and fade, a new one every duration / 5, until stopped. */
public class WaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Start times in milliseconds of the live rings, oldest first.
     */
    private final List<Long> startTimes = new ArrayList<>();
    private long duration = 2000;
    private Interpolator interpolator = new LinearInterpolator();
    private boolean running;
    /**
     * Time of the last ring added; newWave uses it to skip calls that come less than duration / 5
     * apart.
     */
    private long lastCreate;

    private final Runnable createWave = new Runnable() {
        @Override
        public void run() {
            if (running) {
                newWave();
                postDelayed(this, duration / 5);
            }
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void start() {
        if (!running) {
            running = true;
            // Adds the first ring at once; the runnable then keeps posting itself.
            createWave.run();
        }
    }

    public void stopImmediately() {
        running = false;
        removeCallbacks(createWave);
        startTimes.clear();
        invalidate();
    }

    private void newWave() {
        long now = System.currentTimeMillis();
        // Example: with duration 2000, a call 150 ms after the last ring adds nothing, since 2000
        // / 5 = 400.
        if (now - lastCreate >= duration / 5) {
            startTimes.add(now);
            lastCreate = now;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        // The paint's own alpha is the base each ring fades from. It is put back after the loop,
        // so the colour's alpha survives.
        int alpha = paint.getAlpha();
        long now = System.currentTimeMillis();
        Iterator<Long> it = startTimes.iterator();
        while (it.hasNext()) {
            // Age as a share of duration: a ring 500 ms old with duration 2000 is at 0.25, so with
            // the linear interpolator it has a quarter of maxRadius and three quarters of the
            // alpha.
            float fraction = (now - it.next()) * 1f / duration;
            if (fraction >= 1f) {
                it.remove();
                continue;
            }
            float f = interpolator.getInterpolation(fraction);
            paint.setAlpha((int) (alpha * (1f - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * f, paint);
        }
        paint.setAlpha(alpha);
        // With no rings left, no more frames are scheduled until newWave invalidates again.
        if (!startTimes.isEmpty()) {
            postInvalidateDelayed(16);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the posted runnable so it stops running on a detached view.
        stopImmediately();
    }
}
