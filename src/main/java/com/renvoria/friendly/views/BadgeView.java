/*
 * Shows a rounded red count label that hides itself unless the count is positive and can sit over
 * another view. setTargetView detaches the badge from any old parent, then adds it either to the
 * target's FrameLayout parent or to a new FrameLayout that takes the target's place. Gravity and
 * margins are kept in FrameLayout parameters, so they position the badge within that frame.
 */
package com.renvoria.friendly.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Red count bubble. It hides itself for a count of 0 or less. setTargetView puts it over the
 * corner of another view (by wrapping that view in a FrameLayout when its parent is not one).
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Right after construction there are normally no parameters yet. Top-end ones set here
        // make a plain addView(this) pin the badge to the parent's top-end corner.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.END | Gravity.TOP);
            setLayoutParams(params);
        }
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        setMinWidth(dip2Px(16));
        int padding = dip2Px(4);
        setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        // This radius is half the 16 dp minimum width, so the ends of the background round off.
        background.setCornerRadius(dip2Px(8));
        background.setColor(Color.RED);
        setBackground(background);
        // A new badge therefore starts GONE.
        setBadgeCount(0);
    }

    /**
     * Shows the count; 0 or less hides the badge.
     */
    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        // Negative counts are still set as text, e.g. "-2", but stay GONE.
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams params = getFrameParams();
        params.gravity = gravity;
        // getFrameParams may return the live parameters object, so setting it again is what makes
        // the change trigger a new layout.
        setLayoutParams(params);
    }

    public void setBadgeMargin(int dipMargin) {
        setBadgeMargin(dipMargin, dipMargin, dipMargin, dipMargin);
    }

    public void setBadgeMargin(int leftDipMargin, int topDipMargin, int rightDipMargin, int bottomDipMargin) {
        FrameLayout.LayoutParams params = getFrameParams();
        params.setMargins(dip2Px(leftDipMargin), dip2Px(topDipMargin), dip2Px(rightDipMargin), dip2Px(bottomDipMargin));
        setLayoutParams(params);
    }

    /**
     * Places the badge over target. A target whose parent is not a FrameLayout is wrapped in one
     * that takes its place and layout parameters.
     */
    public void setTargetView(View target) {
        // A view can have only one parent, so the badge leaves its old one first. A null target
        // just detaches it.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) return;
        ViewParent parent = target.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).addView(this);
        } else if (parent instanceof ViewGroup) {
            ViewGroup parentContainer = (ViewGroup) parent;
            // The wrapper gets the target's index and parameters, so it fills the target's old
            // slot. The target then fills the wrapper, and the badge, added after it, draws on
            // top.
            int index = parentContainer.indexOfChild(target);
            parentContainer.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            container.setLayoutParams(targetParams);
            target.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parentContainer.addView(container, index, targetParams);
            container.addView(target);
            container.addView(this);
        }
    }

    private FrameLayout.LayoutParams getFrameParams() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            return (FrameLayout.LayoutParams) params;
        }
        // Non-FrameLayout parameters are replaced by fresh top-end WRAP_CONTENT ones rather than
        // converted.
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP);
    }

    private int dip2Px(float dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 4 dp at density 2.625 is 10.5
        // + 0.5, giving 11.
        return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
