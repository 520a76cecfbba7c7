/*
 * Lets the user pick friends, sorted into friend groups under one of their own cards, to invite
 * into a chat group. onCreate builds the card strip and the expandable friend list either from
 * groups already cached in FriendManager or after downloading them. When a group id is passed in,
 * it also fetches which card/member pairs are already bound to that group. The confirm button
 * either hands the selection JSON back to the caller or, with a group id, turns each checked
 * "cardId_id" entry into an invite and posts it. initCardRclView must run before initGroupView,
 * because the list is loaded for the first card in cardsSelectors.
 */
package com.renvoria.friendly.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import chat.xmpp.greendao.Roster;
import chat.xmpp.manager.FriendManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renvoria.friendly.R;
import com.renvoria.friendly.adapter.GroupInviteAdapter;
import com.renvoria.friendly.adapter.SingleCardAdapter;
import com.renvoria.friendly.databinding.ActivityGroupInviteBinding;
import com.renvoria.friendly.manager.CardManager;
import com.renvoria.friendly.models.BaseListModel;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.CardProfileDetail;
import com.renvoria.friendly.models.CardsSelector;
import com.renvoria.friendly.models.EditGroupMemberModel;
import com.renvoria.friendly.models.GroupCreateModel;
import com.renvoria.friendly.models.GroupInfo;
import com.renvoria.friendly.models.GroupList;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * @Description 群组邀请
 */
