/*
 * A FrameLayout that shows one child chosen by an int state key (content, error, empty, loading or
 * any other value). Each state maps to a ViewBuilder, registered in code or, in init, from the
 * loading, empty and error layout attributes. setViewState looks up the builder and gets its view,
 * which is inflated once and reused while the weak reference holds. It then replaces all children
 * with that view and runs the builder's initView once per inflated view. init also reads a
 * starting state, but no state view is added until setViewState is called.
 */
package com.renvoria.friendly.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvoria.friendly.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 自定义动态组合View，可根据不同状态显示不同View，子类可根据需要去扩展
 */
public class MultiStateView extends FrameLayout {
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private LayoutInflater mInflater;

    //存放需要显示的视图，键值为状态，内容有显示的布局ID和视图监听事件
    private Map<Integer, ViewBuilder> mViewDataMap = new HashMap<Integer, ViewBuilder>();

    //视图状态
    private int mViewState = VIEW_STATE_CONTENT;

    private View mCurContentView;

    private ViewBuilder mCurViewBuilder=null;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mInflater = LayoutInflater.from(getContext());

        // Attributes are read by index in the styleable array: 0 empty, 1 error, 2 loading, 3
        // initial state.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MultiStateView);

        int loadId = a.getResourceId(2, -1);
        // -1 is the not-set default, so only states whose attribute is present get a builder.
        if (loadId > -1) {
            attachState(VIEW_STATE_LOADING, loadId);
        }

        int emptyId = a.getResourceId(0, -1);
        if (emptyId > -1) {
            attachState(VIEW_STATE_EMPTY, emptyId);
        }

        int errorId = a.getResourceId(1, -1);
        if (errorId > -1) {
            attachState(VIEW_STATE_ERROR, errorId);
        }

        mViewState = a.getInt(3, VIEW_STATE_CONTENT);

        // The TypedArray must be recycled once all values are read.
        a.recycle();
    }

    /**
     * Replaces any builder already registered for this state.
     */
    public void attachState(int state, final ViewBuilder builder) {
        mViewDataMap.put(state, builder);
    }

    /**
     * Wraps a layout id in a builder whose initView does nothing.
     */
    public void attachState(int state, final int layoutId) {
        mViewDataMap.put(state, new ViewBuilder() {
            @Override
            public int getLayoutId() {
                return layoutId;
            }

            @Override
            public void initView(View view) {
            }
        });
    }

    public boolean containState(int state) {
        return mViewDataMap.containsKey(state);
    }

    public int getViewState() {
        return mViewState;
    }

    public View getCurView(){
        return mCurContentView;
    }

    public void setViewState(int state) {
        // Runs when the state changes, or on the first call even for the current state, because
        // mCurViewBuilder is null until then; repeating the state already shown does nothing.
        if (state != mViewState || mCurViewBuilder==null) {
            mViewState = state;
            ViewBuilder builder = mViewDataMap.get(state);
            // The state must have a registered builder; containState checks this.
            View v =builder.getView(mInflater,this);
            removeAllViews();
            addView(v);
            // initView runs after the view is added, so it sees the view attached to this layout.
            builder.setUpView(v);
            mCurContentView=v;
            mCurViewBuilder=builder;
        }
    }


    //构建View
    public static abstract class ViewBuilder {

        /**
         * Weak, so a view that is not shown can be collected; getView then inflates a fresh one.
         */
        public WeakReference<View> mContentView;

        private boolean hasInit = false;

        /**
         * Inflates with group as parent for layout params but does not attach; setViewState adds
         * the view itself.
         */
        private View getView(LayoutInflater inflater, ViewGroup group) {
            if (mContentView == null || mContentView.get() == null) {
                View v = inflater.inflate(getLayoutId(), group, false);
                mContentView = new WeakReference<>(v);
                // A freshly inflated view must go through initView again.
                hasInit = false;
            }
            return mContentView.get();
        }

        private void setUpView(View v) {
            if (!hasInit) {
                initView(v);
                hasInit = true;
            }
        }

        //返回布局id
        public abstract int getLayoutId();

        //对view进行初始化
        public abstract void initView(View view);
    }

}
