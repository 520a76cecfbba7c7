package com.renvoria.friendly.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;

/**
 * Paging for a RecyclerView list: excute() loads page 1, and scrolling near the end asks for the
 * next page while the last page was full. The owner reports each answer with loadSuccess or
 * loadFailure.
 */
public class RRecViewLoadMoreUtil {

    /**
     * Rows from the end at which the next page is asked for.
     */
    private static final int LOAD_AHEAD = 2;

    private RecLoadEvent mEvent;
    private int mPage = 1;
    private boolean isLoading = false;
    private boolean hasMore = false;

    public interface RecLoadEvent {
        void loadMore(int nextPage);

        void loadSuccess(Object result, boolean isLoadMore);

        void loadFailure();
    }

    public RRecViewLoadMoreUtil(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (isLoading || !hasMore || dy <= 0 || mEvent == null) return;
                RecyclerView.LayoutManager manager = rv.getLayoutManager();
                if (!(manager instanceof LinearLayoutManager)) return;
                int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                if (last >= manager.getItemCount() - 1 - LOAD_AHEAD) {
                    isLoading = true;
                    mEvent.loadMore(++mPage);
                }
            }
        });
    }

    public void setOnRecLoadEvent(RecLoadEvent event) {
        mEvent = event;
    }

    /**
     * Starts again from page 1.
     */
    public void excute() {
        mPage = 1;
        hasMore = false;
        isLoading = true;
        if (mEvent != null) {
            mEvent.loadMore(mPage);
        }
    }

    /**
     * A page arrived. Another page is asked for later only when this one was full: when the
     * result is a list, its size counts, else the given count, against pageSize.
     */
    public void loadSuccess(int count, int pageSize, Object result) {
        int size = result instanceof Collection ? ((Collection<?>) result).size() : count;
        isLoading = false;
        hasMore = size >= pageSize;
        if (mEvent != null) {
            mEvent.loadSuccess(result, hasMore);
        }
    }

    public void loadFailure() {
        isLoading = false;
        hasMore = false;
        if (mEvent != null) {
            mEvent.loadFailure();
        }
    }
}
