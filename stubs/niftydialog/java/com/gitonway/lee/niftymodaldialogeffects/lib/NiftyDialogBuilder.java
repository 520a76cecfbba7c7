// Stand-in for the project's fork of NiftyDialogEffects (served 1.0.0 lacks the fork's builder API).
package com.gitonway.lee.niftymodaldialogeffects.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog of a title row (icon, title, close image), a message, a custom view and up to two
 * buttons, each part shown only when given; it enters with an Effectstype animation. The ctor
 * arguments are: context, title, message, custom view (or its layout id), title icon, effect,
 * button 1 text, button 2 text, cancelable. The custom view is in place from the ctor on, so
 * findViewById works before show().
 */
public class NiftyDialogBuilder extends Dialog {

    private static final long EFFECT_DURATION = 700;

    private final Effectstype mEffect;
    private LinearLayout mMainLayout;
    private LinearLayout mTitleRow;
    private TextView mTitle;
    private TextView mMessage;
    private Button mButton1;
    private Button mButton2;

    public NiftyDialogBuilder(Context context, String title, String msg, View customView, Integer iconRes,
                              Effectstype effect, String btn1, String btn2, boolean cancelable) {
        super(context, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        mEffect = effect;
        build(context, title, msg, customView, iconRes, btn1, btn2, cancelable);
    }

    public NiftyDialogBuilder(Context context, String title, String msg, int customLayoutRes, Integer iconRes,
                              Effectstype effect, String btn1, String btn2, boolean cancelable) {
        super(context, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        mEffect = effect;
        View custom = LayoutInflater.from(context).inflate(customLayoutRes, new FrameLayout(context), false);
        build(context, title, msg, custom, iconRes, btn1, btn2, cancelable);
    }

    private void build(Context context, String title, String msg, View customView, Integer iconRes,
                       String btn1, String btn2, boolean cancelable) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(16);

        mMainLayout = new LinearLayout(context);
        mMainLayout.setOrientation(LinearLayout.VERTICAL);
        mMainLayout.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(6));
        mMainLayout.setBackground(background);

        mTitleRow = new LinearLayout(context);
        mTitleRow.setGravity(Gravity.CENTER_VERTICAL);
        if (iconRes != null) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconRes);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(32), dp(32));
            lp.rightMargin = dp(8);
            mTitleRow.addView(icon, lp);
        }
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.BLACK);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleRow.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ImageView close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // The app's layouts name this view closedImg; the id is looked up by name.
        int closeId = context.getResources().getIdentifier("closedImg", "id", context.getPackageName());
        // getIdentifier gives 0 when the app has no id of that name, and the close image then
        // keeps no id.
        if (closeId != 0) {
            close.setId(closeId);
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTitleRow.addView(close, new LinearLayout.LayoutParams(dp(32), dp(32)));
        mMainLayout.addView(mTitleRow);
        setTitleText(title);

        mMessage = new TextView(context);
        mMessage.setTextColor(Color.DKGRAY);
        mMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mMessage.setPadding(0, dp(12), 0, dp(4));
        mMainLayout.addView(mMessage);
        setMessageText(msg);

        if (customView != null) {
            if (customView.getParent() != null) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            FrameLayout customPanel = new FrameLayout(context);
            customPanel.addView(customView);
            mMainLayout.addView(customPanel);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setPadding(0, dp(12), 0, 0);
        mButton1 = addButton(context, buttons, btn1);
        mButton2 = addButton(context, buttons, btn2);
        if (btn1 == null && btn2 == null) {
            buttons.setVisibility(View.GONE);
        }
        mMainLayout.addView(buttons);

        setContentView(mMainLayout);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    private Button addButton(Context context, LinearLayout row, String text) {
        Button button = new Button(context);
        button.setText(text);
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    private void setTitleText(CharSequence title) {
        mTitle.setText(title);
        mTitleRow.setVisibility(title == null ? View.GONE : View.VISIBLE);
    }

    private void setMessageText(CharSequence msg) {
        mMessage.setText(msg);
        mMessage.setVisibility(msg == null ? View.GONE : View.VISIBLE);
    }

    public NiftyDialogBuilder withTitle(CharSequence title) {
        setTitleText(title);
        return this;
    }

    /** Title size in sp. */
    public NiftyDialogBuilder withTitleSize(int size) {
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public NiftyDialogBuilder withMessageGravity(String msg, int gravity) {
        setMessageText(msg);
        mMessage.setGravity(gravity);
        return this;
    }

    public NiftyDialogBuilder isCancelable(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public NiftyDialogBuilder setButton1Click(View.OnClickListener click) {
        mButton1.setOnClickListener(click);
        return this;
    }

    public NiftyDialogBuilder setButton2Click(View.OnClickListener click) {
        mButton2.setOnClickListener(click);
        return this;
    }

    public Button getButton1() {
        return mButton1;
    }

    /** The dialog's root panel (vertical). */
    public LinearLayout getMainLayoutView() {
        return mMainLayout;
    }

    @Override
    public void show() {
        super.show();
        if (mEffect != null) {
            // Effectstype reads the view's width and height for its pivots and offsets. Posting
            // the animation defers it to a later pass of the UI thread, after show() has added the
            // panel to the window.
            mMainLayout.post(new Runnable() {
                @Override
                public void run() {
                    mEffect.start(mMainLayout, EFFECT_DURATION);
                }
            });
        }
    }

    /** Shows the dialog at this fraction of the screen width. */
    public void show(float widthRatio) {
        show();
        // The width is set after show(). setWidth copies the window's current attributes and
        // changes only the width. For example, 1080 px × 0.85 gives 918 px.
        setWidth((int) (getContext().getResources().getDisplayMetrics().widthPixels * widthRatio));
    }

    /** Shows the dialog at this fraction of the activity's width. */
    public void show(Activity activity, double widthRatio) {
        show();
        setWidth((int) (activity.getResources().getDisplayMetrics().widthPixels * widthRatio));
    }

    private void setWidth(int width) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = width;
        getWindow().setAttributes(lp);
    }

    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
