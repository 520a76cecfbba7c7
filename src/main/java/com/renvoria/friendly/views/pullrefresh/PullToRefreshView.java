package com.renvoria.friendly.views.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvoria.friendly.utils.Var;

import java.util.List;

/**
 * Paged list with pull to refresh. Pulling (or autoRefresh) asks PullRefreshListener for page 1,
 * scrolling to the end asks for the next page while the last one was full. The owner hands each
 * page to attachContainer, or calls loadFailed.
 */
public class PullToRefreshView extends SwipeRefreshLayout {

    /**
     * Rows per page, passed to the listener as paramType.
     */
    private static final int PAGE_SIZE = Var.pageSize;

    public interface PullRefreshListener {
        void onLoadData(int curPage, int paramType);
    }

    private final RecyclerView mRecyclerView;
    private BaseQuickAdapter mAdapter;
    private PullRefreshListener mListener;
    private int mCurPage = 1;
    private boolean isLoading = false;
    private boolean hasMore = false;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(mRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(1);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy <= 0 || isLoading || !hasMore) return;
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
                    load(mCurPage + 1);
                }
            }
        });
    }

    public void setAdapter(BaseQuickAdapter adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
    }

    public void setPullRefreshListener(PullRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Shows the refresh spinner and loads page 1.
     */
    public void autoRefresh() {
        setRefreshing(true);
        load(1);
    }

    /**
     * A page arrived: page 1 replaces the rows, later pages are appended.
     */
    @SuppressWarnings("unchecked")
    public void attachContainer(List list) {
        isLoading = false;
        setRefreshing(false);
        if (list == null) {
            hasMore = false;
            return;
        }
        if (mAdapter != null) {
            if (mCurPage == 1) {
                mAdapter.setNewData(list);
            } else {
                mAdapter.addData(list);
            }
        }
        hasMore = list.size() >= PAGE_SIZE;
    }

    public void loadFailed() {
        isLoading = false;
        setRefreshing(false);
        if (mCurPage > 1) {
            // The failed page is asked for again on the next scroll to the end.
            mCurPage--;
        }
    }

    private void load(int page) {
        if (mListener == null) {
            setRefreshing(false);
            return;
        }
        isLoading = true;
        mCurPage = page;
        mListener.onLoadData(page, PAGE_SIZE);
    }
}
