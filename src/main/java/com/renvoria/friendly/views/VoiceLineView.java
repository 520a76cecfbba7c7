/*
 * Animates itself. Each onDraw eases the drawn amplitude toward the target set by setVolume and
 * draws the lines; while running, it also advances the phase and schedules the next frame 30 ms
 * later. setRun(false) ends the loop after the current frame, and setRun(true) restarts it with an
 * invalidate.
 */
package com.renvoria.friendly.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Sound wave line: a few sine lines across the view whose height follows the last volume set
 * (0 to MAX_VOLUME). It moves while running.
 */
public class VoiceLineView extends View {

    private static final int MAX_VOLUME = 500;
    private static final int LINE_COUNT = 3;
    private static final long FRAME_MS = 30;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * The amplitude actually drawn, 0 to 1; mTargetAmplitude holds the last volume on the same
     * scale.
     */
    private float mAmplitude = 0;
    private float mTargetAmplitude = 0;
    private float mPhase = 0;
    /**
     * Starts true, so the loop runs from the first draw.
     */
    private boolean isRun = true;

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.WHITE);
    }

    public void setVolume(int volume) {
        // Clamped and normalised: 250 gives 0.5, 800 gives 1 and -10 gives 0.
        mTargetAmplitude = Math.max(0, Math.min(MAX_VOLUME, volume)) / (float) MAX_VOLUME;
    }

    public void setRun(boolean run) {
        isRun = run;
        if (run) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float centerY = height / 2f;
        // Ease towards the last volume so that the wave does not jump.
        mAmplitude += (mTargetAmplitude - mAmplitude) * 0.3f;
        for (int line = 0; line < LINE_COUNT; line++) {
            // Each further line is weaker: scales of 1, 0.7 and 0.4, used for both alpha and
            // height.
            float scale = 1f - line * 0.3f;
            mPaint.setAlpha((int) (255 * scale));
            mPath.reset();
            // Samples every 4 pixels; the last point lands exactly on width only when width is a
            // multiple of 4.
            for (int x = 0; x <= width; x += 4) {
                // The ends stay on the middle line; the wave is highest in the centre.
                float envelope = (float) Math.sin(Math.PI * x / Math.max(1, width));
                // Two full sine periods across the width, shifted by mPhase and by the line
                // number. The peak stays one stroke width inside half the height.
                float y = centerY + (float) Math.sin(2 * Math.PI * x / Math.max(1, width) * 2 + mPhase + line)
                        * envelope * mAmplitude * scale * (height / 2f - mPaint.getStrokeWidth());
                if (x == 0) {
                    mPath.moveTo(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
            }
            canvas.drawPath(mPath, mPaint);
        }
        if (isRun) {
            mPhase += 0.3f;
            postInvalidateDelayed(FRAME_MS);
        }
    }
}
