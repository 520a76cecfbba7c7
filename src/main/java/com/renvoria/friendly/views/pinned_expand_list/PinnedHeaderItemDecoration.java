package com.renvoria.friendly.views.pinned_expand_list;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the group row of the topmost visible row over the top of a RecyclerView whose adapter
 * is a RecyclerExpandBaseAdapter, so the current group stays visible while its children scroll.
 * The next group row pushes it up. PinnedHeaderRecyclerView reads the drawn area for clicks.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private RecyclerView.ViewHolder mHeaderHolder;
    private final Rect mPinnedHeaderRect = new Rect();
    private int mPinnedHeaderPosition = RecyclerView.NO_POSITION;

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        mPinnedHeaderPosition = RecyclerView.NO_POSITION;
        mPinnedHeaderRect.setEmpty();
        if (!(parent.getAdapter() instanceof RecyclerExpandBaseAdapter) || parent.getChildCount() == 0) return;
        RecyclerExpandBaseAdapter adapter = (RecyclerExpandBaseAdapter) parent.getAdapter();
        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        int headerPosition = adapter.getGroupPosition(firstPosition);
        if (headerPosition == RecyclerView.NO_POSITION) return;

        View header = getHeaderView(parent, adapter, headerPosition);
        int left = parent.getPaddingLeft();
        int top = parent.getPaddingTop();
        int headerHeight = header.getMeasuredHeight();

        // The next group row pushes the pinned one up once it reaches it.
        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > headerPosition && adapter.isPinnedPosition(position)) {
                int childTop = child.getTop();
                if (childTop < top + headerHeight) {
                    offset = Math.min(0, childTop - top - headerHeight);
                }
                break;
            }
        }

        c.save();
        c.translate(left, top + offset);
        header.draw(c);
        c.restore();
        mPinnedHeaderRect.set(left, top + offset, left + header.getMeasuredWidth(), top + offset + headerHeight);
        mPinnedHeaderPosition = headerPosition;
    }

    @SuppressWarnings("unchecked")
    private View getHeaderView(RecyclerView parent, RecyclerExpandBaseAdapter adapter, int position) {
        int viewType = adapter.getItemViewType(position);
        if (mHeaderHolder == null || mHeaderHolder.getItemViewType() != viewType) {
            mHeaderHolder = adapter.createViewHolder(parent, viewType);
        }
        // Bound again on every draw, so changes such as the expand arrow show at once.
        adapter.onBindViewHolder(mHeaderHolder, position);
        View header = mHeaderHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams params = header.getLayoutParams();
        int heightSpec = params != null && params.height > 0
                ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    /**
     * Area of the pinned group row in the RecyclerView, empty when none is drawn.
     */
    public Rect getPinnedHeaderRect() {
        return mPinnedHeaderRect;
    }

    /**
     * Adapter position of the pinned group row, or RecyclerView.NO_POSITION.
     */
    public int getPinnedHeaderPosition() {
        return mPinnedHeaderPosition;
    }
}
