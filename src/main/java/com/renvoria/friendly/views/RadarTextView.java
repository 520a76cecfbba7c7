/*
 * Keeps an insertion-ordered map from id to word and draws the whole map again in each onDraw. The
 * add and remove calls change only the map and do not invalidate, so callers can batch changes
 * before redrawing.
 */
package com.renvoria.friendly.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The nearby users on the radar: one dot (with its word, if any) per user id, spread over the
 * rings. Changes show after show().
 */
public class RadarTextView extends View {

    /**
     * Insertion order fixes each id's spiral slot. Putting an id that already exists replaces its
     * word but keeps its place.
     */
    private final Map<Integer, String> keyWords = new LinkedHashMap<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarTextView(Context context) {
        this(context, null);
    }

    public RadarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(0xFF1E88E5);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void addKeyWord(int id, String word) {
        keyWords.put(id, word);
    }

    public void removeKeyWord(int id) {
        keyWords.remove(id);
    }

    public void removeAllKeyWord() {
        keyWords.clear();
    }

    public void show() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Dots stay within 80% of half the shorter side.
        float radius = Math.min(cx, cy) * 0.8f;
        float dot = 6 * getResources().getDisplayMetrics().density;
        int i = 0;
        for (Map.Entry<Integer, String> entry : keyWords.entrySet()) {
            // golden-angle spiral: the dots stay apart however many there are
            double angle = i * 2.39996;
            // The radius grows with the square root of the slot, so the dots spread evenly by
            // area. With 4 dots, slot 0 sits at sqrt(0.125) ≈ 0.35 of radius and slot 3 at
            // sqrt(0.875) ≈ 0.94.
            float r = radius * (float) Math.sqrt((i + 0.5) / Math.max(keyWords.size(), 1));
            float x = cx + (float) (r * Math.cos(angle)), y = cy + (float) (r * Math.sin(angle));
            canvas.drawCircle(x, y, dot, dotPaint);
            // A null or empty word draws the dot alone.
            if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                canvas.drawText(entry.getValue(), x + dot * 1.5f, y + dot / 2, textPaint);
            }
            i++;
        }
    }
}
