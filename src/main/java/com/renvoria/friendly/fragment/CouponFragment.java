/*
 * Drives a coupon list whose endpoint, adapter and click handling are picked by mType, which is
 * read once from the fragment arguments in onViewCreated. Only the adapter for that type is
 * created, and loadData and removeCoupon use that one. SmartRefreshLayout turns pull-to-refresh
 * into loadData(1) and scrolling to the end into loadData(nextPage). Both paths fill the adapter
 * and then pass through finishLoad, which advances nextPage or sets the no-more-data state.
 * onResume also calls loadData(1), and that call makes the first load.
 */
package com.renvoria.friendly.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.CouponDetailActivity;
import com.renvoria.friendly.adapter.CouponAdapter;
import com.renvoria.friendly.adapter.CouponMyAdapter;
import com.renvoria.friendly.listener.BaseListener;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.Coupon;
import com.renvoria.friendly.models.CouponModel;
import com.renvoria.friendly.models.CouponMyModel;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.Var;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import retrofit2.Call;

/**
 * One tab of CouponActivity: TYPE_LIST the coupons that can be collected, TYPE_MY the ones I have
 * received (swipe to remove). Both page by 10 and reload from page 1 whenever the screen resumes,
 * so a coupon collected or used on its detail page shows at once.
 */
public class CouponFragment extends BaseFragment {

    /**
     * Argument key holding the tab position passed to newInstance.
     */
    private static final String ARG_PARAM_TYPE = "ARG_PARAM_TYPE";

    public static final int TYPE_LIST = 0;
    public static final int TYPE_MY = 1;

    private int mType;
    private SmartRefreshLayout mRefreshLayout;
    private CouponAdapter mCouponAdapter;
    /**
     * Exactly one of mCouponAdapter and mCouponMyAdapter is non-null once the view exists; the
     * other stays null.
     */
    private CouponMyAdapter mCouponMyAdapter;
    /**
     * Page the next load-more asks for; it moves on only after a page returned items.
     */
    private int nextPage = 1;

    /**
     * position is the pager tab: 0 available coupons, 1 received ones.
     */
    public static CouponFragment newInstance(int position) {
        CouponFragment fragment = new CouponFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM_TYPE, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_coupon;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Falls back to TYPE_LIST when there are no arguments, so any value other than TYPE_MY
        // selects the list of coupons that can be collected.
        mType = getArguments() != null ? getArguments().getInt(ARG_PARAM_TYPE, TYPE_LIST) : TYPE_LIST;
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Load-more does not fire while the rows do not fill the screen, so a short first page
        // triggers no second request.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(nextPage);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(1);
            }
        });
        // One empty view, handed to whichever adapter this type builds.
        View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.empty_list, null);
        if (mType == TYPE_MY) {
            mCouponMyAdapter = new CouponMyAdapter();
            mCouponMyAdapter.setOnRemoveListener(new BaseListener.OnObjectListener() {
                @Override
                public void onResult(Object data) {
                    // The adapter hands over the row's ListBean; the server removal runs before
                    // the row leaves the list.
                    removeCoupon((CouponMyModel.ListBean) data);
                }
            });
            recyclerView.setAdapter(mCouponMyAdapter);
            mCouponMyAdapter.setEmptyView(emptyView);
        } else {
            mCouponAdapter = new CouponAdapter(false, R.layout.item_coupon);
            mCouponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Coupon coupon = (Coupon) adapter.getItem(position);
                    // CouponAdapter shows the unread mark until the coupon has been opened once.
                    mActivity.getSharedPreferences("coupon_read", Context.MODE_PRIVATE).edit()
                            .putBoolean("id:" + coupon.getCoupon_id(), true).apply();
                    // Redraws the row so the unread mark is gone before the detail page opens.
                    adapter.notifyItemChanged(position);
                    Intent intent = new Intent(mActivity, CouponDetailActivity.class);
                    // Coupon travels as an intent extra, so it must be Parcelable or Serializable.
                    intent.putExtra("coupon", coupon);
                    // page_type 2: the detail page offers to collect it.
                    intent.putExtra("page_type", 2);
                    startActivity(intent);
                }
            });
            recyclerView.setAdapter(mCouponAdapter);
            mCouponAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onViewCreated, so it also makes the first load; every resume returns to page
        // 1 and replaces the rows.
        loadData(1);
    }

    private void loadData(final int page) {
        if (mType == TYPE_MY) {
            Call<CouponMyModel> call = RestClient.getSingleton().getOtherService(Var.API_COUPON).couponMyList(page);
            call.enqueue(new BaseCallback<CouponMyModel>(mActivity, false) {
                @Override
                public void onSuccess(CouponMyModel result) {
                    if (page == 1) {
                        mCouponMyAdapter.setNewData(result.getList());
                    } else {
                        mCouponMyAdapter.addData(result.getList());
                    }
                    finishLoad(page, result.getList());
                }

                @Override
                public void onFailAll() {
                    // The callback does not know whether a refresh or a load-more started it, so
                    // both indicators are ended as failed; nextPage stays, so the next load-more
                    // retries the same page.
                    mRefreshLayout.finishRefresh(false);
                    mRefreshLayout.finishLoadMore(false);
                }
            });
            mCalls.add(call);
        } else {
            Call<CouponModel> call = RestClient.getSingleton().getOtherService(Var.API_COUPON).couponList(page);
            call.enqueue(new BaseCallback<CouponModel>(mActivity, false) {
                @Override
                public void onSuccess(CouponModel result) {
                    if (page == 1) {
                        mCouponAdapter.setNewData(result.getList());
                    } else {
                        mCouponAdapter.addData(result.getList());
                    }
                    finishLoad(page, result.getList());
                }

                @Override
                public void onFailAll() {
                    mRefreshLayout.finishRefresh(false);
                    mRefreshLayout.finishLoadMore(false);
                }
            });
            mCalls.add(call);
        }
    }

    /**
     * Shared end of a successful load; finishRefresh runs for every page, and page 1 clears an
     * earlier no-more-data state so paging can start again. E.g. page 3 came back empty and ended
     * paging; a later refresh whose page 1 has 10 rows resets that state and sets nextPage to 2.
     */
    private void finishLoad(int page, List<?> list) {
        mRefreshLayout.finishRefresh();
        if (page == 1) {
            mRefreshLayout.resetNoMoreData();
        }
        // An empty page ends paging.
        if (list.size() > 0) {
            nextPage = page + 1;
            mRefreshLayout.finishLoadMore();
        } else {
            // An empty page leaves nextPage as it was, even when it is page 1, but load-more stays
            // off until the next page-1 reset.
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void removeCoupon(final CouponMyModel.ListBean item) {
        // The removal is keyed by the nested coupon's id, not by the ListBean itself.
        Call<BaseModel> call = RestClient.getSingleton().getOtherService(Var.API_COUPON).removeCoupon(item.getCoupon().getCoupon_id());
        call.enqueue(new BaseCallback<BaseModel>(mActivity) {
            @Override
            public void onSuccess(BaseModel result) {
                // The row is found again with indexOf when the reply arrives, because a reload may
                // have replaced the list while the call ran; -1 means it is no longer shown, and
                // nothing is removed.
                int position = mCouponMyAdapter.getData().indexOf(item);
                if (position >= 0) {
                    mCouponMyAdapter.remove(position);
                }
            }
        });
        mCalls.add(call);
    }
}