public class GroupInviteActivity extends com.renvoria.friendly.activity.BaseActivity {
    private ActivityGroupInviteBinding mBinding;
    private String groupID;
    /**
     * Null until initGroupView finds at least one card; confirm and the already-inside update are
     * both skipped while it is null.
     */
    private GroupInviteAdapter mInviteAdapter;
    /**
     * Each bind-relation pair is stored under its two strings joined by "_", for example
     * ["c1","u9"] becomes "c1_u9". The map stays null until that request succeeds.
     */
    private Map<String, Boolean> alreadyInside;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_group_invite);
        Intent intent = getIntent();
        myGroupCardId = intent.getStringExtra("my_group_card_id");
        check_data = intent.getStringExtra("check_data");

        // Cached groups are reused only when no re-login is pending and at least one group is
        // stored. Otherwise the views are built once loadGroupData has downloaded and saved the
        // groups.
        if (!preferencesManager.getRelogin() && FriendManager.getInstance().getGroupCount() != 0) {
            initCardRclView();
            initGroupView();
        } else {
            loadGroupData();
        }
        // With no "intent_id" the page works as a picker that returns its result to the caller;
        // with one, it adds members to that group directly.
        groupID = getIntent().getStringExtra("intent_id");
        if (!TextUtils.isEmpty(groupID)) {
            RestClient.getSingleton().getChatGroupService().getGroupbindRelation(groupID).enqueue(new BaseCallback<BaseListModel<List<String>>>(context) {
                @Override
                public void onSuccess(BaseListModel<List<String>> response) {
                    Map<String,Boolean>map = new HashMap<>();
                    for (List<String> list : response.getList()){
                        map.put(list.get(0)+"_"+list.get(1),true);
                    }
                    alreadyInside = map;
                    // This response and the group list can arrive in either order, so the map is
                    // also kept for initGroupView to apply if the adapter does not exist yet.
                    if (mInviteAdapter != null) mInviteAdapter.setAlreadyInside(map);
                }
            });
        }
        // 确定
        mBinding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInviteAdapter == null) return;
                if(TextUtils.isEmpty(groupID)) {
                    // The adapter's selection JSON and the chosen card go back to the caller.
                    setResult(RESULT_OK, new Intent().putExtra("check_data", mInviteAdapter.getData()).putExtra("card_id",myGroupCardId));
                    finish();
                } else {
                    EditGroupMemberModel model = new EditGroupMemberModel();
                    model.setGroupbind_id(groupID);
                    model.setCard_id(getIntent().getStringExtra("intent_string"));
                    Map<String, Boolean> map = new HashMap<>();
                    // The adapter's data is JSON of a map from "cardId_id" keys to checked flags.
                    // Parsing into the raw HashMap class gives a map whose types are not checked
                    // at compile time.
                    map = App.getJson().fromJson(mInviteAdapter.getData(), map.getClass());
                    List<GroupCreateModel.UserInfoBean> list = new ArrayList<>();
                    for (Map.Entry<String, Boolean> entry : map.entrySet()) {
                        // 获取 卡片id 选中的id
                        if(entry.getValue()){
                            // 0-卡片id 1-选中的id
                            String[] stringList = entry.getKey().split("_");
                            if(stringList.length>0){
                                // The lookup takes the selected id first and the card id second,
                                // the reverse of their order in the key. Entries with no matching
                                // roster are skipped without notice.
                                Roster roster = FriendManager.getInstance().getMycardFriendRoster(stringList[1],stringList[0]);
                                if(roster!=null)
                                {
                                    GroupCreateModel.UserInfoBean mode = new GroupCreateModel.UserInfoBean();
                                    mode.setFcard_id(stringList[0]);
                                    mode.setUser_id(roster.getFriend_id());
                                    // Every invitee is added with role "0".
                                    mode.setRoles("0");
                                    list.add(mode);
                                }
                            }
                        }
                    }
                    // If nothing is checked the list is empty, and the request is still sent.
                    model.setAdd_data(list);
                    // 保存邀请好友信息
                    RestClient.getSingleton().getChatGroupService().saveGroupBindUsers(model).enqueue(new BaseCallback<BaseModel>(context) {
                        @Override
                        public void onSuccess(BaseModel response) {
                            ToastUtils.showToast("已發送邀請，等待好友同意。");
                            // The page closes in the success callback, after the toast is shown.
                            finish();
                        }
                    });
                }
            }
        });
    }

    private void initGroupView() {
        mBinding.listView.setGroupIndicator(null);
        // With no cards, for example when myGroupCardId matches none of the user's cards, no
        // adapter is created and confirm does nothing.
        if (cardsSelectors.size() > 0) {
            mInviteAdapter = new GroupInviteAdapter(context);
            mBinding.listView.setAdapter(mInviteAdapter);
            // Card 0 is the one initCardRclView marked as selected. check_data restores the
            // selection the caller passed in.
            mInviteAdapter.setData(cardsSelectors.get(0).getCard_id(), check_data);
            if (alreadyInside != null) mInviteAdapter.setAlreadyInside(alreadyInside);
            // Groups that have friends under the current card open expanded; empty groups are
            // collapsed.
            for (int i = 0; i < mInviteAdapter.getGroupCount(); i++) {
                GroupInfo groupInfo = (GroupInfo) mInviteAdapter.getGroup(i);
                if (groupInfo.getCardFriend() != null && groupInfo.getCardFriend().size() > 0) {
                    mBinding.listView.expandGroup(i);
                } else {
                    mBinding.listView.collapseGroup(i);
                }
            }
        }
    }

    private void loadGroupData() {
        Call<GroupList> call = RestClient.getSingleton().getOtherService().getGroupInfo2("0", "1");
        call.enqueue(new BaseCallback<GroupList>(context) {
            @Override
            public void onSuccess(GroupList response) {
                FriendManager.getInstance().saveAllGroupFriend(response);
                initCardRclView();
                initGroupView();
            }
        });
        mCalls.add(call);
    }

    private SingleCardAdapter quickAdapter;
    private List<CardsSelector> cardsSelectors = new ArrayList<>();
    /**
     * Starts empty, so the first tap reloads the list, even when it is on the card that is already
     * selected.
     */
    private String currentCId = "";
    private String myGroupCardId = null;   // 当前进入群邀请页面的 属于的群卡片ID
    String check_data;

    private void initCardRclView() {
        if (mBinding.cardRclView == null) return;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mBinding.cardRclView.setLayoutManager(layoutManager);
        List<CardProfileDetail> list = CardManager.getInstance(context).getMyCardList().getList();
        for (int i = 0; i < list.size(); i++) {
            // When the page is opened for a specific group card, only that card is offered, which
            // keeps every invite tied to it.
            if(myGroupCardId != null){
                // 只筛选和群卡片id相等的卡片
                if(!list.get(i).getCard_id().equals(myGroupCardId))continue;
            }
            CardsSelector sel = new CardsSelector();
            sel.setCard_id(list.get(i).getCard_id());
            sel.setCardUrl(list.get(i).getCard_pic_small());
            sel.setNo(list.get(i).getNo());
            // Only the first card kept is marked selected, which matches the card initGroupView
            // loads.
            if (cardsSelectors.isEmpty()) sel.setSelected(true);
            else sel.setSelected(false);
            cardsSelectors.add(sel);
        }
        quickAdapter = new SingleCardAdapter(context, R.layout.item_card_image, cardsSelectors);
        mBinding.cardRclView.setAdapter(quickAdapter);
        mBinding.cardRclView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemLongClick(adapter, view, position);
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position < 0) return;
                CardsSelector item = (CardsSelector) adapter.getItem(position);
                // Tapping the card that is already current does nothing.
                if (currentCId.equals(item.getCard_id())) return;
                currentCId = item.getCard_id();
                for (CardsSelector selector : (List<CardsSelector>) adapter.getData())
                    selector.setSelected(false);
                item.setSelected(true);

                // Null is passed here instead of check_data, so switching cards does not reapply
                // the caller's selection.
                mInviteAdapter.setData(currentCId, null);
                for (int i = 0; i < mInviteAdapter.getGroupCount(); i++) {
                    GroupInfo groupInfo = (GroupInfo) mInviteAdapter.getGroup(i);
                    if (groupInfo.getCardFriend() != null && groupInfo.getCardFriend().size() > 0) {
                        mBinding.listView.expandGroup(i);
                    } else {
                        mBinding.listView.collapseGroup(i);
                    }
                }
                // Redraws the strip so only the tapped card shows as selected.
                quickAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected boolean questFinish() {
        return true;
    }
}
