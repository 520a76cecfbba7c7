/*
 * Builds a popup menu from ActionItems and shows it under an anchor view. Each addActionItem call
 * appends a styled TextView to one LinearLayout, which is the popup's whole content, and records
 * the item so its index is known. A click on a row closes the popup first, then reports the
 * source, the row's index and its action id to the listener if one is set. setAnimStyle takes
 * effect only when called before show.
 */
package com.renvoria.friendly.quickaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvoria.friendly.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup menu of ActionItems shown next to an anchor view. The items are laid out in a row or,
 * with VERTICAL, in a column.
 */
public class QuickAction {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final Context mContext;
    private final LinearLayout mTrack;
    private final PopupWindow mWindow;
    private final List<ActionItem> mItems = new ArrayList<>();
    private OnActionItemClickListener mListener;
    private int mAnimStyle;

    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }

    public QuickAction(Context context, int orientation) {
        mContext = context;
        mTrack = new LinearLayout(context);
        mTrack.setOrientation(orientation == VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        mTrack.setBackgroundColor(Color.WHITE);
        mWindow = new PopupWindow(mTrack, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set together with outside touchability so a tap outside the
        // popup closes it.
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mWindow.setOutsideTouchable(true);
    }

    public void addActionItem(ActionItem action) {
        // The index is taken before adding, so the first item reports pos 0, the second 1; the
        // click listener captures it.
        final int pos = mItems.size();
        final int actionId = action.getActionId();
        mItems.add(action);
        TextView item = new TextView(mContext);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                mContext.getResources().getDisplayMetrics());
        // 12dp is converted to pixels for the screen density, and the horizontal padding is twice
        // that: on a density of 2 this gives 24px top and bottom and 48px at the sides.
        item.setPadding(padding * 2, padding, padding * 2, padding);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setTextColor(Color.DKGRAY);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        item.setText(action.getTitle());
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWindow.dismiss();
                if (mListener != null) {
                    mListener.onItemClick(QuickAction.this, pos, actionId);
                }
            }
        });
        mTrack.addView(item);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Window animation of the next show(); 0 keeps the system's.
     */
    public void setAnimStyle(int animStyle) {
        mAnimStyle = animStyle;
    }

    /**
     * Shows the popup below the anchor.
     */
    public void show(View anchor) {
        // -1 asks PopupWindow for its default animation; any nonzero mAnimStyle selects the one
        // PopDownMenu style, whatever its value.
        mWindow.setAnimationStyle(mAnimStyle == 0 ? -1 : R.style.Animations_PopDownMenu_Left);
        mWindow.showAsDropDown(anchor);
    }
}
