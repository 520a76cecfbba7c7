/*
 * Lets the user reorder rows by dragging. A long press snapshots the row under the finger into a
 * bitmap, hides that row and draws the snapshot following the finger. While the snapshot exists,
 * touches drive the drag rather than normal scrolling. On release, stopDrag finds the drop row,
 * converts both rows to header-free indices, asks the adapter implementing DragAdapter to move the
 * item, then tells the listener.
 */
package com.renvoria.friendly.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose rows can be reordered: a long press lifts a row, it follows the finger, and
 * lifting the finger moves it there. The adapter does the move (DragAdapter); OnMyDragListener
 * then hears that the order changed.
 */
public class DragListView extends ListView {

    /**
     * Adapter side of a move: take the row at from out and put it in at to.
     */
    public interface DragAdapter {
        void moveItem(int from, int to);
    }

    public interface OnMyDragListener {
        void onDrag();
    }

    private OnMyDragListener mOnMyDragListener;
    private final GestureDetector mGestureDetector;
    private final Paint mDragPaint = new Paint();
    /**
     * Non-null exactly while a drag runs; the touch and draw code test it as the drag flag.
     */
    private Bitmap mDragBitmap;
    private View mDragItemView;
    private int mDragFrom = INVALID_POSITION;
    private int mDragY;
    /**
     * How far below the row's top the finger was at pick-up, so the snapshot keeps its grab point.
     */
    private int mDragOffset;

    public DragListView(Context context) {
        this(context, null);
    }

    public DragListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public DragListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragPaint.setAlpha(180);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                startDrag((int) e.getX(), (int) e.getY());
            }
        });
    }

    public void setOnMyDragListener(OnMyDragListener listener) {
        mOnMyDragListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector sees events even when a row consumes them, so a long press is caught
        // anywhere. Once dragging, returning true takes the gesture from the children.
        mGestureDetector.onTouchEvent(ev);
        return mDragBitmap != null || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragBitmap == null) {
            mGestureDetector.onTouchEvent(ev);
            return mDragBitmap != null || super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mDragY = (int) ev.getY();
                // Scroll while the row is held near the top or bottom edge.
                int edge = getHeight() / 6;
                if (mDragY < edge) {
                    smoothScrollBy(-edge / 4, 0);
                } else if (mDragY > getHeight() - edge) {
                    smoothScrollBy(edge / 4, 0);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                stopDrag((int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                // y = -1 leaves the target invalid, so a cancelled drag moves nothing.
                stopDrag(-1, -1);
                break;
        }
        return true;
    }

    private void startDrag(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION || getDragAdapter() == null) return;
        // Only visible rows have child views, so the first visible position is subtracted to get
        // the child index.
        View item = getChildAt(position - getFirstVisiblePosition());
        if (item == null) return;
        mDragFrom = position;
        mDragItemView = item;
        mDragOffset = y - item.getTop();
        mDragY = y;
        mDragBitmap = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888);
        item.draw(new Canvas(mDragBitmap));
        item.setVisibility(View.INVISIBLE);
        getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
    }

    private void stopDrag(int x, int y) {
        if (mDragItemView != null) {
            mDragItemView.setVisibility(View.VISIBLE);
        }
        int to = INVALID_POSITION;
        if (y >= 0) {
            to = pointToPosition(x, y);
            if (to == INVALID_POSITION) {
                // On the divider gap: take the row just above it.
                to = pointToPosition(x, y - getDividerHeight());
            }
            if (to == INVALID_POSITION) {
                // Released outside the rows: below the last one or above the first one.
                to = y > getHeight() / 2 ? getCount() - 1 : 0;
            }
        }
        int from = mDragFrom;
        // State is cleared before the adapter is called, so the next draw drops the snapshot even
        // when nothing moves.
        mDragBitmap = null;
        mDragItemView = null;
        mDragFrom = INVALID_POSITION;
        invalidate();
        DragAdapter adapter = getDragAdapter();
        int headers = getHeaderViewsCount();
        // Index of the last data row: 12 rows with 1 header and 1 footer give 9. Position 0 then
        // clamps to 0 and position 11 to 9, so drops on headers or footers land on the nearest
        // data row.
        int last = getCount() - headers - getFooterViewsCount() - 1;
        if (from != INVALID_POSITION && to != INVALID_POSITION) {
            from -= headers;
            to = Math.max(0, Math.min(to - headers, last));
        }
        // A drag that began on a header or footer falls outside 0..last and moves nothing.
        // Dropping a row on itself moves nothing either.
        if (adapter != null && from >= 0 && from <= last && to != INVALID_POSITION && to != from) {
            adapter.moveItem(from, to);
            if (mOnMyDragListener != null) {
                mOnMyDragListener.onDrag();
            }
        }
    }

    private DragAdapter getDragAdapter() {
        ListAdapter adapter = getAdapter();
        // Adding headers or footers wraps the adapter, so the wrapped one is checked.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof DragAdapter ? (DragAdapter) adapter : null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mDragBitmap != null) {
            // Scrolling recycles row views, so the child at the dragged position is looked up each
            // frame. The previously hidden view is shown again and the new one is hidden.
            View current = getChildAt(mDragFrom - getFirstVisiblePosition());
            if (current != mDragItemView) {
                if (mDragItemView != null) mDragItemView.setVisibility(View.VISIBLE);
                mDragItemView = current;
                if (current != null) current.setVisibility(View.INVISIBLE);
            }
        }
        super.dispatchDraw(canvas);
        if (mDragBitmap != null) {
            // Drawn after the children so it floats above them, at the left edge.
            canvas.drawBitmap(mDragBitmap, 0, mDragY - mDragOffset, mDragPaint);
        }
    }
}
