/*
 * Draws grey divider lines around RecyclerView cells. getItemOffsets reserves space on the sides
 * of each cell, and onDraw paints that reserved space.
 */
package com.renvoria.friendly.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One-pixel grey lines between the cells of a grid; with includeEdge also around the grid.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mDividerSize;
    private final boolean mIncludeEdge;

    public GridDividerItemDecoration(Context context, boolean includeEdge) {
        mIncludeEdge = includeEdge;
        // Half the screen density in pixels, at least 1: density 3.0 gives 1 and 4.0 gives 2.
        mDividerSize = Math.max(1, (int) (context.getResources().getDisplayMetrics().density / 2));
        mPaint.setColor(Color.LTGRAY);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position, such as ones being removed, get no offsets.
        if (position == RecyclerView.NO_POSITION) return;
        // The column comes from the position alone, treating every item as one span wide.
        int column = position % spanCount;
        outRect.right = mDividerSize;
        outRect.bottom = mDividerSize;
        // Each cell owns its right and bottom lines. With edges on, the first column adds the left
        // line and the first row adds the top. Without edges, the last column drops its right
        // line, e.g. 3 spans and position 5 give column 2.
        if (mIncludeEdge) {
            if (column == 0) outRect.left = mDividerSize;
            if (position < spanCount) outRect.top = mDividerSize;
        } else if (column == spanCount - 1) {
            outRect.right = 0;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            int left = manager.getDecoratedLeft(child);
            int top = manager.getDecoratedTop(child);
            int right = manager.getDecoratedRight(child);
            int bottom = manager.getDecoratedBottom(child);
            // Fill the decoration area around the cell, i.e. its share of the lines.
            c.drawRect(left, top, right, child.getTop(), mPaint);
            c.drawRect(left, child.getBottom(), right, bottom, mPaint);
            c.drawRect(left, child.getTop(), child.getLeft(), child.getBottom(), mPaint);
            c.drawRect(child.getRight(), child.getTop(), right, child.getBottom(), mPaint);
        }
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // A non-grid layout manager counts as one column.
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }
}
