// Stand-in for Ultra-Pull-To-Refresh in the project's package ultra_ptr (no served artifact has it).
package in.srain.cube.views.ultra_ptr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A header above one content view. When the PtrHandler allows it, a downward drag moves both by
 * the drag distance over the resistance; releasing at header height x ratio or more holds the
 * header open and starts the refresh, until refreshComplete() closes it.
 */
public class PtrFrameLayout extends ViewGroup {

    private static final int STATUS_INIT = 1;
    private static final int STATUS_PREPARE = 2;
    private static final int STATUS_LOADING = 3;
    private static final int STATUS_COMPLETE = 4;

    private final int mTouchSlop;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    private View mHeaderView;
    private PtrHandler mPtrHandler;
    private float mResistance = 1.7f;
    private float mRatioOfHeaderHeightToRefresh = 1.2f;
    private int mDurationToClose = 200;
    private int mDurationToCloseHeader = 1000;

    private int mStatus = STATUS_INIT;
    private int mCurrentPos;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private boolean mUnderTouch;
    private ValueAnimator mAnimator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        // The attrs only go on to ViewGroup. The ptr_ XML attributes that the library's
        // PtrFrameLayout reads (resistance, refresh ratio, close durations and the like) are
        // ignored here, so the field defaults stay until the setters are called.
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setResistance(float resistance) {
        mResistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        mRatioOfHeaderHeightToRefresh = ratio;
    }

    public void setDurationToClose(int duration) {
        mDurationToClose = duration;
    }

    public void setDurationToCloseHeader(int duration) {
        mDurationToCloseHeader = duration;
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        mUIHandlers.add(handler);
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    /** Ends a refresh: the header closes. */
    public void refreshComplete() {
        if (mStatus != STATUS_LOADING) {
            return;
        }
        mStatus = STATUS_COMPLETE;
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIRefreshComplete(this);
        }
        animateTo(0, mDurationToCloseHeader);
    }

    /** Opens the header and refreshes as if pulled. */
    public void autoRefresh() {
        if (mStatus != STATUS_INIT || mHeaderView == null) {
            return;
        }
        mStatus = STATUS_PREPARE;
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIRefreshPrepare(this);
        }
        startRefresh();
    }

    /**
     * The content is whichever child is found first that is not the header passed to
     * setHeaderView. Unlike the library, this stub never takes its header and content from XML
     * children and does not reject a layout with more than two children.
     */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mHeaderView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private void startRefresh() {
        mStatus = STATUS_LOADING;
        animateTo(mHeaderView.getMeasuredHeight(), mDurationToClose);
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIRefreshBegin(this);
        }
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        View content = getContent();
        if (!isEnabled() || content == null || mHeaderView == null || mPtrHandler == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = e.getY();
                mDragging = false;
                mUnderTouch = true;
                if (mAnimator != null && mCurrentPos > 0 && mStatus != STATUS_LOADING
                        && mStatus != STATUS_COMPLETE) {
                    mAnimator.cancel();
                }
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = e.getY();
                float dy = y - mLastY;
                mLastY = y;
                if (!mDragging && Math.abs(y - mDownY) < mTouchSlop) {
                    return super.dispatchTouchEvent(e);
                }
                boolean pullingDown = dy > 0;
                boolean mayPull = mCurrentPos > 0
                        || (pullingDown && mPtrHandler.checkCanDoRefresh(this, content, mHeaderView));
                if (mayPull && mStatus != STATUS_COMPLETE) {
                    if (!mDragging) {
                        mDragging = true;
                        sendCancelEvent(e);
                    }
                    movePos(mCurrentPos + Math.round(dy / mResistance));
                    return true;
                }
                return super.dispatchTouchEvent(e);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mUnderTouch = false;
                if (mCurrentPos > 0) {
                    onRelease();
                }
                if (mDragging) {
                    mDragging = false;
                    return true;
                }
                return super.dispatchTouchEvent(e);
            default:
                return super.dispatchTouchEvent(e);
        }
    }

    /** The children lose a touch that has turned into a pull. */
    private void sendCancelEvent(MotionEvent e) {
        MotionEvent cancel = MotionEvent.obtain(e);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void onRelease() {
        int headerHeight = mHeaderView.getMeasuredHeight();
        if (mStatus == STATUS_LOADING) {
            animateTo(headerHeight, mDurationToClose);
        } else if (mStatus == STATUS_PREPARE && mCurrentPos >= headerHeight * mRatioOfHeaderHeightToRefresh) {
            startRefresh();
        } else {
            animateTo(0, mDurationToClose);
        }
    }

    private void animateTo(int to, int duration) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mCurrentPos, to).setDuration(duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                movePos((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mCurrentPos == 0 && mStatus != STATUS_LOADING) {
                    mStatus = STATUS_INIT;
                    for (PtrUIHandler h : mUIHandlers) {
                        h.onUIReset(PtrFrameLayout.this);
                    }
                }
            }
        });
        mAnimator.start();
    }

    private void movePos(int to) {
        to = Math.max(0, to);
        if (to == mCurrentPos) {
            return;
        }
        if (mCurrentPos == 0 && mStatus == STATUS_INIT) {
            mStatus = STATUS_PREPARE;
            for (PtrUIHandler h : mUIHandlers) {
                h.onUIRefreshPrepare(this);
            }
        }
        int offset = to - mCurrentPos;
        mCurrentPos = to;
        mHeaderView.offsetTopAndBottom(offset);
        View content = getContent();
        if (content != null) {
            content.offsetTopAndBottom(offset);
        }
        invalidate();
        int headerHeight = mHeaderView.getMeasuredHeight();
        float percent = headerHeight == 0 ? 0 : mCurrentPos / (headerHeight * mRatioOfHeaderHeightToRefresh);
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIPositionChange(this, mUnderTouch, percent);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderView) {
                child.measure(innerWidth, MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST));
            } else {
                child.measure(innerWidth, MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + mCurrentPos;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderView) {
                child.layout(left, top - child.getMeasuredHeight(), left + child.getMeasuredWidth(), top);
            } else {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }
}
