/*
 * Builds an AlertDialog whose body is a five-column GridView of round colour swatches. Builder
 * collects a title, a colour array and a click listener, and create() wires them into a new
 * dialog. The grid's anonymous adapter and click handler read the Builder's mColors and mListener
 * fields each time they run rather than copying them. As a result, a later setColors or
 * setOnColorClickListener on the same Builder changes a dialog that was already created. The
 * dialog's constructor is private, so Builder.create is the way to obtain one.
 */
package com.renvoria.friendly.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import com.renvoria.friendly.utils.Utils;

/**
 * A grid of colour swatches, five to a row, that grow in one after another when the dialog opens.
 * Tapping a swatch hands its position and colour to the ColorClickListener and closes the dialog.
 */
public class AnimatedColorPickerDialog extends AlertDialog {

    /**
     * With 12 colours the grid shows rows of 5, 5 and 2.
     */
    private static final int COLUMNS = 5;

    public interface ColorClickListener {
        void onColorClick(int position, int color);
    }

    /**
     * Private, so instances are made only through Builder.create.
     */
    private AnimatedColorPickerDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private String mTitle;
        /**
         * Starts empty, so a dialog built without setColors shows no swatches.
         */
        private int[] mColors = new int[0];
        private ColorClickListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setColors(int[] colors) {
            mColors = colors;
            return this;
        }

        public Builder setOnColorClickListener(ColorClickListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Each call builds a fresh dialog and grid, but every dialog from the same Builder shares
         * its colour and listener fields.
         */
        public AnimatedColorPickerDialog create() {
            final AnimatedColorPickerDialog dialog = new AnimatedColorPickerDialog(mContext);
            dialog.setTitle(mTitle);
            // Swatch size and spacing are computed once per create call and captured by the
            // adapter and the padding below.
            final int size = Utils.dip2px(mContext, 40);
            final int spacing = Utils.dip2px(mContext, 8);
            GridView grid = new GridView(mContext);
            grid.setNumColumns(COLUMNS);
            grid.setGravity(Gravity.CENTER);
            grid.setHorizontalSpacing(spacing);
            grid.setVerticalSpacing(spacing);
            // Padding on every side is twice the spacing between swatches.
            grid.setPadding(spacing * 2, spacing * 2, spacing * 2, spacing * 2);
            grid.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    // Read on every call, so the count follows the Builder's current array.
                    return mColors.length;
                }

                @Override
                public Object getItem(int position) {
                    return mColors[position];
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // A recycled view is reused, but its layout params and background are replaced
                    // on every call, so it never keeps the colour of its previous position.
                    View swatch = convertView != null ? convertView : new View(mContext);
                    swatch.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    // A new drawable is made per call, so swatches never share one drawable's
                    // colour.
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setShape(GradientDrawable.OVAL);
                    drawable.setColor(mColors[position]);
                    // A grey ring keeps white swatches visible on the white dialog.
                    drawable.setStroke(Utils.dip2px(mContext, 1), Color.LTGRAY);
                    swatch.setBackground(drawable);
                    return swatch;
                }
            });
            // Scales each swatch from nothing to full size about its own centre.
            ScaleAnimation grow = new ScaleAnimation(0f, 1f, 0f, 1f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            grow.setDuration(150);
            // The delay 0.1 is a fraction of the 150 ms duration, so each swatch starts 15 ms
            // after the one before. With 10 colours the last swatch starts at 135 ms and finishes
            // at 285 ms.
            grid.setLayoutAnimation(new LayoutAnimationController(grow, 0.1f));
            grid.setOnItemClickListener((parent, view, position, id) -> {
                if (mListener != null) {
                    // position indexes the current mColors, so the colour passed is the one shown
                    // at that spot.
                    mListener.onColorClick(position, mColors[position]);
                }
                // Runs whether or not a listener is set, so a tap always closes the dialog.
                dialog.dismiss();
            });
            dialog.setView(grid);
            return dialog;
        }
    }
}
