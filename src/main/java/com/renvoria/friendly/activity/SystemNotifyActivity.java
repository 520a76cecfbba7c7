/*
 * Shows the conversation with the fixed system sender as a list of pages, newest first, with ten
 * messages per page, read from MessageManager. Pull-to-refresh reloads page 1, and load-more asks
 * for the page held in nextPage. Both go through initData, which marks every system message read
 * before each query. Incoming IMMessage events for the same jid and card ids also reload page 1 on
 * the main thread. EventBus registration happens in onCreate and is undone in onDestroy.
 */
package com.renvoria.friendly.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.xmpp.im.model.IMMessage;
import chat.xmpp.manager.MessageManager;

import com.renvoria.friendly.R;
import com.renvoria.friendly.adapter.SystemNotifyAdapter;
import com.renvoria.friendly.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemNotifyActivity extends BaseActivity {

    private SystemNotifyAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;

    /**
     * Page to request on the next load-more. initData advances it only when a page returned rows,
     * so after an empty page the next load-more asks for the same page again.
     */
    private int nextPage = 1;

    /**
     * These three constants identify the system conversation; the read-mark, the page query and
     * the event filter all use the same triple.
     */
    private static final String sysJid = "admin";
    private static final String sysToCid = "0";
    private static final String sysFromCid = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notify);
        EventBus.getDefault().register(this);

        mRecyclerView = findViewById(R.id.recycler_view);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                initData(nextPage);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData(1);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mAdapter = new SystemNotifyAdapter(R.layout.item_system_notify, new ArrayList<>());

        mRecyclerView.setAdapter(mAdapter);

        initData(1);
    }

    /**
     * The parameter shadows the field. Page 1 replaces the adapter data and any other page appends
     * to it. Example: a refresh returns rows, so the field becomes 2; a load-more then fetches
     * page 2 and sets it to 3.
     */
    private void initData(int nextPage) {
        MessageManager.getInstance().updateStatusAllMsgRead(sysJid, sysFromCid, sysToCid);
        List<IMMessage> mList = MessageManager.getInstance().getMessageListByPageDesc(sysJid, sysFromCid, sysToCid, nextPage, 10);
        if (nextPage == 1) {
            mAdapter.setNewData(mList);
        } else {
            mAdapter.addData(mList);
        }

        // Called on both paths, including load-more, so any running refresh indicator always
        // stops.
        mRefreshLayout.finishRefresh();
        if (mList.size() > 0) {
            this.nextPage = nextPage + 1;
            mRefreshLayout.finishLoadMore();
        } else {
            // An empty page shows the no-more-data footer and leaves nextPage unchanged.
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Utils.log("system notify new intent ");
    }

    @Override
    protected boolean questFinish() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReceiver(final IMMessage message) {
        // Only notices matching the system triple reload the list; reloading page 1 puts the new
        // notice on top and marks it read.
        if (sysJid.equals(message.getFromSubJid()) && sysFromCid.equals(message.getFromCardId())
                && sysToCid.equals(message.getToCardId())) {
            // receive system notification
            initData(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

}
