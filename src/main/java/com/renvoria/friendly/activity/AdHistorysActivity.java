/*
 * Shows the ad history as a paged, vertical list. initData asks the coupon service for page 1 with
 * 20 items. The adapter's load-more listener then fetches each later page as the user scrolls. The
 * page field is shared by both paths: it goes up by one after each page that is added, and it is
 * set to -1 once an empty page arrives, so later load-more calls stop without sending a request.
 */
package com.renvoria.friendly.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvoria.friendly.R;
import com.renvoria.friendly.adapter.AdHistoryAdapter;
import com.renvoria.friendly.models.AdHistoryModel;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.Var;

import java.util.ArrayList;

public class AdHistorysActivity extends BaseActivity {

    private RecyclerView rvHistory;
    /**
     * Next page number to request; starts at 1 and becomes -1 once the server returns an empty
     * page.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_historys);
        rvHistory = (RecyclerView) findViewById(R.id.rv_history);
        initData();
    }

    @Override
    protected boolean questFinish() {
        return true;
    }

    private void initData() {
        rvHistory.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        final AdHistoryAdapter adapter = new AdHistoryAdapter(R.layout.item_ad_history, new ArrayList<>());
        rvHistory.setAdapter(adapter);
        // The first load does not check for an empty list, so page always becomes 2 after it
        // succeeds. It also does not call loadMoreComplete.
        RestClient.getSingleton().getOtherService(Var.API_COUPON).getAdList(page, 20).enqueue(new BaseCallback<AdHistoryModel>(context, false) {
            @Override
            public void onSuccess(AdHistoryModel model) {
                page++;
                adapter.addData(model.getList());
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: pages 1 and 2 returned items, so page is 3. If page 3 comes back empty,
                // page becomes -1, and the next scroll only calls loadMoreEnd.
                if (page == -1){
                    adapter.loadMoreEnd();
                }else {
                    RestClient.getSingleton().getOtherService(Var.API_COUPON).getAdList(page, 20).enqueue(new BaseCallback<AdHistoryModel>(context, false) {
                        @Override
                        public void onSuccess(AdHistoryModel model) {
                            if (model.getList().size() > 0){
                                page++;
                                adapter.addData(model.getList());
                            }else {
                                page = - 1;
                            }
                            // This runs whether or not items arrived, so the adapter always leaves
                            // its loading state after a successful response.
                            adapter.loadMoreComplete();
                        }

                        @Override
                        public void onFailAll() {
                            super.onFailAll();
                            // On failure, page is left unchanged, so the retry asks for the same
                            // page again.
                            adapter.loadMoreFail();
                        }
                    });
                }
            }
        }, rvHistory);

    }
}
