// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh, not served; the served 2.x moved package).
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Wraps one scrolling content view (its first child). Pulling down past the header's height at
 * the top refreshes; pulling up past the footer's height at the bottom loads more. Content,
 * header and footer move together by the pull offset.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int DRAGGING = 1;
    private static final int REFRESHING = 2;
    private static final int LOADING = 3;
    private static final float DRAG_RATE = 0.5f;

    private final int mTouchSlop;
    private final TextView mHeader;
    private ClassicsFooter mFooter;
    private View mContent;

    private OnRefreshLoadMoreListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMoreWhenContentNotFull = true;
    private boolean mNoMoreData;

    private int mState = IDLE;
    private float mOffset;
    private float mDownY;
    private float mStartY;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setTextColor(Color.GRAY);
        mHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        mHeader.setPadding(0, pad, 0, pad);
        addView(mHeader);
        mFooter = new ClassicsFooter(context);
        addView(mFooter);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                mContent = child;
                break;
            }
        }
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    /**
     * Only a ClassicsFooter is accepted here, where the library's setRefreshFooter takes any
     * RefreshFooter.
     */
    public SmartRefreshLayout setRefreshFooter(ClassicsFooter footer) {
        removeView(mFooter);
        mFooter = footer;
        addView(mFooter);
        mFooter.setState(mNoMoreData ? ClassicsFooter.STATE_NO_MORE : ClassicsFooter.STATE_PULL);
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        if (mState == REFRESHING) {
            mHeader.setText(success ? "Refresh completed" : "Refresh failed");
            animateTo(0, 300);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    /**
     * Success is ignored here, so the footer looks the same after a failed load, unlike the
     * library, whose footer is told success or failure on finishing and shows a failed text for
     * the latter.
     */
    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        if (mState == LOADING) {
            animateTo(0, 0);
        }
        mFooter.setState(mNoMoreData ? ClassicsFooter.STATE_NO_MORE : ClassicsFooter.STATE_PULL);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        mNoMoreData = true;
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout resetNoMoreData() {
        mNoMoreData = false;
        mFooter.setState(ClassicsFooter.STATE_PULL);
        return this;
    }

    private boolean canPullDown() {
        return mEnableRefresh && mRefreshListener != null && !mContent.canScrollVertically(-1);
    }

    /**
     * Load more starts here only from a pull released past the footer height, unlike the library,
     * which by default also starts it by itself once the content is scrolled to its end.
     */
    private boolean canPullUp() {
        return mLoadMoreListener != null && !mNoMoreData && !mContent.canScrollVertically(1)
                && (mEnableLoadMoreWhenContentNotFull || mContent.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mContent == null || mState == REFRESHING || mState == LOADING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if ((dy > mTouchSlop && canPullDown()) || (dy < -mTouchSlop && canPullUp())) {
                    mState = DRAGGING;
                    mStartY = ev.getY();
                    mHeader.setText("Pull down to refresh");
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mState != DRAGGING) {
            return mState == REFRESHING || mState == LOADING;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The pull is capped at half the layout height here, unlike the library, which
                // caps it by a multiple of the header or footer height.
                float max = getHeight() / 2f;
                float offset = (ev.getY() - mStartY) * DRAG_RATE;
                offset = offset > 0 ? (canPullDown() ? Math.min(offset, max) : 0)
                        : (canPullUp() ? Math.max(offset, -max) : 0);
                setOffset(offset);
                mHeader.setText(offset >= mHeader.getHeight() ? "Release to refresh" : "Pull down to refresh");
                mFooter.setState(-offset >= mFooter.getHeight() ? ClassicsFooter.STATE_RELEASE
                        : ClassicsFooter.STATE_PULL);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    private void release() {
        if (mOffset > 0 && mOffset >= mHeader.getHeight()) {
            mState = REFRESHING;
            mHeader.setText("Refreshing…");
            animateTo(mHeader.getHeight(), 0);
            mRefreshListener.onRefresh(this);
        } else if (mOffset < 0 && -mOffset >= mFooter.getHeight()) {
            mState = LOADING;
            mFooter.setState(ClassicsFooter.STATE_LOADING);
            animateTo(-mFooter.getHeight(), 0);
            mLoadMoreListener.onLoadMore(this);
        } else {
            animateTo(0, 0);
        }
    }

    /** Moves to the offset; at 0 the layout is idle again. */
    private void animateTo(final float target, long delay) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (target == 0) {
            mState = IDLE;
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target).setDuration(250);
        mAnimator.setStartDelay(delay);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void setOffset(float offset) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mContent) {
                child.measure(innerWidth, MeasureSpec.makeMeasureSpec(
                        height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
            } else {
                child.measure(innerWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mContent) {
                child.layout(left, top, left + child.getMeasuredWidth(), bottom);
            } else if (child == mHeader) {
                child.layout(left, top - child.getMeasuredHeight(), left + child.getMeasuredWidth(), top);
            } else if (child == mFooter) {
                child.layout(left, bottom, left + child.getMeasuredWidth(), bottom + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
}
