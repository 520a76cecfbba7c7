/*
 * A tag label whose inflated layout holds a TextView and an EditText showing the same text, and
 * which switches between them. setStatus(Edit) shows the editor, focuses it and toggles the soft
 * keyboard. setStatus(Normal), also run on any editor action, copies the edited text to the
 * TextView and hides the editor and keyboard. Text, size and color setters apply to both views,
 * while the typeface and the font name, kept in the TextView's private IME options, apply only to
 * the label. Constructors run initViews before the setters and init before any status change.
 */
package com.renvoria.friendly.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvoria.friendly.R;

/**
 * 组件
 */

public class PictureTagView extends RelativeLayout implements TextView.OnEditorActionListener {
    private Context context;

    private TextView tvPictureTagLabel;
    private EditText etPictureTagLabel;
    private InputMethodManager imm;
    public enum Status {
        Normal, Edit
    }

    //组件有一个画笔tagID
    private String divName;

    public String getDivName() {
        return divName;
    }

    public void setDivName(String divName) {
        this.divName = divName;
    }

    /**
     * Fixed sizes in pixels that PictureTagLayout.addItem uses to keep a new tag inside the
     * layout.
     */
    private static final int ViewWidth = 80;
    private static final int ViewHeight = 50;


    public PictureTagView(Context context) {
        super(context);
        this.context = context;
        initViews();
        init();
        initEvents();
    }

    /**
     * fontcolor may be a color string for Color.parseColor or an int color; any other type leaves
     * the default color; fontsize is in pixels.
     */
    public PictureTagView(Context context, String text, int fontsize, Object fontcolor, String fontfamily, String divName) {
        super(context);
        this.context = context;
        // initViews must run before the setters, which use the child views.
        initViews();
        setText(text);
        setTextSize(fontsize);
        if (fontcolor instanceof java.lang.String) {
            setTextColor((String) fontcolor);
        } else if (fontcolor instanceof java.lang.Integer) {
            setTextColor((int) fontcolor);
        }
        setDivName(divName);
        init();
        initEvents();
    }

    protected void initViews() {
        // Inflates straight into this view, so the children attach here.
        LayoutInflater.from(context).inflate(R.layout.picturetagview, this, true);
        tvPictureTagLabel = (TextView) findViewById(R.id.tvPictureTagLabel);
        etPictureTagLabel = (EditText) findViewById(R.id.etPictureTagLabel);
    }

    public void setText(String text) {
        etPictureTagLabel.setText(text);
        tvPictureTagLabel.setText(text);
    }

    /**
     * Reads the EditText, so it includes edits not yet copied to the label.
     */
    public String getText() {
        return etPictureTagLabel.getText().toString();
    }

    public void setFontName(String fontname) {
        // The font name is kept in the TextView's private IME options string, and getFontName
        // reads it back.
        tvPictureTagLabel.setPrivateImeOptions(fontname);
    }

    public String getFontName() {
        String fontname = null;
        // Falls back to the name "msjh" when none was set.
        if (tvPictureTagLabel.getPrivateImeOptions() == null) {
            fontname = "msjh";
        } else {
            fontname = tvPictureTagLabel.getPrivateImeOptions();
        }
        return fontname;
    }

    public void setTypeFace(Typeface typeface) {
        if (typeface == null) {
            // A null typeface loads the bundled asset fonts/msjh.ttf.
            Typeface defaultTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/msjh" + ".ttf");
            tvPictureTagLabel.setTypeface(defaultTypeFace);
        } else {
            tvPictureTagLabel.setTypeface(typeface);
        }
    }
    public void setTextSize(int textSize) {
        // Size is in raw pixels, not sp.
        tvPictureTagLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX , textSize);
        etPictureTagLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX , textSize);
    }

    public TextView getTextView() {
        return tvPictureTagLabel;
    }

    public float getTextSize() {
        return tvPictureTagLabel.getTextSize();
    }

    public void setTextColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        tvPictureTagLabel.setTextColor(Color.parseColor(color));
        etPictureTagLabel.setTextColor(Color.parseColor(color));
    }

    public void setTextColor(int color) {
        tvPictureTagLabel.setTextColor(color);
        etPictureTagLabel.setTextColor(color);
    }

    public String getTextColor() {
        // Takes the hex of the default ARGB color and drops its first two digits, the alpha:
        // 0xFF336699 gives "ff336699", then "#336699".
        String textColor = Integer.toHexString(tvPictureTagLabel.getTextColors().getDefaultColor());
        textColor = "#" + textColor.substring(2, textColor.length());
        return textColor;
    }

    protected void init() {
        // imm must be set before setStatus is used.
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    protected void initEvents() {
        etPictureTagLabel.setOnEditorActionListener(this);
    }

    public void setStatus(Status status) {
        switch (status) {
            case Edit:
                tvPictureTagLabel.setVisibility(GONE);
                etPictureTagLabel.setVisibility(VISIBLE);
                etPictureTagLabel.requestFocus();
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;

            case Normal:
                tvPictureTagLabel.setVisibility(VISIBLE);
                etPictureTagLabel.clearFocus();
                // The edited text is copied to the label before the editor is hidden.
                tvPictureTagLabel.setText(etPictureTagLabel.getText());
                etPictureTagLabel.setVisibility(GONE);
                imm.hideSoftInputFromWindow(etPictureTagLabel.getWindowToken(), 0);

                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action, such as the done key, ends editing; returning true marks the action
        // handled.
        this.setStatus(Status.Normal);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        View parent = (View) this.getParent();

    }

    public static int getViewHeight() {
        return ViewHeight;
    }

    public static int getViewWidth() {
        return ViewWidth;
    }
}
