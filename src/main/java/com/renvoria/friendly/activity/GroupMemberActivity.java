/*
 * Shows the members of one chat group in a paged pull-to-refresh list. The group id comes from the
 * "intent_id" extra and is sent with the page number and type that the list view passes to
 * onLoadData. Each successful page goes back to the list view through attachContainer, and both
 * server-reported and transport failures call loadFailed on it.
 */
package com.renvoria.friendly.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvoria.friendly.R;
import com.renvoria.friendly.databinding.ActivityGroupMemberBinding;
import com.renvoria.friendly.models.ChatRoomUser;
import com.renvoria.friendly.models.ChatRoomUserList;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.renvoria.friendly.views.pullrefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class GroupMemberActivity extends BaseActivity {

    private ActivityGroupMemberBinding mBinding;

    /**
     * Backing list for the adapter built in onCreate; this same instance is passed to the adapter,
     * so rows render whatever it holds.
     */
    private List<ChatRoomUser> mChatRoomUsers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_group_member);
        // Each row binds one ChatRoomUser: the avatar goes through
        // ImageLoadHelper.loadImageDefault, and name, company and position are set as plain text.
        mBinding.prListView.setAdapter(new BaseQuickAdapter<ChatRoomUser, BaseViewHolder>(
                R.layout.item_recycle_chat_room_member, mChatRoomUsers) {
            @Override
            protected void convert(BaseViewHolder helper, ChatRoomUser item) {
                ImageLoadHelper.getSingleton().loadImageDefault(context,
                        (ImageView) helper.getView(R.id.img_avatar), item.getAvatar());
                helper.setText(R.id.tv_name, item.getReal_name());
                helper.setText(R.id.tv_company, item.getCompany());
                helper.setText(R.id.tv_position, item.getPosition());
            }
        });
        mBinding.prListView.setPullRefreshListener(new PullToRefreshView.PullRefreshListener() {
            @Override
            public void onLoadData(int curPage, int paramType) {
                // The group id is read from the launching intent on every page load, so a missing
                // extra sends a null id with each request.
                RestClient.getSingleton().getChatGroupService()
                        .getGroupbindUserList(getIntent().getStringExtra("intent_id"), curPage, paramType)
                        .enqueue(new BaseCallback<ChatRoomUserList>(context, false) {
                            @Override
                            public void onSuccess(ChatRoomUserList chatRoomUserList) {
                                // The page is handed to the list view's attachContainer rather
                                // than written into mChatRoomUsers by this activity.
                                mBinding.prListView.attachContainer(chatRoomUserList.getList());
                            }

                            @Override
                            public void onFailed(ChatRoomUserList chatRoomUserList) {
                                super.onFailed(chatRoomUserList);
                                // onFailed covers a response the callback treats as failed and
                                // onFailure covers a call that got no response; both run the base
                                // handling first and then call loadFailed.
                                mBinding.prListView.loadFailed();
                            }

                            @Override
                            public void onFailure(Call<ChatRoomUserList> call, Throwable t) {
                                super.onFailure(call, t);
                                mBinding.prListView.loadFailed();
                            }
                        });
            }
        });
        // Called only after the listener is set, so the first refresh has an onLoadData to call.
        mBinding.prListView.autoRefresh();
    }

    @Override
    protected boolean questFinish() {
        return true;
    }
}
