/*
 * Lists recent conversations from MessageManager in a vertical RecyclerView and shows an inflated
 * empty layout when there are none; requery and scrollToUnread hand their work to the adapter.
 */
package com.renvoria.friendly.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import chat.xmpp.manager.MessageManager;

import com.renvoria.friendly.R;
import com.renvoria.friendly.adapter.RosterListRecAdapter;
import com.renvoria.friendly.databinding.FragmentContactListBinding;
import com.renvoria.friendly.models.CardFriend;

import java.util.List;

public class MessageListFragment extends BaseFragment{
    RosterListRecAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private FragmentContactListBinding mBinding;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_contact_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding = DataBindingUtil.bind(view);
        List<CardFriend> recentList = MessageManager.getInstance().getRecentMsgList();
        mAdapter = new RosterListRecAdapter(recentList, getActivity());
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mBinding.rosterRecyclerView.setLayoutManager(mLinearLayoutManager);
        mBinding.rosterRecyclerView.setAdapter(mAdapter);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_list, null);
        mAdapter.setEmptyView(emptyView);
    }



    public void requery() {
        if (mAdapter != null) {
            mAdapter.requery();
        }
    }

    public void scrollToUnread() {
        // Uses the adapter and layout manager without null checks, so it must run only after
        // onViewCreated. The adapter picks the next unread row between the first visible and last
        // fully visible rows, and that row is scrolled to the top.
        int position = mAdapter.getNextUnreadPosition(mLinearLayoutManager.findFirstVisibleItemPosition(), mLinearLayoutManager.findLastCompletelyVisibleItemPosition());
        mLinearLayoutManager.scrollToPositionWithOffset(position, 0);
    }
}
