/*
 * Shows a paged list of coupons for the card id passed in the "cardId" extra, and lets the user
 * close, stop, restart or republish each one. getData fetches one page from the coupon service:
 * page 1 replaces the adapter contents and later pages are appended, while currentPage holds the
 * next page to request. Pull-to-refresh reloads page 1, load-more requests currentPage, and coming
 * back from CouponPublishActivity with RESULT_OK under request code 100 also reloads page 1. Each
 * row action sends a request and, on success, changes a status field on the local Coupon and
 * redraws the list rather than refetching it.
 */
package com.renvoria.friendly.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvoria.friendly.R;
import com.renvoria.friendly.adapter.CouponAdapter;
import com.renvoria.friendly.dialog.DialogUtils;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.Coupon;
import com.renvoria.friendly.models.CouponHistoryModel;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.ToastUtils;
import com.renvoria.friendly.utils.Var;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class CouponHistoryActivity extends BaseActivity {
    private CouponAdapter mAdapter;
    private String mCardId;
    /**
     * Advanced only after a non-empty page arrives, so an empty or failed load-more asks for the
     * same page next time. Example: page 1 returns 10 items and this becomes 2; page 2 then
     * returns none, this stays 2 and the footer is marked as having no more data.
     */
    int currentPage = 1;
    private SmartRefreshLayout mRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_history);
        mCardId = getIntent().getStringExtra("cardId");

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Built with the swipe row layout; its action callbacks are set below before the adapter
        // is attached to the RecyclerView.
        mAdapter = new CouponAdapter(true,R.layout.item_coupon_swipe);
        mAdapter.setOnEditClickListener(new CouponAdapter.OnEditClickListener() {
            @Override
            public void onDelete(Coupon coupon) {
                // Closing is confirmed first, and the request is sent only from the dialog's click
                // handler.
                DialogUtils.showConfirmDialog(getString(R.string.confirm_forced_close_coupon_), context, true, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RestClient.getSingleton().getOtherService(Var.API_COUPON).cancelCoupon(coupon.getCoupon_id())
                                .enqueue(new BaseCallback<BaseModel>(context) {
                                    @Override
                                    public void onSuccess(BaseModel model) {
                                        // The local coupon is updated to status 1 and the list
                                        // redrawn, so the row changes without reloading the page.
                                        coupon.setStatus(1);
                                        mAdapter.notifyDataSetChanged();
                                        ToastUtils.showToast(model.getResponse().getMessage());
                                    }
                                });
                    }
                });
            }

            @Override
            public void onRepublish(Coupon coupon) {
                // Passing the existing coupon lets the publish screen pre-fill its form; request
                // code 100 is the one onActivityResult checks.
                Intent intent = new Intent(context, CouponPublishActivity.class);
                intent.putExtra("cardId", mCardId);
                intent.putExtra("coupon", coupon);
                startActivityForResult(intent, 100);
            }

            @Override
            public void onStop(Coupon coupon) {
                DialogUtils.showConfirmDialog(getString(R.string.confirm_stop_collect_coupon_), context, true, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Like closing, stopping collection is confirmed by a dialog before the
                        // request goes out.
                        RestClient.getSingleton().getOtherService(Var.API_COUPON).stopCollect(coupon.getCoupon_id())
                                .enqueue(new BaseCallback<BaseModel>(context) {
                                    @Override
                                    public void onSuccess(BaseModel model) {
                                        // Collect status 1 marks collection as stopped; onRestart
                                        // sets it back to 0.
                                        coupon.setCollect_status(1);
                                        mAdapter.notifyDataSetChanged();
                                        ToastUtils.showToast(model.getResponse().getMessage());
                                    }
                                });
                    }
                });
            }

            @Override
            public void onRestart(Coupon coupon) {
                // Restarting is sent straight away, with no confirmation dialog.
                RestClient.getSingleton().getOtherService(Var.API_COUPON).restartCollect(coupon.getCoupon_id())
                        .enqueue(new BaseCallback<BaseModel>(context) {
                            @Override
                            public void onSuccess(BaseModel model) {
                                coupon.setCollect_status(0);
                                mAdapter.notifyDataSetChanged();
                                ToastUtils.showToast(model.getResponse().getMessage());
                            }
                        });
            }
        });
        // Load-more and refresh share getData; only the page number differs.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 加载更多
                getData(currentPage);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 刷新
                getData(1);
            }
        });
        recyclerView.setAdapter(mAdapter);
        // First load when the screen opens.
        getData(1);
    }

    private void getData(int page) {
        RestClient.getSingleton().getOtherService(Var.API_COUPON).couponHistory(page, mCardId)
                .enqueue(new BaseCallback<CouponHistoryModel>(this, page == 1) {
                    @Override
                    public void onSuccess(CouponHistoryModel model) {
                        // Page 1 replaces the list so a refresh or a return from publishing drops
                        // stale rows; later pages are appended.
                        if (page == 1) {
                            mAdapter.setNewData(model.getList());
                        } else {
                            mAdapter.addData(model.getList());
                        }
                        mRefreshLayout.finishRefresh();
                        // An empty page is taken as the end of the list.
                        if (model.getList().size() > 0) {
                            // 加载更多
                            currentPage = page + 1;
                            mRefreshLayout.finishLoadMore();
                        } else {
                            // 没有新内容
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onFailAll() {
                        super.onFailAll();
                        // Both indicators are finished with false so whichever spinner started the
                        // request stops; currentPage is left as it was, so the same page is
                        // retried.
                        mRefreshLayout.finishLoadMore(false);
                        mRefreshLayout.finishRefresh(false);
                    }
                });
    }

    public void couponPublish(View view) {
        Intent intent = new Intent(context, CouponPublishActivity.class);
        intent.putExtra("cardId", mCardId);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a publish that ended with RESULT_OK reloads; backing out of the publish screen
        // leaves the list as it is.
        if(requestCode == 100 && resultCode == Activity.RESULT_OK) {
            getData(1);
        }
    }

    @Override
    protected boolean questFinish() {
        return true;
    }
}
