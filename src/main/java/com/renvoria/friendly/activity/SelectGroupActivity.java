/*
 * Lists the groups of card cid and moves friend card fcid from group from_group_id into the group
 * the user taps. onCreate reads the four ids from the intent extras and takes the group list from
 * FriendManager. That same list feeds the adapter and is read again in the success callback. A tap
 * first asks the server to move the card; only in onSuccess is the local friend record regrouped,
 * a RedCountEvent(1) posted and the screen closed.
 */
package com.renvoria.friendly.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;

import chat.xmpp.manager.FriendManager;

import com.renvoria.friendly.R;
import com.renvoria.friendly.adapter.BindingAdapter;
import com.renvoria.friendly.databinding.ActivitySelectGroupBinding;
import com.renvoria.friendly.databinding.ListContactGroupBinding;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.CardFriend;
import com.renvoria.friendly.models.GroupInfo;
import com.renvoria.friendly.models.GroupList;
import com.renvoria.friendly.models.events.RedCountEvent;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.ToastUtils;
import com.renvoria.friendly.utils.Utils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 移动卡片到分组
 */
public class SelectGroupActivity extends BaseActivity {

    private ActivitySelectGroupBinding mBinding;
    /**
     * Shared by the adapter and the success callback, which both index it with the tapped
     * position.
     */
    private GroupList mGroupList;

    private String jid;
    private String cid;
    private String fcid;
    private String from_group_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_select_group);
        jid = getIntent().getStringExtra("jid");
        cid = getIntent().getStringExtra("cid");
        fcid = getIntent().getStringExtra("fcid");
        from_group_id = getIntent().getStringExtra("from_group_id");
        mGroupList = FriendManager.getInstance().getGroupList(cid);

        final BindingAdapter<GroupInfo, ListContactGroupBinding> adapter = new BindingAdapter<GroupInfo, ListContactGroupBinding>(context, R.layout.list_contact_group, mGroupList.getList());
        adapter.setBinder(new BindingAdapter.AdapterBinder<GroupInfo, ListContactGroupBinding>() {
            @Override
            public void bind(ArrayAdapter<GroupInfo> adapter, int position, ListContactGroupBinding binding) {
                binding.setGroup(adapter.getItem(position));
            }
        });
        mBinding.groupLView.setAdapter(adapter);
        mBinding.groupLView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Tapping the card's current group stops here with a toast, and no request is
                // sent.
                if (adapter.getItem(position).getGroup_id().equals(from_group_id)) {
                    ToastUtils.showToast(R.string.cannot_move_to_same_group);
                    return;
                }
                // The server move goes first, so FriendManager's local grouping changes only when
                // the call reports success in onSuccess.
                Call<BaseModel> call = RestClient.getSingleton().getOtherService().cardMoveToGroup(preferencesManager.getUID(), cid, fcid, from_group_id, adapter.getItem(position).getGroup_id());
                call.enqueue(new BaseCallback<BaseModel>(context) {
                    @Override
                    public void onSuccess(BaseModel model) {
                        // The friend is looked up by its old group, so this lookup must run before
                        // changeFriendGroup moves it. position was made final so the callback can
                        // reuse it.
                        CardFriend cardFriend = FriendManager.getInstance().getFriend(cid, jid, fcid, from_group_id);
                        FriendManager.getInstance().changeFriendGroup(cardFriend, mGroupList.getList().get(position));
                        Utils.toast(context, model.getResponse().getMessage());
                        finish();
                        EventBus.getDefault().post(new RedCountEvent(1));
                    }
                });
                // The pending call is kept in mCalls, the list inherited from BaseActivity.
                mCalls.add(call);
            }
        });
    }

    @Override
    protected boolean questFinish() {
        return true;
    }
}
