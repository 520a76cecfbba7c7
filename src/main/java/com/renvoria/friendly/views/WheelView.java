/*
 * Holds one fixed-height TextView row per item in a single vertical LinearLayout, with blank rows
 * on both ends, so scroll position y puts item y / row height on the middle row. Rows are
 * recoloured as the scroll moves. After the finger lifts, a runnable polls the scroll position
 * every 50 ms until it stops changing, then snaps and reports. setItems and setOffset rebuild
 * every row and apply the last selection again.
 */
package com.renvoria.friendly.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker of strings. offset empty rows sit above and below the items, so the
 * wheel shows 2 * offset + 1 rows and the middle one is the selection. When a scroll comes to
 * rest it snaps to a row and OnWheelViewListener gets its index in the item list and its text.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private static final int ROW_HEIGHT_DP = 36;
    private static final long CHECK_DELAY_MS = 50;

    /**
     * The ScrollView's only child; it holds every row.
     */
    private final LinearLayout mRows;
    /**
     * Row height in pixels, from 36 dp; every row and every snapped scroll position is a multiple
     * of it.
     */
    private final int mItemHeight;
    private List<String> mItems = new ArrayList<>();
    private int mOffset = 1;
    /**
     * Index in mItems, kept so that a rebuild can restore it.
     */
    private int mSelectedIndex = 0;
    private int mLastScrollY;
    private OnWheelViewListener mListener;

    private final Runnable mScrollCheck = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            // Still moving from a fling or a smooth scroll, so it checks again later.
            if (y != mLastScrollY) {
                mLastScrollY = y;
                postDelayed(this, CHECK_DELAY_MS);
                return;
            }
            // Nearest row: with 108 px rows, y = 170 gives round(1.57) = 2. An empty list gives
            // min(-1, …) = -1 and then max(0, -1) = 0.
            int index = Math.max(0, Math.min(mItems.size() - 1, Math.round(y / (float) mItemHeight)));
            // The snap changes the scroll without a touch event, so it does not start another
            // check.
            smoothScrollTo(0, index * mItemHeight);
            select(index, true);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ROW_HEIGHT_DP,
                context.getResources().getDisplayMetrics());
        mRows = new LinearLayout(context);
        mRows.setOrientation(LinearLayout.VERTICAL);
        addView(mRows);
        setBackground(new SelectionLines());
    }

    public void setItems(List<String> items) {
        // Copied, so later changes to the caller's list do not reach the wheel.
        mItems = new ArrayList<>(items);
        rebuild();
    }

    public void setOffset(int offset) {
        // Negative offsets become 0, which leaves a single visible row.
        mOffset = Math.max(0, offset);
        rebuild();
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mListener = listener;
    }

    /**
     * Turns the wheel to the item at position (index in the item list) without telling the
     * listener. Positions outside the list go to its first or last item.
     */
    public void setSeletion(int position) {
        if (mItems.isEmpty()) return;
        final int index = Math.max(0, Math.min(mItems.size() - 1, position));
        select(index, false);
        // Scrolled in a post so that it runs after the layout that rebuild requests; before that
        // layout the rows have no height, and the scroll would be held at 0.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, index * mItemHeight);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // No scroll position is -1, so the first check always waits one more round.
            mLastScrollY = -1;
            // Keeps only one pending check at a time.
            removeCallbacks(mScrollCheck);
            postDelayed(mScrollCheck, CHECK_DELAY_MS);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only recolours the row nearest the middle while dragging; the selection is made once
        // scrolling stops.
        highlight(Math.round(t / (float) mItemHeight));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is fixed whatever the parent asks: offset 1 with 36 dp rows gives 3 × 36 =
        // 108 dp.
        int height = mItemHeight * (mOffset * 2 + 1);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private void select(int index, boolean notify) {
        mSelectedIndex = index;
        highlight(index);
        // The size check keeps an empty list from reaching get.
        if (notify && mListener != null && index < mItems.size()) {
            mListener.onSelected(index, mItems.get(index));
        }
    }

    private void rebuild() {
        mRows.removeAllViews();
        for (int i = 0; i < mOffset; i++) {
            mRows.addView(createRow(""));
        }
        for (String item : mItems) {
            mRows.addView(createRow(item));
        }
        for (int i = 0; i < mOffset; i++) {
            mRows.addView(createRow(""));
        }
        requestLayout();
        // Applies the old index again. A shorter new list clamps it to its last item, and an empty
        // list selects nothing.
        setSeletion(mSelectedIndex);
    }

    private TextView createRow(String text) {
        TextView row = new TextView(getContext());
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight));
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        row.setTextColor(Color.GRAY);
        row.setText(text);
        return row;
    }

    private void highlight(int index) {
        // Child i holds item i - mOffset, so the row for index sits at index + mOffset.
        for (int i = 0; i < mRows.getChildCount(); i++) {
            ((TextView) mRows.getChildAt(i)).setTextColor(i == index + mOffset ? Color.BLACK : Color.GRAY);
        }
    }

    /**
     * Two lines framing the middle row.
     */
    private class SelectionLines extends Drawable {
        private final Paint mPaint = new Paint();

        SelectionLines() {
            mPaint.setColor(Color.LTGRAY);
            mPaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        }

        @Override
        public void draw(Canvas canvas) {
            int width = getBounds().width();
            // The top line sits mOffset rows down, and the bottom line one row lower, framing the
            // middle row.
            float top = mItemHeight * mOffset;
            float bottom = top + mItemHeight;
            canvas.drawLine(0, top, width, top, mPaint);
            canvas.drawLine(0, bottom, width, bottom, mPaint);
        }

        /**
         * Alpha and colour filters are ignored; the lines always use mPaint as set up.
         */
        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
