// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh, not served; the served 2.x moved package).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/** The footer text: what a pull up does now, or that all data is loaded. */
public class ClassicsFooter extends TextView {

    public static final int STATE_PULL = 0;
    public static final int STATE_RELEASE = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_NO_MORE = 3;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setState(STATE_PULL);
    }

    public void setState(int state) {
        switch (state) {
            case STATE_RELEASE:
                setText("Release to load more");
                break;
            case STATE_LOADING:
                setText("Loading…");
                break;
            case STATE_NO_MORE:
                setText("No more data");
                break;
            default:
                setText("Pull up to load more");
                break;
        }
    }
}
