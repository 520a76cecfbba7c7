/*
 * Hosts a pull-to-refresh frame around a MultiStateView, where state 0 holds a ListView,
 * optionally inside a load-more container, and it also tracks paging. Both a pull and a load-more
 * scroll call the listener's onLoadData with the next page number and the page size. The caller
 * reports back through onLoadSuccessed, executeDefaultOperation or onLoadFailed. These advance
 * mPageIndex, switch between the list, the error view (1) and the empty view (2) when those are
 * attached, update the footer and end the refresh animation. The pull path and the load-more path
 * share mPageIndex.
 */
package com.renvoria.friendly.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renvoria.friendly.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ultra_ptr.PtrDefaultHandler;
import in.srain.cube.views.ultra_ptr.PtrFrameLayout;
import in.srain.cube.views.ultra_ptr.PtrHandler;
import in.srain.cube.views.ultra_ptr.header.MaterialHeader;

import java.util.List;

public class PullRefreshListView extends PtrFrameLayout {
    // data
    private int startPageIndex = 0;
    /**
     * Number of the last page loaded, using the same offset as startPageIndex. A refresh resets it
     * to startPageIndex, each non-empty result raises it by one, and each request asks for
     * mPageIndex + 1.
     */
    private int mPageIndex = 0;
    /**
     * A result with exactly this many items is taken to mean that more pages may follow.
     */
    private int mPageSize = 10;
    // view
    private boolean withLoadMore = true;
    protected MultiStateView mMultiStateView;
    /**
     * True when a successful load returned nothing and no page had been loaded since the last
     * refresh.
     */
    protected boolean isEmpty = false;
    protected boolean hasMore = true;
    // listener
    protected PullRefreshListener mPullRefreshListener;
    /*
     * ------------------------
     * constructor and initialization
     * ------------------------
     * */
    public PullRefreshListView(Context context) {
        super(context);
        init(context, null);
    }

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void setStartPageIndex(int index) {
        // Stored one below the given page number so that mPageIndex + 1 names the next page. With
        // the default of 0 the first request asks for page 1, and setStartPageIndex(0) makes it
        // ask for page 0.
        this.startPageIndex = index - 1;
    }

    public int getStartPageIndex() {
        return startPageIndex + 1;
    }

