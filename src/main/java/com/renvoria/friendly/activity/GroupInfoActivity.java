package com.renvoria.friendly.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import chat.xmpp.bean.XmppEvents;
import chat.xmpp.common.SendMessageUtils;
import chat.xmpp.greendao.ChatRoom;
import chat.xmpp.manager.ChatRoomManager;
import chat.xmpp.manager.MessageManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvoria.friendly.R;
import com.renvoria.friendly.common.Constant;
import com.renvoria.friendly.databinding.ActivityGroupInfoBinding;
import com.renvoria.friendly.dialog.CommonDialog;
import com.renvoria.friendly.dialog.SelectCardDialog;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.ChatRoomList;
import com.renvoria.friendly.models.ChatRoomModel;
import com.renvoria.friendly.models.ChatRoomUser;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.renvoria.friendly.utils.Utils;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import retrofit2.Call;

/**
 * @Description 群组详情
 */
public class GroupInfoActivity extends BaseActivity {
    /**
     * Intent modes: TYPE_AGREE reviews a join request from a push, TYPE_APPLY applies to join, and
     * TYPE_DELETE or any other value shows only the quit button.
     */
    public static final int TYPE_AGREE = 1, TYPE_DELETE = 2, TYPE_APPLY = 3;
    private ActivityGroupInfoBinding mBinding;
    private ChatRoom mChatRoom; //群聊天室的model
    private String groupID;     //群组id
    private String groupNo;     //群组号
    private int intentType;
    private String enterGroupCardID;
    private String enterGroupPushID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_group_info);
        groupID = getIntent().getStringExtra("intent_id");
        // A missing extra reads as 0, which falls into the last branch and shows only the quit
        // button.
        intentType = getIntent().getIntExtra("intent_type", 0);
        //判断是否是同意进群聊天室的默认消息
        if (intentType == TYPE_AGREE) {
            mBinding.btnDel.setVisibility(View.GONE);
            mBinding.btnAgree.setVisibility(View.VISIBLE);
            mBinding.btnRefuse.setVisibility(View.VISIBLE);
            enterGroupCardID = getIntent().getStringExtra("intent_card_id");
            enterGroupPushID = getIntent().getStringExtra("intent_push_id");
        } else if (intentType == TYPE_APPLY) {
            mBinding.btnDel.setVisibility(View.GONE);
            mBinding.btnAgree.setVisibility(View.VISIBLE);
            mBinding.btnRefuse.setVisibility(View.GONE);
            groupNo =  getIntent().getStringExtra("group_no");
        } else {
            mBinding.btnDel.setVisibility(View.VISIBLE);
            mBinding.btnAgree.setVisibility(View.GONE);
            mBinding.btnRefuse.setVisibility(View.GONE);
        }
        // The buttons are already set from the intent mode, so the page can be used before this
        // request returns.
        Call<ChatRoomList> call2 = RestClient.getSingleton().getChatGroupService().getGroupList("1", groupID);
        call2.enqueue(new BaseCallback<ChatRoomList>(context) {
            @Override
            public void onSuccess(ChatRoomList response) {
                // Only the first room in the returned list is shown.
                mChatRoom = response.getList().get(0);
                // Only the quit-mode view writes the fetched room back to the local store.
                if (intentType == TYPE_DELETE) {
                    ChatRoomManager.getInstance().updateChatRoom(mChatRoom);
                }
                // The logo fills the screen width, and its height is 60% of that width; for
                // example, 1080 px wide gives 648 px tall.
                mBinding.imgGroupLogo.setLayoutParams(new LinearLayout.LayoutParams(Utils.getScreenWidth(context), (int) (Utils.getScreenWidth(context) * 0.6)));
                ImageLoadHelper.getSingleton().loadImageDefault(context, mBinding.imgGroupLogo, mChatRoom.getPortrait());
                mBinding.tvGroupName.setText(mChatRoom.getGroupbind_name());
                mBinding.tvGroupDesc.setText(mChatRoom.getGroupbind_desc());
                mBinding.tvGroupNotice.setText(mChatRoom.getJoin_request());
                mBinding.tvGroupNumber.setText(mChatRoom.getUsers_number());
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mBinding.recyclerView.setLayoutManager(layoutManager);
                // At most seven member avatars are shown; subList is a view over the room's user
                // list, not a copy.
                List<ChatRoomUser> list = mChatRoom.getUserlist().size() > 7 ?
                        mChatRoom.getUserlist().subList(0, 7) : mChatRoom.getUserlist();
                BaseQuickAdapter adapter = new BaseQuickAdapter<ChatRoomUser, BaseViewHolder>(R.layout.item_recycle_single_img, list) {
                    @Override
                    protected void convert(BaseViewHolder helper, ChatRoomUser item) {
                        ImageLoadHelper.getSingleton().loadImageDefault(context, (ImageView) helper.getView(R.id.img_avatar), item.getAvatar());
                    }
                };
                mBinding.recyclerView.setAdapter(adapter);
                // 状态为"1"且是申请入群时 隐藏申请按钮
                if ("1".equals(mChatRoom.getStatus()) && intentType == TYPE_APPLY) mBinding.btnAgree.setVisibility(View.GONE);
            }
        });
        mCalls.add(call2);
        mBinding.btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On confirm, the server drops the binding first, and local cleanup happens only
                // after it succeeds.
                final NiftyDialogBuilder typeBuilder1 = new NiftyDialogBuilder(context, getString(R.string.prompt_title), "退出群組將刪除所有聊天記錄，確定退出？", null, null,
                        Effectstype.RotateBottom, getString(R.string.prompt_confirm), getString(R.string.prompt_cancel), true);
                typeBuilder1.setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        typeBuilder1.dismiss();
                        //deleteGroupBind
                        Call<BaseModel> call = RestClient.getSingleton().getChatGroupService().deleteGroupBind(groupID);
                        call.enqueue(new BaseCallback<BaseModel>(context) {
                            @Override
                            public void onSuccess(BaseModel response) {
                                // These calls rely on mChatRoom having been set by the group fetch
                                // above. The room is removed, its messages deleted, and the others
                                // told by group number.
                                ChatRoomManager.getInstance().removeChatRoomByGroupbindID(mChatRoom.getGroupbind_id());
                                MessageManager.getInstance().deleteChatRoomMsg(mChatRoom.getNo());
                                SendMessageUtils.sendSystemMessage(mChatRoom.getNo(), null, null, preferencesManager.getName() + "退出了群聊", 3);
                                // RESULT_DELETE tells the caller that the user left the group.
                                setResult(Constant.RESULT_DELETE);
                                finish();
                            }
                        });
                        mCalls.add(call);
                    }
                });
                typeBuilder1.setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        typeBuilder1.dismiss();
                    }
                });
                typeBuilder1.show();
            }
        });
        mBinding.btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isEnterGroup(true);
            }
        });
        mBinding.btnRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isEnterGroup(false);
            }
        });
        //查看群成员
        mBinding.viewStartMemeber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGroupMemeber();
            }
        });
    }

    // 推送接收申请入群群主/管理员选择是否同意入群
    private void isEnterGroup(final boolean isAccept) {
        // The review for the intent's push and card is sent as 1 for accept and 0 for refuse; both
        // outcomes return result 12.
        if (intentType == TYPE_AGREE) {
            RestClient.getSingleton().getChatGroupService().setMemberReview(enterGroupPushID, isAccept ? 1 : 0, enterGroupCardID)
                    .enqueue(new BaseCallback<ChatRoomModel>(context) {
                        @Override
                        public void onSuccess(final ChatRoomModel response) {
                            if (isAccept) {
                                // The room is stored and the connect event posted before the join
                                // notice is sent.
                                ChatRoomManager.getInstance().addChatRoom(response.getGroupbind());
                                EventBus.getDefault().post(new XmppEvents("xmpp.connect.chat.room"));
                                // The one-second delay lets the room connection started by the
                                // event get going before the "joined" notice is sent. The runnable
                                // still fires after finish().
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        SendMessageUtils.sendSystemMessage(response.getGroupbind().getNo(), null, null, preferencesManager.getName() + "加入了群聊", 2);
                                    }
                                }, 1000);
                                setResult(12);
                                finish();
                            } else {
                                setResult(12);
                                finish();
                            }
                        }
                    });
        } else if (intentType == TYPE_APPLY) {
            // Membership is checked locally by groupID, while the application itself is sent with
            // groupNo.
            if (ChatRoomManager.getInstance().isJoinGroup(groupID)) showToast("你已经加入该群");
            else if (CommonDialog.isHadCardDialog(context)) {
                new SelectCardDialog(context) {
                    @Override
                    public void clickConfirm(final String card_id) {
                        RestClient.getSingleton().getChatGroupService().applyGroup(card_id, groupNo)
                                .enqueue(new BaseCallback<ChatRoomModel>(context, true) {
                                    @Override
                                    public void onSuccess(ChatRoomModel response) {
                                        ChatRoom chatRoom = response.getGroupbind();
                                        // A non-null room means the user joined at once and it is
                                        // stored with the chosen card; null means the request
                                        // waits for approval.
                                        if (chatRoom != null) {
                                            chatRoom.setJoin_card_id(card_id);
                                            ChatRoomManager.getInstance().addChatRoom(chatRoom);
                                            EventBus.getDefault().post(new XmppEvents("xmpp.connect.chat.room"));
                                            showToast("你已成功加入该群");
                                        } else {
                                            showToast("申请加群成功");
                                        }
                                        finish();
                                    }
                                });
                    }
                }.setConfirmBtnString("使用该名片进入群组");
            } else {
                showToast("你还没有卡片，请创建卡片后再申请进群");
            }
        }
    }

    /**
     * The member list opens with the same group id.
     */
    private void startGroupMemeber() {
        Intent intent = new Intent(this, GroupMemberActivity.class);
        intent.putExtra("intent_id", groupID);
        startActivity(intent);
    }

    @Override
    protected boolean questFinish() {
        return true;
    }
}
