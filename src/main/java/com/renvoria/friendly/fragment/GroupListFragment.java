package com.renvoria.friendly.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import chat.xmpp.greendao.ChatRoom;
import chat.xmpp.manager.ChatRoomManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvoria.friendly.R;
import com.renvoria.friendly.adapter.GroupListAdapter;
import com.renvoria.friendly.common.Constant;
import com.renvoria.friendly.common.StartIntent;
import com.renvoria.friendly.databinding.FragmentGroupListBinding;

/**
 * The user's chat groups as stored locally (ChatRoomManager). A tap opens the group chat; with the
 * argument "isSendTo" (SendToGroupActivity) it instead returns the group's id to the host as
 * Constant.INTENT_ID with RESULT_OK and closes it.
 */
public class GroupListFragment extends BaseFragment {

    private FragmentGroupListBinding mBinding;
    private GroupListAdapter mAdapter;
    private boolean isSendTo;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_group_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding = DataBindingUtil.bind(view);
        isSendTo = getArguments() != null && getArguments().getBoolean("isSendTo", false);
        mAdapter = new GroupListAdapter(R.layout.item_group_list, ChatRoomManager.getInstance().getChatRoomList());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChatRoom chatRoom = (ChatRoom) adapter.getItem(position);
                if (isSendTo) {
                    Intent intent = new Intent();
                    intent.putExtra(Constant.INTENT_ID, chatRoom.getGroupbind_id());
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                } else {
                    // An empty peer card id makes ChattingActivity a group chat with the room as
                    // its jid; a dissolved group (status "-1") opens as a read-only record.
                    StartIntent.startChattingActivity(mActivity, chatRoom.getNo(), "", chatRoom.getJoin_card_id(),
                            chatRoom.getGroupbind_name(), chatRoom.getGroupbind_id(),
                            chatRoom.getStatus() != null ? chatRoom.getStatus() : "");
                }
            }
        });
        mBinding.recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(LayoutInflater.from(mActivity).inflate(R.layout.empty_list, null));
    }

    /**
     * Reloads the groups after messages or group changes arrive.
     */
    public void updateItemMsgCount() {
        if (mAdapter != null) {
            mAdapter.setNewData(ChatRoomManager.getInstance().getChatRoomList());
        }
    }
}
