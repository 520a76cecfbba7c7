/*
 * A NestedScrollView that keeps a context, a view to watch and that view's top offset. Its
 * touch-interception, touch and scroll-change overrides pass each event straight to
 * NestedScrollView and return its result.
 */
package com.renvoria.friendly.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class RichTextScrollView extends NestedScrollView {

    Context                       context;
    private View                  listenView;//监听滚动的view
    int                           listenViewTop;//监听的view 距离顶部的高度
    private float                 mStartY;


    public RichTextScrollView(Context context) {
        super(context);
        init(context);

    }

    public RichTextScrollView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public RichTextScrollView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

    }

    public void setListenView(View listenView, int top) {
        this.listenView = listenView;
        // The stored offset is the given top plus 4, so a top of 120 is kept as 124.
        this.listenViewTop = top + 4;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int old1, int oldt1) {
        super.onScrollChanged(l, t, old1, oldt1);
    }


    /**
     * 是否允许父类滑动
     *
     * @param flag
     */
    private void setParentScrollAble(boolean flag) {
        // Acts on the grandparent rather than the direct parent, so the view must sit at least two
        // levels deep. Passing true lets that ancestor intercept touches again, and false blocks
        // it.
        getParent().getParent().requestDisallowInterceptTouchEvent(!flag);
    }


}
