/*
 * Decides at ACTION_DOWN whether a gesture belongs to the pinned group row, using the rectangle
 * and position the PinnedHeaderItemDecoration kept from its last draw. The rest of that gesture
 * comes to onTouchEvent, which reports a click on ACTION_UP unless the finger first moved past the
 * touch slop. Every event is still passed to RecyclerView's own handling.
 */
package com.renvoria.friendly.views.pinned_expand_list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that reports taps on the group row pinned by its PinnedHeaderItemDecoration.
 * Touches that start there do not reach the row underneath; scrolling still works.
 */
public class PinnedHeaderRecyclerView extends RecyclerView {

    public interface OnPinnedHeaderClickListener {
        void onPinnedHeaderClick(int adapterPosition);
    }

    private OnPinnedHeaderClickListener mOnPinnedHeaderClickListener;
    /**
     * Distance in pixels that a move may cover before the touch counts as a drag rather than a
     * tap.
     */
    private final int mTouchSlop;
    /**
     * True from a down inside the pinned row until a drag past the slop, an up or a cancel.
     */
    private boolean isHeaderTouch = false;
    /**
     * Taken at the down, so the click reports the row that was touched even if another row is
     * pinned by the time the finger lifts.
     */
    private int mHeaderPosition = NO_POSITION;
    private float mDownX;
    private float mDownY;

    public PinnedHeaderRecyclerView(Context context) {
        this(context, null);
    }

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPinnedHeaderClickListener(OnPinnedHeaderClickListener listener) {
        mOnPinnedHeaderClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            PinnedHeaderItemDecoration decoration = getPinnedHeaderDecoration();
            // The position check also covers the empty rectangle left when no row was drawn.
            // Coordinates are cut to int for Rect.contains.
            isHeaderTouch = decoration != null
                    && decoration.getPinnedHeaderPosition() != NO_POSITION
                    && decoration.getPinnedHeaderRect().contains((int) e.getX(), (int) e.getY());
            if (isHeaderTouch) {
                mHeaderPosition = decoration.getPinnedHeaderPosition();
                mDownX = e.getX();
                mDownY = e.getY();
                // Returning true keeps this gesture from the child rows under the pinned one.
                return true;
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (isHeaderTouch) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // With a slop of 8 px, a 10 px move on either axis ends the tap, so lifting
                    // later reports no click while the list scrolls.
                    if (Math.abs(e.getX() - mDownX) > mTouchSlop || Math.abs(e.getY() - mDownY) > mTouchSlop) {
                        isHeaderTouch = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isHeaderTouch = false;
                    if (mOnPinnedHeaderClickListener != null) {
                        // Runs before super.onTouchEvent sees the up.
                        mOnPinnedHeaderClickListener.onPinnedHeaderClick(mHeaderPosition);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    isHeaderTouch = false;
                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    /**
     * Returns the first matching decoration. With none, every touch goes through unchanged.
     */
    private PinnedHeaderItemDecoration getPinnedHeaderDecoration() {
        for (int i = 0; i < getItemDecorationCount(); i++) {
            if (getItemDecorationAt(i) instanceof PinnedHeaderItemDecoration) {
                return (PinnedHeaderItemDecoration) getItemDecorationAt(i);
            }
        }
        return null;
    }
}
