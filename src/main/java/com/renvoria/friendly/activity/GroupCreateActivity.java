/*
 * Creates a new chat group, or edits and dissolves an existing one when an "intent_id" extra is
 * supplied. Each field is entered through a dialog that writes into its bound text view. Confirm
 * reads those views back, checks them, builds a GroupCreateModel and sends it to createGroup, then
 * reloads the group list before finishing. Invitees come back from GroupInviteActivity as a JSON
 * selection map, which is turned into user info beans and avatar cards. The portrait is cropped,
 * uploaded, and the returned URL is kept in mGroupPortrait for the request.
 */
package com.renvoria.friendly.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import chat.xmpp.bean.XmppEvents;
import chat.xmpp.common.SendMessageUtils;
import chat.xmpp.greendao.ChatRoom;
import chat.xmpp.greendao.Roster;
import chat.xmpp.manager.ChatRoomManager;
import chat.xmpp.manager.FriendManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvoria.friendly.R;
import com.renvoria.friendly.adapter.SingleCardAdapter;
import com.renvoria.friendly.common.Constant;
import com.renvoria.friendly.databinding.ActivityGroupCreateBinding;
import com.renvoria.friendly.dialog.EditTextDialog;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.CardsSelector;
import com.renvoria.friendly.models.ChatRoomList;
import com.renvoria.friendly.models.ChatRoomUser;
import com.renvoria.friendly.models.GroupCreateModel;
import com.renvoria.friendly.models.GroupResultModel;
import com.renvoria.friendly.models.UploadImgModel;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.CropPhotoUtils;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.renvoria.friendly.utils.Utils;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class GroupCreateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the invite screen; onActivityResult sends every other request code to the
     * crop helper.
     */
    private static final int CODE_GROUP_INVITE = 1;
    private ActivityGroupCreateBinding mBinding;
    private SingleCardAdapter mCardAdapter;
    /**
     * A non-empty value switches the screen into edit mode: it loads the existing group, relabels
     * confirm and shows the dissolve button.
     */
    private String groupID;
    /**
     * Starts as the "card_id" extra. In edit mode it is replaced by the loaded room's join card
     * id, and it is sent both as user_card_id and to the invite screen.
     */
    private String mMyCid;
    private CropPhotoUtils mCropPhotoUtils;
    /**
     * Either the URL of the first uploaded image or the loaded room's portrait; confirm refuses to
     * submit while it is empty.
     */
    private String mGroupPortrait;
    /**
     * Rebuilt from scratch on each invite result, and sent only when creating a new group.
     */
    List<GroupCreateModel.UserInfoBean> mUserInfoBeans;
    /**
     * Raw JSON selection map from the invite screen, handed back to it the next time it is opened.
     */
    String check_data;
    /**
     * The chosen position in groupStatus, stored as a string, set either by the status picker or
     * by the loaded room.
     */
    private String mStatus;
    /**
     * Stays null until the group fetch succeeds; the invite and dissolve handlers return early
     * while it is null.
     */
    private ChatRoom mChatRoom;

    /**
     * Sent as invite_join (and checkInviteCode as review_invitation); no code in this class
     * changes either value from "0".
     */
    private String inviteCode = "0";
    private String checkInviteCode = "0";


    /**
     * Labels whose index is the status code, e.g. picking the third label stores mStatus "2".
     */
    final String groupStatus[] = {"公开","私人","申请"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_group_create);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mBinding.recyclerView.setLayoutManager(manager);
        // Starts empty and later shows the cards of invitees chosen on the invite screen.
        mCardAdapter = new SingleCardAdapter(this, R.layout.item_card_image, null);
        mBinding.recyclerView.setAdapter(mCardAdapter);
        mBinding.ivAdd.setOnClickListener(this);
        mBinding.btConfirm.setOnClickListener(this);
        mBinding.ivLogo.setOnClickListener(this);
        mBinding.llName.setOnClickListener(this);
        mBinding.llIntroduce.setOnClickListener(this);
        mBinding.llNum.setOnClickListener(this);
        mBinding.llStatus.setOnClickListener(this);
        mBinding.llText.setOnClickListener(this);

        mUserInfoBeans = new ArrayList<>();

        mMyCid = getIntent().getStringExtra("card_id");
        groupID = getIntent().getStringExtra("intent_id");

        if (!TextUtils.isEmpty(groupID)) {
            // In edit mode, fetches the group with "1" and its id; only the first entry of the
            // returned list is used.
            Call<ChatRoomList> groupList = RestClient.getSingleton().getChatGroupService().getGroupList("1", groupID);
            groupList.enqueue(new BaseCallback<ChatRoomList>(context) {
                @Override
                public void onSuccess(ChatRoomList response) {
                    mChatRoom = response.getList().get(0);
                    // Stores the freshly fetched room in the local chat room cache before the UI
                    // is filled.
                    ChatRoomManager.getInstance().updateChatRoom(mChatRoom);
                    // Sizes the logo to the full screen width and 60% of it as height, e.g. 1080
                    // px wide gives 648 px tall.
                    mBinding.ivLogo.setLayoutParams(new LinearLayout.LayoutParams(Utils.getScreenWidth(context), (int) (Utils.getScreenWidth(context) * 0.6)));
                    ImageLoadHelper.getSingleton().loadImageDefault(context, mBinding.ivLogo, mChatRoom.getPortrait());
                    mBinding.tvName.setText(mChatRoom.getGroupbind_name());
                    mBinding.tvIntroduce.setText(mChatRoom.getGroupbind_desc());
                    mBinding.tvText.setText(mChatRoom.getJoin_request());
                    mBinding.tvNum.setText(mChatRoom.getUsers_number());
                    // A status is shown only when it parses to an index below 3, e.g. "1" shows
                    // the second label, while "5" leaves the label and mStatus untouched.
                    if (!TextUtils.isEmpty(mChatRoom.getStatus())&&Integer.parseInt(mChatRoom.getStatus())< groupStatus.length) {
                        mStatus = mChatRoom.getStatus();
                        mBinding.tvStatus.setText(groupStatus[Integer.parseInt(mChatRoom.getStatus())]);
                    }
                    mGroupPortrait = mChatRoom.getPortrait();
                    mMyCid = mChatRoom.getJoin_card_id();
                    LinearLayoutManager manager = new LinearLayoutManager(context);
                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    mBinding.recyclerView.setLayoutManager(manager);
                    // Swaps the invite-card adapter for member avatars, capped at the first 7
                    // members, so 10 members show 7.
                    BaseQuickAdapter adapter = new BaseQuickAdapter<ChatRoomUser, BaseViewHolder>(R.layout.item_recycle_single_img, mChatRoom.getUserlist().size() > 7 ? mChatRoom.getUserlist().subList(0, 7) : mChatRoom.getUserlist()) {
                        @Override
                        protected void convert(BaseViewHolder helper, ChatRoomUser item) {
                            ImageLoadHelper.getSingleton().loadImageDefault(context, helper.getView(R.id.img_avatar), item.getAvatar());
                        }
                    };
                    mBinding.recyclerView.setAdapter(adapter);
                }
            });
            mCalls.add(groupList);
            mBinding.btConfirm.setText("保存资料");
            mBinding.btDel.setVisibility(View.VISIBLE);

            mBinding.btDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for confirmation before dissolving; only the confirm button does the
                    // work below.
                    final NiftyDialogBuilder typeBuilder = new NiftyDialogBuilder(context, getString(R.string.prompt_title), "解散群組將刪除所有聊天記錄，所有群员不能再进行聊天，確定解散？", null, null, Effectstype.RotateBottom, getString(R.string.prompt_confirm), getString(R.string.prompt_cancel), true);
                    typeBuilder.setButton1Click(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            typeBuilder.dismiss();
                            if (mChatRoom == null) {
                                return;
                            }
                            // The XMPP delete notice goes to the room before the server delete is
                            // sent, so it is already out even if that request later fails.
                            SendMessageUtils.sendDeleteMessage(mChatRoom.getNo(), null, null, "群主已解散該群主");
                            Call<BaseModel> call = RestClient.getSingleton().getChatGroupService().deleteGroupBind(groupID);
                            call.enqueue(new BaseCallback<BaseModel>(context) {
                                @Override
                                public void onSuccess(BaseModel response) {
                                    // RESULT_DELETE tells the caller the group was dissolved.
                                    setResult(Constant.RESULT_DELETE);
                                    finish();
                                }
                            });
                            mCalls.add(call);
                        }
                    });
                    typeBuilder.setButton2Click(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            typeBuilder.dismiss();
                        }
                    });
                    typeBuilder.show();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add: //群成員邀請
                Intent intent = new Intent(context, GroupInviteActivity.class);
                intent.putExtra("check_data",check_data);
                intent.putExtra("my_group_card_id", mMyCid);
                // In edit mode the room's join card id must be passed along, so a tap before the
                // fetch finishes does nothing.
                if (!TextUtils.isEmpty(groupID)) {
                    if (mChatRoom == null) {
                        return;
                    }
                    intent.putExtra("intent_id", groupID);
                    intent.putExtra("intent_string",mChatRoom.getJoin_card_id());
                }
                // The result is handled in onActivityResult under CODE_GROUP_INVITE.
                startActivityForResult(intent, CODE_GROUP_INVITE);
                break;
            case R.id.bt_confirm: //創建群組
                // The values are read back from the text views that the edit dialogs and the
                // status picker fill.
                String name = mBinding.tvName.getText().toString().trim();
                String introduce = mBinding.tvIntroduce.getText().toString().trim();
                String num = mBinding.tvNum.getText().toString().trim();
                String status = mBinding.tvStatus.getText().toString().trim();
                String text = mBinding.tvText.getText().toString().trim();
                // Checks run in a fixed order, starting with the portrait; the first missing value
                // shows its toast and stops the submit.
                if (TextUtils.isEmpty(mGroupPortrait)) {
                    showToast("请选择群头像");
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入群名称");
                    return;
                }
                if (TextUtils.isEmpty(introduce)) {
                    showToast("请输入群组简介");
                    return;
                }
                if (TextUtils.isEmpty(num)) {
                    showToast("请输入群人数");
                    return;
                }
                if (TextUtils.isEmpty(status)) {
                    showToast("请选择群组状态");
                    return;
                }
                if (TextUtils.isEmpty(text)) {
                    showToast("请输入入群资格");
                    return;
                }
                GroupCreateModel groupCreateModel = new GroupCreateModel();
                groupCreateModel.setGroupbind_name(name);
                groupCreateModel.setGroupbind_desc(introduce);
                groupCreateModel.setJoin_request(text);
                groupCreateModel.setUsers_number(num);
                groupCreateModel.setInvite_join(inviteCode);
                groupCreateModel.setReview_invitation(checkInviteCode);

                // Fixed limits sent on every create or save; no field on this screen changes them.
                groupCreateModel.setDesc_limit_number("50");
                groupCreateModel.setNotice_limit_number("220");

                groupCreateModel.setUser_card_id(mMyCid);
                // A new group carries the selected invitees, while an edit sends the group id
                // instead and no invitee list.
                if (TextUtils.isEmpty(groupID)) {
                    groupCreateModel.setUser_info(mUserInfoBeans);
                } else {
                    groupCreateModel.setGroupbind_id(groupID);
                }
                groupCreateModel.setPublic_status(mStatus); //公開狀態
                groupCreateModel.setGroup_portrait(mGroupPortrait);
                Call<GroupResultModel> call = RestClient.getSingleton().getChatGroupService().createGroup(groupCreateModel);
                call.enqueue(new BaseCallback<GroupResultModel>(context) {
                    @Override
                    public void onSuccess(GroupResultModel response) {
                        // The server's message is passed on and shown only after the group list
                        // has been reloaded.
                        loadGroups(response.getResponse().getMessage());
                    }
                });
                mCalls.add(call);
                break;
            case R.id.iv_logo:
                mCropPhotoUtils = new CropPhotoUtils(this, 2, 1, 400, 200) {
                    @Override
                    public void bitmapResultCallback(int requestCode, File bitmap) {
                        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), bitmap);
                        MultipartBody.Part formData = MultipartBody.Part.createFormData("image", bitmap.getName(), body);
                        Call<UploadImgModel> call = RestClient.getSingleton().getChatGroupService().uploadImg(0, formData);
                        call.enqueue(new BaseCallback<UploadImgModel>(GroupCreateActivity.this.context) {
                            @Override
                            public void onSuccess(UploadImgModel response) {
                                List<String> image = response.getImages();
                                // The preview and URL change only when the server returns at least
                                // one image; otherwise the previous portrait stays.
                                if (image != null && image.size() > 0) {
                                    GroupCreateActivity.this.mBinding.ivLogo.setImageURI(Uri.fromFile(bitmap));
                                    GroupCreateActivity.this.mGroupPortrait = image.get(0);
                                }
                            }
                        });
                    }
                };
                mCropPhotoUtils.showDialog();
                break;
            case R.id.ll_name:
                // The dialog opens with the current text, and its confirm writes the result back
                // into the view that the submit reads.
                new EditTextDialog(context, "群组名称", mBinding.tvName.getText().toString().trim()) {
                    @Override
                    public void clickConfirm(String result) {
                        mBinding.tvName.setText(result);
                    }
                };
                break;
            case R.id.ll_introduce:
                new EditTextDialog(context, "群组简介", mBinding.tvIntroduce.getText().toString().trim(), "120个字内", null, 120) {
                    @Override
                    public void clickConfirm(String result) {
                        mBinding.tvIntroduce.setText(result);
                    }
                };
                break;
            case R.id.ll_num:
                new EditTextDialog(context, "人数设定", mBinding.tvNum.getText().toString().trim(), null, 2, null) {
                    @Override
                    public void clickConfirm(String result) {
                        mBinding.tvNum.setText(result);
                    }
                };
                break;
            case R.id.ll_status:

                // The tapped index is both the label to show and the status code to store.
                new AlertDialog.Builder(context).setItems(groupStatus, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       mBinding.tvStatus.setText(groupStatus[which]);
                       mStatus = String.valueOf(which);
                    }
                }).show();
                break;
            case R.id.ll_text:
                new EditTextDialog(context, "入群资格", mBinding.tvText.getText().toString().trim(), null, null, null) {
                    @Override
                    public void clickConfirm(String result) {
                        mBinding.tvText.setText(result);
                    }
                };
                break;
        }
    }

    /**
     * Fetches the full group list with "0","0", merges it into the chat room cache, shows the
     * given message, posts the chat room connect event, then finishes; none of this happens unless
     * the request succeeds.
     */
    private void loadGroups(String str) {
        Call<ChatRoomList> call = RestClient.getSingleton().getChatGroupService().getGroupList("0", "0");
        call.enqueue(new BaseCallback<ChatRoomList>(context) {
            @Override
            public void onSuccess(ChatRoomList response) {
                ChatRoomManager manager = ChatRoomManager.getInstance();
                manager.addChatRooms(response);
                showToast(str);
                EventBus.getDefault().post(new XmppEvents("xmpp.connect.chat.room"));

                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled invite or crop screens leave the current
        // state as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == CODE_GROUP_INVITE) {
                check_data = data.getStringExtra("check_data");
                List<CardsSelector> list = new ArrayList<>();
                // Cleared first so that a new selection replaces the earlier one instead of adding
                // to it.
                mUserInfoBeans.clear();
                // Keys map to a selected flag, and only entries set to true are used. A key
                // "12_34" gives from "12" and to "34"; the roster is then looked up by (to, from),
                // and from becomes the bean's fcard_id.
                Map<String, Boolean> result = App.getJson().fromJson(check_data, new HashMap<String, Boolean>().getClass());
                for (Map.Entry<String, Boolean> kvp : result.entrySet()) {
                    if (kvp.getValue()) {
                        String key = kvp.getKey();
                        String[] split = key.split("_");
                        if (split.length > 0) {
                            String to = key.split("_")[1];
                            String from = key.split("_")[0];
                            Roster roster = FriendManager.getInstance().getMycardFriendRoster(to,from);
                            // Keys with no matching roster add neither a bean nor a card, so the
                            // two lists stay the same length.
                            if (roster != null) {
                                GroupCreateModel.UserInfoBean userInfoBean = new GroupCreateModel.UserInfoBean();
                                userInfoBean.setFcard_id(from);
                                userInfoBean.setUser_id(roster.getFriend_id());
                                mUserInfoBeans.add(userInfoBean);

                                CardsSelector cardsSelector = new CardsSelector();
                                cardsSelector.setUnReadCount(0);
                                cardsSelector.setCardUrl(roster.getCard_pic_small());
                                list.add(cardsSelector);
                            }
                        }
                    }
                }

                // Replaces the shown cards with the ones just built.
                mCardAdapter.setNewData(list);
            } else {
                // Crop and camera results come back here and go to the helper created by the last
                // logo tap.
                mCropPhotoUtils.resultCallback(requestCode, resultCode, data);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the crop helper, which requested them when its dialog was
        // shown.
        mCropPhotoUtils.permissinCallback(requestCode, permissions, grantResults);
    }

    @Override
    protected boolean questFinish() {
        return true;
    }
}
