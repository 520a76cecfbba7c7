// Stand-in for the cube-sdk load-more container (in.srain.cube.views.loadmore) in the form the project calls.
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Holds a ListView (its first ListView child, taken by loadListView) and loads the next page when
 * a scroll stops at the end of the list, or when the footer is tapped. After an error only a tap
 * retries.
 */
public class LoadMoreListViewContainer extends LinearLayout implements LoadMoreContainer {

    private ListView mListView;
    private TextView mFooter;
    private LoadMoreHandler mHandler;
    private boolean mLoading;
    private boolean mListEmpty = true;
    private boolean mHasMore;
    private boolean mError;
    private String mErrorMessage;
    private boolean mAtEnd;

    public LoadMoreListViewContainer(Context context) {
        super(context);
    }

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call this before useDefaultFooter, which adds its footer to the list view found here. This
     * stub takes the first ListView child only when this method is called, unlike cube-sdk, whose
     * container takes its first child as the list view by itself in onFinishInflate.
     */
    public void loadListView() {
        for (int i = 0; i < getChildCount() && mListView == null; i++) {
            if (getChildAt(i) instanceof ListView) {
                mListView = (ListView) getChildAt(i);
            }
        }
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && mAtEnd) {
                    tryLoadMore(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mAtEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }
        });
    }

    /** Adds a text footer that shows the state and loads or retries on a tap. */
    public void useDefaultFooter() {
        mFooter = new TextView(getContext());
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setTextColor(Color.GRAY);
        mFooter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        mFooter.setPadding(0, pad, 0, pad);
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tryLoadMore(true);
            }
        });
        mListView.addFooterView(mFooter, null, false);
        updateFooter();
    }

    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mHandler = handler;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        mLoading = false;
        mError = false;
        mListEmpty = emptyResult;
        mHasMore = hasMore;
        updateFooter();
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        mLoading = false;
        mError = true;
        mErrorMessage = errorMessage;
        updateFooter();
    }

    private void tryLoadMore(boolean byTap) {
        if (mLoading || mListEmpty || (!mHasMore && !mError) || (mError && !byTap)) {
            return;
        }
        mLoading = true;
        mError = false;
        updateFooter();
        if (mHandler != null) {
            mHandler.onLoadMore(this);
        }
    }

    private void updateFooter() {
        if (mFooter == null) {
            return;
        }
        mFooter.setVisibility(mListEmpty ? View.GONE : View.VISIBLE);
        if (mLoading) {
            mFooter.setText("Loading…");
        } else if (mError) {
            mFooter.setText((mErrorMessage == null ? "Load failed" : mErrorMessage) + " – tap to retry");
        } else if (mHasMore) {
            mFooter.setText("Tap to load more");
        } else {
            mFooter.setText("No more data");
        }
    }
}