    private ListViewBuilder mListViewBuilder = null;
    protected void init(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.PullRefreshListView);
            // Index 0 of the styleable array is the load-more flag. It must be read before
            // ListViewBuilder is created below, because getLayoutId picks its layout from this
            // field.
            withLoadMore =  typedArray.getBoolean(0, true);
            typedArray.recycle();
        }
        mMultiStateView = new MultiStateView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mMultiStateView.setLayoutParams(lp);
        mListViewBuilder = new ListViewBuilder(withLoadMore);
        // state 0 shows the list content
        mMultiStateView.attachState(0, mListViewBuilder);
        // State 0 is selected here so that getListView, which checks the current state, can return
        // the list after construction.
        mMultiStateView.setViewState(0);
        addView(mMultiStateView);
        initPullRefreshView();
        initListView();
    }

    public void initPullRefreshView() {
        MaterialHeader header = new MaterialHeader(getContext());
        // The header must be dragged past 1.2 times its height to start a refresh, and the closing
        // animations run for 800 ms.
        setResistance(1.7f);
        setRatioOfHeaderHeightToRefresh(1.2f);
        setDurationToClose(800);
        setDurationToCloseHeader(800);
        setHeaderView(header);
        addPtrUIHandler(header);
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // While the list is shown, the scrolled-to-top test runs on the inner ListView and
                // not on the MultiStateView that is the frame's content. In other states the
                // content itself is tested.
                boolean can1 = PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        (mMultiStateView.getViewState()==0)?mListViewBuilder.mListView:content, header);
                // A listener can veto pulling. Without one, only the scroll position decides.
                boolean can2 = (mPullRefreshListener!=null)?mPullRefreshListener.checkCanDoRefresh():true;
                return can1&&can2;
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // A pull always restarts paging. This reset makes the request below ask for the
                // start page and keeps isClearAllData true until the result arrives.
                mPageIndex = startPageIndex;
                if (mPullRefreshListener!=null) {
                    mPullRefreshListener.onLoadData((mPageIndex+1), mPageSize);
                }
            }
        });
    }
    public void initListView(){}

    public boolean onLoadSuccessed(List list) {
        boolean isLoadedAll = false;
        if (list!=null && list.size()!=0) {
            isEmpty = false;
            // Example with a page size of 10: 10 items set hasMore and 7 items clear it. In both
            // cases the page counter moves on by one.
            hasMore = (list.size()==mPageSize);
            mPageIndex ++;
        } else {
            // An empty result counts as an empty list only if no page has loaded since the last
            // refresh. An empty later page just ends paging.
            isEmpty = (mPageIndex==startPageIndex);
            hasMore = false;
            isLoadedAll = true;
        }
        refreshStateOnSuccessed(isEmpty);
        refreshComplete();
        // Returns false for a null or empty list, which tells executeDefaultOperation not to add
        // it.
        return !isLoadedAll;
    }

    private void refreshStateOnSuccessed(boolean isEmpty) {
        // state 2 is the empty view
        if (isEmpty && mMultiStateView.containState(2)) {
            mMultiStateView.setViewState(2);
        } else {
            mMultiStateView.setViewState(0);
            // The footer exists only when the load-more layout was built.
            if (null!=mListViewBuilder.mLmContainer) {
                mListViewBuilder.mLmContainer.loadMoreFinish(isEmpty, hasMore);
            }
        }
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public boolean hasMore() {
        return hasMore;
    }

    /**
     * Lets the caller set the states directly. The empty view wins over the error view, and only
     * when neither applies and the list is showing does the footer receive the error or the
     * finished state.
     */
    public void initLoadMore(boolean isEmpty, boolean hasMore, boolean hasError, String errorMsg) {
        // state 1 is the error view
        if (isEmpty && mMultiStateView.containState(2)) {
            mMultiStateView.setViewState(2);
        } else if (hasError && mMultiStateView.containState(1)) {
            mMultiStateView.setViewState(1);
        } else if (withLoadMore && mMultiStateView.getViewState()==0) {
            if (hasError) {
                mListViewBuilder.mLmContainer.loadMoreError(-1, errorMsg);
            } else {
                mListViewBuilder.mLmContainer.loadMoreFinish(isEmpty, hasMore);
            }
        }
    }

    public boolean isClearAllData() {
        // True from the start of a refresh until its first non-empty page is applied, because only
        // onLoadSuccessed advances mPageIndex.
        return (mPageIndex==startPageIndex);
    }

    public void executeDefaultOperation(List dataList, List loadedList) {
        // Must run before onLoadSuccessed, which raises mPageIndex and would make this check
        // false. This order lets a refresh drop the old rows before the new page is added.
        if (isClearAllData()) {
            dataList.clear();
        }
        if (onLoadSuccessed(loadedList)) { // the data is loaded.
            dataList.addAll(loadedList);
        }
        // Once header or footer views are added, ListView returns a HeaderViewListAdapter wrapper,
        // so the wrapped adapter is notified instead. Either adapter must be a BaseAdapter for
        // these casts to succeed.
        ListAdapter adapter = mListViewBuilder.mListView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            ((BaseAdapter)((HeaderViewListAdapter) adapter).getWrappedAdapter()).notifyDataSetChanged();
        } else {
            ((BaseAdapter)adapter).notifyDataSetChanged();
        }
    }

    public void onLoadFailed(Throwable e) {
        onLoadFailed(e.getMessage());
    }

    public void onLoadFailed(String errMsg) {
        onLoadFailed(-1, errMsg);
    }

    public void onLoadFailed(int errCode, String errMsg) {
        // The full error view is used only when the first page after a refresh fails and state 1
        // is attached. A failure on a later page keeps the loaded rows and shows the error in the
        // load-more footer.
        if (mMultiStateView.containState(1) && startPageIndex==mPageIndex) {
            mMultiStateView.setViewState(1);
        } else {
            mMultiStateView.setViewState(0);
            if (null!=mListViewBuilder.mLmContainer) {
                mListViewBuilder.mLmContainer.loadMoreError(errCode, errMsg);
            }
        }
        // Ends the pull animation in both branches.
        refreshComplete();
    }

    public void autoRefreshData() {
        // After 500 ms, calls the frame's autoRefresh, which starts a refresh as if the user had
        // pulled.
        PullRefreshListView.this.postDelayed(new Runnable() {
            @Override
            public void run() {
                autoRefresh();
            }
        }, 500);
    }

    /* ------------------------
     * getter and setter
     * ------------------------
     * */
    public ListView getListView() {
        // Null while another state is shown, so setAdapter needs state 0.
        return (mMultiStateView.getViewState() == 0)?mListViewBuilder.mListView:null;
    }

    public void setAdapter(BaseAdapter adapter){
        getListView().setAdapter(adapter);
    }

    public void setPullRefreshListener(PullRefreshListener mPullRefreshListener) {
        this.mPullRefreshListener = mPullRefreshListener;
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    public void setPageIndex(int pageIndex) {
        // Takes the internal value, which is the last loaded page number and not the next one.
        this.mPageIndex = pageIndex;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setPageSize(int pageSize) {
        this.mPageSize = pageSize;
    }

    public void attachState(int state, MultiStateView.ViewBuilder builder) {
        // Registers extra state views, such as 1 for error and 2 for empty. The load callbacks
        // switch to a state only once it has been attached.
        mMultiStateView.attachState(state, builder);
    }

    public void attachState(int state, int layoutId) {
        mMultiStateView.attachState(state, layoutId);
    }

    public void setViewState(int state) {
        mMultiStateView.setViewState(state);
    }

    /*
     * ------------------------
     * inner utility class
     * ------------------------
     * */
    public class ListViewBuilder extends MultiStateView.ViewBuilder {
        protected ListView mListView;
        protected View mView;
        protected LoadMoreListViewContainer mLmContainer;
        protected boolean mWithloadMore;

        public ListViewBuilder(boolean withloadMore) {
            mWithloadMore = withloadMore;
        }

        @Override
        public int getLayoutId() {
            // Both layouts must contain a ListView with id lvList, and the load-more layout must
            // also contain an lmContainer.
            if (withLoadMore) {
                return R.layout.frag_listview_with_loadmore;
            }
            return R.layout.frag_listview;
        }

        @Override
        public void initView(View view) {
            mView = view;
            if (withLoadMore) {
                mLmContainer = (LoadMoreListViewContainer) mView.findViewById(R.id.lmContainer);
                mLmContainer.loadListView();
                mLmContainer.loadMoreFinish(false, true);
                mLmContainer.useDefaultFooter();
                mLmContainer.setLoadMoreHandler(new LoadMoreHandler() {
                    @Override
                    public void onLoadMore(LoadMoreContainer container) {
                        // Load-more asks for the page after mPageIndex with the same size a pull
                        // uses, so both paths reach the caller through onLoadData.
                        if (mPullRefreshListener!=null) {
                            mPullRefreshListener.onLoadData((mPageIndex+1), mPageSize);
                        }
                    }
                });
                mLmContainer.loadMoreFinish(false, true);
            }
            mListView = (ListView)mView.findViewById(R.id.lvList);
            mListView.setDivider(null);
            mListView.setDividerHeight(0);
        }
    }

    /**
     * Receives data requests. onLoadData gets the page number to fetch and the page size, and the
     * answer must come back through onLoadSuccessed, executeDefaultOperation or onLoadFailed,
     * whose refreshComplete call ends the pull animation.
     */
    public static abstract class PullRefreshListener {
        public abstract void onLoadData(final int pageIndex, final int pageSize);

        /**
         * Returning false blocks pull-to-refresh.
         */
        public boolean checkCanDoRefresh() {
            return true;
        }

    }

}
