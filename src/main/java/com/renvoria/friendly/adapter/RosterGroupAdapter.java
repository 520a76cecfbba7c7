package com.renvoria.friendly.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.collection.ArrayMap;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import chat.xmpp.base.tools.DateUtil;
import chat.xmpp.manager.FriendManager;
import chat.xmpp.manager.MessageManager;

import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.App;
import com.renvoria.friendly.activity.CardDetailActivity;
import com.renvoria.friendly.activity.GroupingManagerActivity;
import com.renvoria.friendly.activity.SelectGroupActivity;
import com.renvoria.friendly.common.StartIntent;
import com.renvoria.friendly.dialog.EditTextDialog;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.CardFriend;
import com.renvoria.friendly.models.CardProfile;
import com.renvoria.friendly.models.CreateGroupModel;
import com.renvoria.friendly.models.GroupInfo;
import com.renvoria.friendly.models.GroupList;
import com.renvoria.friendly.models.events.RedCountEvent;
import com.renvoria.friendly.quickaction.ActionItem;
import com.renvoria.friendly.quickaction.QuickAction;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.CheckUtils;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.renvoria.friendly.utils.LogUtils;
import com.renvoria.friendly.utils.ToastUtils;
import com.renvoria.friendly.utils.Utils;
import com.renvoria.friendly.utils.Var;
import com.renvoria.friendly.views.BadgeView;
import com.renvoria.friendly.views.pinned_expand_list.ExpandGroupItemEntity;
import com.renvoria.friendly.views.pinned_expand_list.RecyclerExpandBaseAdapter;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.lorvalia.pro.corelib.helper.ACache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * Expandable contact list: GroupInfo headers with CardFriend children. Adapter positions are
 * mapped through mIndexMap to a group index and a child index into mDataList.
 */
public class RosterGroupAdapter extends RecyclerExpandBaseAdapter<GroupInfo, CardFriend, RecyclerView.ViewHolder> {
    public static final int TYPE_ROSTER_GROUP = 0;
    public static final int TYPE_ROSTER_ITEM = 1;
    Activity mContext;
    PreferencesManager preferencesManager;
    /**
     * When true, opening a group closes all others. It also decides the default in isExpandGroup.
     */
    boolean isExpandSingle = true;
    /**
     * Calls added here are cancelled by cancelNetCalls.
     */
    protected List<Call> mNetCalls = new ArrayList<>();
    private String cid;
    /**
     * Expand state keyed by cid + "_" + group_id. For example, cid "7" and group "12" give "7_12".
     * Entries for other cids are kept, so switching cards and calling requery restores each card's
     * own layout.
     */
    private Map<String, Boolean> expandGroupIds = new ArrayMap<>();

    public RosterGroupAdapter(Activity context) {
        mContext = context;
        preferencesManager = PreferencesManager.getInstance(context);
    }

    /**
     * Toggles the group at this adapter position. In single mode, opening a group first closes
     * every other one. Each changed state is recorded so that requery keeps it.
     */
    public void switchExpand(int groupPosition) {
        int groupIndex = mIndexMap.get(groupPosition).getGroupIndex();
        ExpandGroupItemEntity item = mDataList.get(groupIndex);
        if (isExpandSingle && !item.isExpand()) {
            for (ExpandGroupItemEntity tmp : mDataList) {
                if (item != tmp) {
                    tmp.setExpand(false);
                    expandGroupIds.put(cid + "_" + ((GroupInfo) tmp.getParent()).getGroup_id(), tmp.isExpand());
                }
            }
        }
        item.setExpand(!item.isExpand());

        // A full refresh is used because the row count changes for several groups at once.
        notifyDataSetChanged();
        expandGroupIds.put(cid + "_" + ((GroupInfo) item.getParent()).getGroup_id(), item.isExpand());
    }

    /**
     * Opens every group even in single mode. The states are stored as true, so a later requery
     * keeps them all open.
     */
    public void expandAll() {
        for (ExpandGroupItemEntity tmp : mDataList) {
            tmp.setExpand(true);
            expandGroupIds.put(cid + "_" + ((GroupInfo) tmp.getParent()).getGroup_id(), tmp.isExpand());
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ROSTER_GROUP) {
            final GroupHolder groupHolder = new GroupHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.msg_contact_group, parent, false));
            groupHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The group is read from the tag set in onBindViewHolder, so a recycled holder
                    // always acts on its current group.
                    ExpandGroupItemEntity item = ((ExpandGroupItemEntity) view.getTag());
                    if (isExpandSingle && !item.isExpand()) {
                        for (ExpandGroupItemEntity tmp : mDataList) {
                            if (item != tmp) {
                                tmp.setExpand(false);
                                expandGroupIds.put(cid + "_" + ((GroupInfo) tmp.getParent()).getGroup_id(), tmp.isExpand());
                            }
                        }
                    }
                    item.setExpand(!item.isExpand());
                    notifyDataSetChanged();
                    expandGroupIds.put(cid + "_" + ((GroupInfo) item.getParent()).getGroup_id(), item.isExpand());
                }
            });
            return groupHolder;
        } else {
            return new CardFriendHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.msg_contact_child, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_ROSTER_GROUP) {
            int groupIndex = mIndexMap.get(position).getGroupIndex();
            final GroupHolder groupHolder = (GroupHolder) holder;
            ExpandGroupItemEntity<GroupInfo, CardFriend> item = mDataList.get(groupIndex);
            groupHolder.itemView.setTag(item);
            GroupInfo group = item.getParent();
            int count = group.getCardFriend().size();
            // The header shows the name and total member count, for example "Work(3)".
            groupHolder.tvGroupName.setText(group.getGroup_name() + "(" + count + ")");
            groupHolder.ivIndicator.setImageResource(item.isExpand() ? R.mipmap.ic_down_sanjiao : R.mipmap.ic_sanjiao);
            int unReadCount = getGroupUnReadCount(group);
            // A zero sum hides the group badge.
            if (unReadCount == 0) {
                groupHolder.tvUnReadCount.setVisibility(View.GONE);
            } else {
                groupHolder.tvUnReadCount.setVisibility(View.VISIBLE);
                groupHolder.tvUnReadCount.setText(String.valueOf(unReadCount));
            }
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ExpandGroupItemEntity groupItem = ((ExpandGroupItemEntity) v.getTag());
                    // Group ids must be numeric strings, since Integer.parseInt throws on anything
                    // else. Ids below 5 are system groups and only show a toast.
                    int groupId = Integer.parseInt(((GroupInfo) groupItem.getParent()).getGroup_id());
                    if (groupId < 5 || groupId == -1) {
                        Utils.toast(mContext, mContext.getString(R.string.system_class));
                        // Returning true consumes the long press, so the click toggle does not
                        // fire as well.
                        return true;
                    }
                    groupItemLongClick((GroupInfo) groupItem.getParent(), groupHolder);
                    return true;
                }
            });
        } else {
            final CardFriendHolder cardFriendHolder = (CardFriendHolder) holder;
            int groupIndex = mIndexMap.get(position).getGroupIndex();
            int childIndex = mIndexMap.get(position).getChildIndex();
            final CardFriend cardFriend = mDataList.get(groupIndex).getChildList().get(childIndex);
            cardFriendHolder.itemView.setTag(cardFriend);
            // A null child is drawn as the emptyView placeholder instead of a contact row.
            if (cardFriend == null) {
                cardFriendHolder.emptyView.setVisibility(View.VISIBLE);
                cardFriendHolder.rootLayout.setVisibility(View.GONE);
            } else {
                final String fromJid = cardFriend.getF_openfire_account();
                final String fromCid = cardFriend.getFcard_id();
                final String toCid = cardFriend.getCard_id();
                // Per-conversation key "jid_fcid_cid". The same format is used in
                // getGroupUnReadCount and the next-unread searches.
                MessageManager.LastMessage lastMsg = MessageManager.getAllLastMessage().get(fromJid + "_" + fromCid + "_" + toCid);
                Integer unreadCount = MessageManager.getAllItemUnReadCount().get(fromJid + "_" + fromCid + "_" + toCid);
                String displayName = "";
                boolean hasName = false;
                // Name rules: a remark name is shown alone. Otherwise the full name is used, with
                // the English name appended in brackets. If there is no full name, the English
                // name is used by itself. For example, "Li Ming" with "Tom" gives "Li Ming(Tom)".
                if (!TextUtils.isEmpty(cardFriend.getRemark_name())) {
                    displayName = cardFriend.getRemark_name();
                    hasName = true;
                } else if (!TextUtils.isEmpty(cardFriend.getVcard().getFull_name())) {
                    displayName = cardFriend.getVcard().getFull_name();
                    hasName = true;
                }
                if (TextUtils.isEmpty(cardFriend.getRemark_name()) && !TextUtils.isEmpty(cardFriend.getVcard().getEnglish_name())) {
                    displayName += hasName ? "(" + cardFriend.getVcard().getEnglish_name() + ")" : cardFriend.getVcard().getEnglish_name();
                }
                final String contactsName = displayName;
                cardFriendHolder.rootLayout.setVisibility(View.VISIBLE);
                cardFriendHolder.emptyView.setVisibility(View.GONE);
                //联系人大头贴，姓名，职务名片，最新聊天记录,最新消息时间，未读红点设置
                cardFriendHolder.contact_list_item_lastmsg.setText(lastMsg != null ? MessageManager.getRecentMsgText(mContext, lastMsg.content) : "");
                cardFriendHolder.contact_list_item_msgtime.setText(lastMsg != null ? DateUtil.me_time(lastMsg.msg_time) : "");
                cardFriendHolder.contact_list_item_fullname.setText(contactsName);
                cardFriendHolder.contact_list_item_position.setText(cardFriend.getVcard() != null ? cardFriend.getVcard().getPosition() : "");
                BadgeView tv_badgeView = cardFriendHolder.tv_badgeView;

                // Any map entry shows the badge. Only a missing key hides it.
                if (unreadCount != null) {
                    tv_badgeView.setVisibility(View.VISIBLE);
                    tv_badgeView.setBadgeCount(unreadCount);
                } else {
                    tv_badgeView.setVisibility(View.GONE);
                }
                if (cardFriend.getVcard() != null) {
                    ImageLoadHelper.getSingleton().loadCircleAvatar(mContext, cardFriendHolder.headImg, cardFriend.getVcard().getAvatar());
                    ImageLoadHelper.getSingleton().loadImagePlaceholder(mContext, cardFriendHolder.cardImage,
                            Var.APP_DOMAIN + cardFriend.getVcard().getCard_pic_small(), R.mipmap.ic_loading_card_small);

                    cardFriendHolder.cardLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position is read at click time, so it follows moves since
                            // binding. It can be RecyclerView.NO_POSITION if the row has been
                            // removed.
                            cardFriendClick(cardFriend, cardFriend.isDeleted(),
                                    holder.getAdapterPosition(), cardFriendHolder.cardLayout);
                        }
                    });
                }
                final SwipeMenuLayout swipeLayout = cardFriendHolder.msg_swipe;
                cardFriendHolder.enableLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The swipe menu is closed before leaving, so the row is not left open on
                        // return.
                        swipeLayout.quickClose();
                        StartIntent.startChattingActivity(mContext, fromJid, fromCid, toCid);
                    }
                });

                cardFriendHolder.fl_contacts.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        swipeLayout.quickClose();
                        // Opens the system insert-contact screen prefilled from the friend's card
                        // detail. The detail is fetched once and cached under the same key
                        // cardFriendClick uses, so either path fills the cache for the other.
                        final Intent intent = new Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
                        intent.setType("vnd.android.cursor.dir/person");
                        intent.putExtra(ContactsContract.Intents.Insert.NAME, contactsName);
                        final String key = "acache_card_detail_" + cardFriend.getFcard_id();
                        //判断是否有缓存信息
                        String cacheData = ACache.get(mContext).getAsString(key);
                        if (TextUtils.isEmpty(cacheData)) {
                            Call<CardProfile> call = RestClient.getSingleton().getDesignService().getFriendCardDetail(
                                    preferencesManager.getUID(), cardFriend.getCard_id(), cardFriend.getFcard_id());
                            call.enqueue(new BaseCallback<CardProfile>(mContext, true) {
                                @Override
                                public void onSuccess(CardProfile response) {
                                    String cacheData = App.getJson().toJson(response);
                                    ACache.get(mContext).put(key, cacheData);
                                    intent.putExtra(ContactsContract.Intents.Insert.COMPANY, response.getCompany());
                                    intent.putExtra(ContactsContract.Intents.Insert.EMAIL, response.getEmail());
                                    List<String> phoneList = response.getPhones();
                                    // The first phone becomes the main number and the second a
                                    // work number. Any further numbers are dropped.
                                    if (CheckUtils.isValidList(phoneList)) {
                                        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneList.get(0));
                                        if (phoneList.size() > 1) {
                                            intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, phoneList.get(1));// 电话号码2
                                            intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);// 电话类型（工作）
                                        }
                                    }
                                    mContext.startActivity(intent);
                                }
                            });
                            // If this call is cancelled, the contacts screen never opens.
                            mNetCalls.add(call);
                        } else {
                            CardProfile cardProfile = App.getJson().fromJson(cacheData, CardProfile.class);
                            intent.putExtra(ContactsContract.Intents.Insert.COMPANY, cardProfile.getCompany());
                            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, cardProfile.getEmail());
                            List<String> phoneList = cardProfile.getPhones();
                            if (CheckUtils.isValidList(phoneList)) {
                                intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneList.get(0));
                                if (phoneList.size() > 1) {
                                    intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, phoneList.get(1));// 电话号码2
                                    intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);// 电话类型（工作）
                                }
                            }
                            mContext.startActivity(intent);
                        }
                    }
                });
                cardFriendHolder.fl_remark.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        swipeLayout.quickClose();

                        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_remark, null);
                        final EditText editText = (EditText) dialogView.findViewById(R.id.et_remark);
                        final TextView tv_name = (TextView) dialogView.findViewById(R.id.tv_name);
                        TextView tv_copy = (TextView) dialogView.findViewById(R.id.tv_copy);
                        TextView tv_confirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
                        TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);


                        // Prefill the existing remark and place the caret at its end.
                        if (!TextUtils.isEmpty(cardFriend.getRemark_name())) {
                            editText.setText(cardFriend.getRemark_name());
                            editText.setSelection(cardFriend.getRemark_name().length());
                        }
                        if (!TextUtils.isEmpty(cardFriend.getVcard().getFull_name())) {
                            tv_name.setText(cardFriend.getVcard().getFull_name());
                        }
                        final AlertDialog dialog = new AlertDialog.Builder(mContext)
                                .setTitle(R.string.prompt_title_add_remark)
                                .setView(dialogView)
                                .show();
                        tv_copy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ClipboardManager mClipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                // Copies the trimmed full name shown in the dialog, not the typed
                                // remark.
                                ClipData mClipData = ClipData.newPlainText("text", tv_name.getText().toString().trim());
                                mClipboardManager.setPrimaryClip(mClipData);
                                ToastUtils.showToast(R.string.copy_succ);
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        tv_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                final String inputStr = editText.getText().toString();
                                // Empty input keeps the dialog open. Whitespace-only input is not
                                // empty and is sent.
                                if (TextUtils.isEmpty(inputStr)) {
                                    ToastUtils.showToast(mContext.getString(R.string.toast_input_remark));
                                    return;
                                } else {
                                    Call<BaseModel> call = RestClient.getSingleton().getGroupService().setFriendRemarkName(
                                            cardFriend.getCard_id(), cardFriend.getFriend_id(), cardFriend.getFcard_id(), inputStr);
                                    call.enqueue(new BaseCallback<BaseModel>(mContext, true) {
                                        @Override
                                        public void onSuccess(BaseModel response) {
                                            ToastUtils.showToast(response.getResponse().getMessage());
                                            // On success the model, FriendManager and the visible
                                            // name text are all updated, without rebinding the
                                            // row.
                                            cardFriend.setRemark_name(inputStr);
                                            FriendManager.getInstance().updateRemarkName(cardFriend.getCard_id(), cardFriend.getFcard_id(), inputStr);
                                            cardFriendHolder.contact_list_item_fullname.setText(inputStr);
                                            EventBus.getDefault().post(new RedCountEvent(1));
                                        }
                                    });
                                }

                                // The dialog closes as soon as the request is queued, without
                                // waiting for the reply.
                                dialog.dismiss();

                            }
                        });

                        editText.requestFocus();

                        // The keyboard is requested 200 ms later so the dialog window is up and
                        // focused first.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                InputMethodManager m = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                m.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                            }
                        }, 200);
                    }
                });
                cardFriendHolder.fl_grouping.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, SelectGroupActivity.class);
                        intent.putExtra("jid", fromJid);
                        // Here "cid" carries the friend row's card_id and "fcid" its fcard_id.
                        intent.putExtra("cid", toCid);
                        intent.putExtra("fcid", fromCid);
                        intent.putExtra("from_group_id", cardFriend.getGroup_id_muti());
                        mContext.startActivity(intent);
                    }
                });
                cardFriendHolder.fl_delete.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        final String prompt_delete;
                        // Already-deleted entries get a prompt to delete the record instead of the
                        // friend.
                        if (cardFriend.isDeleted()) {
                            prompt_delete = mContext.getString(R.string.prompt_delete_record);
                        } else {
                            prompt_delete = mContext.getString(R.string.prompt_delete_friend);
                        }
                        final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(mContext,
                                mContext.getString(R.string.prompt_title), prompt_delete, null,
                                R.mipmap.ic_app_logo_blue, Effectstype.RotateBottom,
                                mContext.getString(R.string.prompt_confirm),
                                mContext.getString(R.string.prompt_cancel), true);
                        dialogBuilder.setButton1Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dismiss();
                                final Call<BaseModel> call = RestClient.getSingleton().getContactService().delFriendCard(
                                        preferencesManager.getUID(), cardFriend.getCard_id(),
                                        cardFriend.getFriend_id(), cardFriend.getFcard_id());
                                call.enqueue(new BaseCallback<BaseModel>(mContext) {
                                    @Override
                                    public void onSuccess(BaseModel response) {
                                        // On success the recent conversation and the friend's
                                        // membership in every group are removed locally.
                                        MessageManager.getInstance().deleteRecentMsg(fromJid, fromCid, toCid);
                                        FriendManager.getInstance().delAllGroupFriend(cardFriend);
                                        EventBus.getDefault().post(new RedCountEvent(1));
                                    }
                                });
                                mNetCalls.add(call);
                            }
                        });
                        dialogBuilder.setButton2Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dismiss();
                            }
                        });
                        dialogBuilder.show();
                        // For live friends, confirm stays disabled for 5 s with a one-second
                        // countdown. The timer is cancelled on dismiss so it never touches the
                        // button afterwards. Deleted records can be confirmed at once.
                        if (!cardFriend.isDeleted()) {
                            dialogBuilder.getButton1().setEnabled(false);
                            final TimeCount time = new TimeCount(dialogBuilder.getButton1(), 5000, 1000);
                            time.start();
                            dialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    time.cancel();
                                }
                            });
                        }
                    }
                });
                cardFriendHolder.msg_add.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        swipeLayout.quickClose();
                        RestClient.getSingleton().getContactService().requestAdd(
                                cardFriend.getUser_id(), cardFriend.getCard_id(), cardFriend.getFcard_id(),
                                cardFriend.getFriend_id(), "11").enqueue(new BaseCallback<BaseModel>(mContext) {
                            @Override
                            public void onSuccess(BaseModel response) {
                                Utils.toast(mContext, response.getResponse().getMessage());
                            }
                        });
                    }
                });
                // Hidden on every bind and shown only for deleted entries with status "4", because
                // holders are reused.
                cardFriendHolder.msg_add.setVisibility(View.GONE);
                // Deleted rows hide remark, grouping, contacts and the last message, and show the
                // deleted marker and status text.
                if (cardFriend.isDeleted()) {
                    cardFriendHolder.enableLayout.setBackgroundResource(R.drawable.contact_item_drawable_selected);
                    cardFriendHolder.fl_remark.setVisibility(View.GONE);
                    cardFriendHolder.fl_grouping.setVisibility(View.GONE);
                    cardFriendHolder.fl_contacts.setVisibility(View.GONE);
                    cardFriendHolder.contact_list_item_lastmsg.setVisibility(View.GONE);
                    cardFriendHolder.msg_contact_iv_deleted.setVisibility(View.VISIBLE);
                    cardFriendHolder.msg_contact_tv_deleted.setVisibility(View.VISIBLE);
                    switch (cardFriend.getStatus()) {
                        case "10":
                            cardFriendHolder.msg_contact_tv_deleted.setText(mContext.getString(R.string.msg_contact_delete_10));
                            break;
                        case "11":
                            cardFriendHolder.msg_contact_tv_deleted.setText(mContext.getString(R.string.msg_contact_delete_11));
                            break;
                        case "4":
                            cardFriendHolder.msg_contact_tv_deleted.setText(mContext.getString(R.string.msg_contact_delete_4));
                            cardFriendHolder.msg_add.setVisibility(View.VISIBLE);
                            break;
                    }
                } else {
                    // Live rows restore everything a deleted binding may have hidden on this
                    // reused holder.
                    cardFriendHolder.enableLayout.setBackgroundResource(R.color.transparent);
                    cardFriendHolder.fl_remark.setVisibility(View.VISIBLE);
                    cardFriendHolder.fl_grouping.setVisibility(View.VISIBLE);
                    cardFriendHolder.fl_contacts.setVisibility(View.VISIBLE);
                    cardFriendHolder.contact_list_item_lastmsg.setVisibility(View.VISIBLE);
                    cardFriendHolder.msg_contact_iv_deleted.setVisibility(View.GONE);
                    cardFriendHolder.msg_contact_tv_deleted.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Deleted cards only show a toast. Otherwise the card detail screen opens, with "cid" set to
     * the friend's fcard_id and "fcid" to card_id.
     */
    private void cardFriendClick(CardFriend cardFriend, boolean isDelete, final int curPosition, View cardLayout) {
        if (isDelete) {
            Toast.makeText(mContext, R.string.card_del, Toast.LENGTH_SHORT).show();
        } else {
            final String key = "acache_card_detail_" + cardFriend.getFcard_id();
            String cardDetailStr = ACache.get(mContext).getAsString(key);
            if (TextUtils.isEmpty(cardDetailStr)) {
                Call<CardProfile> call = RestClient.getSingleton().getDesignService().getFriendCardDetail(
                        preferencesManager.getUID(), cardFriend.getCard_id(), cardFriend.getFcard_id());
                call.enqueue(new BaseCallback<CardProfile>(mContext, true) {
                    @Override
                    public void onSuccess(final CardProfile profile) {
                        // With no cached detail: fetch it, stamp the time, cache it, copy the
                        // picture paths into the vcard, save the roster, refresh the row, then
                        // open the screen without a transition.
                        profile.setLastUpdateTime(System.currentTimeMillis());
                        String cacheData = App.getJson().toJson(profile);
                        ACache.get(mContext).put(key, cacheData);
                        cardFriend.getVcard().setCard_pic_big(profile.getCard_pic_big());
                        cardFriend.getVcard().setCard_pic_small(profile.getCard_pic_small());
                        FriendManager.getInstance().updateRoster(cardFriend.toRoster());
                        notifyItemChanged(curPosition);
                        Intent intent = new Intent(mContext, CardDetailActivity.class);
                        intent.putExtra("type", "TYPE_VIEW");
                        intent.putExtra("cid", cardFriend.getFcard_id());
                        intent.putExtra("fcid", cardFriend.getCard_id());
                        mContext.startActivity(intent);
                    }
                });
                this.mNetCalls.add(call);
            } else {
                Intent intent = new Intent(mContext, CardDetailActivity.class);
                intent.putExtra("type", "TYPE_VIEW");
                intent.putExtra("cid", cardFriend.getFcard_id());
                intent.putExtra("fcid", cardFriend.getCard_id());
                // The cached path uses a shared-element transition on cardLayout named
                // "shareName". The detail screen must use the same name.
                ActivityOptionsCompat options = ActivityOptionsCompat.
                        makeSceneTransitionAnimation(mContext,
                                new Pair<View, String>(cardLayout, "shareName"));
                // ActivityOptions bundles for startActivity exist only from API 16 on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mContext.startActivity(intent, options.toBundle());
                } else {
                    mContext.startActivity(intent);
                }
            }
        }
    }

    /**
     * Popup for a group header. Action ids 0 to 3 map to rename, add, delete and manage.
     */
    private void groupItemLongClick(final GroupInfo groupDatas, final GroupHolder groupHolder) {
        final QuickAction mQuickAction = new QuickAction(mContext, 1);
        mQuickAction.addActionItem(new ActionItem(0, mContext.getString(R.string.roster_edit_name)));
        mQuickAction.addActionItem(new ActionItem(1, mContext.getString(R.string.roster_add_group)));
        mQuickAction.addActionItem(new ActionItem(2, mContext.getString(R.string.roster_del_group)));
        mQuickAction.addActionItem(new ActionItem(3, mContext.getString(R.string.roster_group_mng)));
        mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                switch (actionId) {
                    case 0:   //edit group name
                        new EditTextDialog(mContext, groupDatas.getGroup_name()) {
                            @Override
                            public void clickConfirm(final String editText) {
                                Call<BaseModel> call = RestClient.getSingleton().getOtherService().editGroupName(
                                        Utils.getJsonRequestBody("group_id", groupDatas.getGroup_id(), "group_name", editText));
                                call.enqueue(new BaseCallback<BaseModel>(mContext) {
                                    @Override
                                    public void onSuccess(BaseModel response) {
                                        //群名称缓存更新
                                        groupDatas.setGroup_name(editText);
                                        FriendManager.getInstance().updateGroupInfo(groupDatas);
                                        // requery rebuilds the list from FriendManager while
                                        // keeping the stored expand states.
                                        requery(cid);
                                    }
                                });
                                mNetCalls.add(call);
                            }
                        };
                        break;
                    case 1:   //add group
                        new EditTextDialog(mContext, "") {
                            @Override
                            public void clickConfirm(String editText) {
                                if (TextUtils.isEmpty(editText)) {
                                    return;
                                }
                                Call<CreateGroupModel> call = RestClient.getSingleton().getOtherService().createNewGroup(Utils.getJsonRequestBody("card_id", cid, "group_name", editText));
                                call.enqueue(new BaseCallback<CreateGroupModel>(mContext) {
                                    @Override
                                    public void onSuccess(CreateGroupModel response) {
                                        // After creating a group, the full group list is fetched
                                        // and saved before requery so the new group appears.
                                        RestClient.getSingleton().
                                                getOtherService().getGroupInfo2("0", "0").enqueue(new BaseCallback<GroupList>(mContext, false) {
                                            @Override
                                            public void onSuccess(GroupList groupList) {
                                                FriendManager.getInstance().saveAllGroup(groupList);
                                                requery(cid);
                                                //更新名片好友首页小红点
                                                EventBus.getDefault().post(new RedCountEvent());
                                            }
                                        });
                                    }
                                });
                                mNetCalls.add(call);
                            }
                        };
                        break;
                    case 2:       //del group
                        final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(mContext,
                                mContext.getString(R.string.prompt_title), mContext.getString(R.string.prompt_delete_group), null,
                                R.mipmap.ic_app_logo_blue, Effectstype.RotateBottom,
                                mContext.getString(R.string.prompt_confirm),
                                mContext.getString(R.string.prompt_cancel), true);
                        dialogBuilder.setButton1Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dismiss();
                                Call<BaseModel> call = RestClient.getSingleton().getOtherService().delCardGroup(groupDatas.getGroup_id());
                                call.enqueue(new BaseCallback<BaseModel>(mContext, true) {
                                    @Override
                                    public void onSuccess(BaseModel response) {
                                        // The group is removed locally and the list rebuilt only
                                        // after the server confirms.
                                        FriendManager.getInstance().removeGroup(groupDatas);
                                        requery(cid);
                                    }
                                });
                                mNetCalls.add(call);
                            }
                        });
                        dialogBuilder.setButton2Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dismiss();
                            }
                        });
                        dialogBuilder.show();
                        break;
                    case 3:
                        mContext.startActivity(new Intent(mContext, GroupingManagerActivity.class));
                }
            }
        });
        mQuickAction.show(groupHolder.tvGroupName);
        mQuickAction.setAnimStyle(3);
    }

    /**
     * Views of a contact row from msg_contact_child, looked up once per holder.
     */
    static class CardFriendHolder extends RecyclerView.ViewHolder {
        TextView emptyView;
        //swipe
        SwipeMenuLayout msg_swipe;
        LinearLayout enableLayout;
        ImageView msg_contact_iv_deleted;
        RelativeLayout rootLayout;

        RelativeLayout headLayout;
        ImageView headImg;
        BadgeView tv_badgeView;
        LinearLayout rightLayout;
        FrameLayout cardLayout;
        ImageView cardImage;

        TextView contact_list_item_msgtime;
        TextView contact_list_item_fullname;
        TextView contact_list_item_position;
        TextView contact_list_item_lastmsg;
        TextView msg_contact_tv_deleted;


        FrameLayout fl_contacts;
        FrameLayout fl_remark;
        FrameLayout fl_grouping;


        TextView msg_add;
        FrameLayout fl_delete;

        CardFriendHolder(View view) {
            super(view);
            msg_swipe = (SwipeMenuLayout) view.findViewById(R.id.msg_swipe);
            enableLayout = (LinearLayout) view.findViewById(R.id.enableLayout);
            emptyView = (TextView) view.findViewById(R.id.emptyView);
            rootLayout = (RelativeLayout) view.findViewById(R.id.rootLayout);

            headLayout = (RelativeLayout) view.findViewById(R.id.headLayout);
            headImg = (ImageView) view.findViewById(R.id.headImg);
            tv_badgeView = (BadgeView) view.findViewById(R.id.tv_badgeView);

            rightLayout = (LinearLayout) view.findViewById(R.id.rightLayout);
            cardLayout = (FrameLayout) view.findViewById(R.id.cardLayout);
            cardImage = (ImageView) view.findViewById(R.id.cardImage);

            contact_list_item_msgtime = (TextView) view.findViewById(R.id.contact_list_item_msgtime);
            contact_list_item_fullname = (TextView) view.findViewById(R.id.contact_list_item_fullname);
            contact_list_item_position = (TextView) view.findViewById(R.id.contact_list_item_position);
            contact_list_item_lastmsg = (TextView) view.findViewById(R.id.contact_list_item_lastmsg);

            msg_contact_iv_deleted = (ImageView) view.findViewById(R.id.msg_contact_iv_deleted);
            msg_contact_tv_deleted = (TextView) view.findViewById(R.id.msg_contact_tv_deleted);


            fl_contacts = (FrameLayout) view.findViewById(R.id.fl_contacts);
            fl_remark = (FrameLayout) view.findViewById(R.id.fl_remark);
            fl_grouping = (FrameLayout) view.findViewById(R.id.fl_grouping);


            msg_add = (TextView) view.findViewById(R.id.msg_add);
            fl_delete = (FrameLayout) view.findViewById(R.id.fl_delete);
        }
    }

    /**
     * Views of a group header row from msg_contact_group.
     */
    static class GroupHolder extends RecyclerView.ViewHolder {
        ImageView ivIndicator;
        TextView tvGroupName;
        TextView tvUnReadCount;
        LinearLayout llGroup;


        GroupHolder(View view) {
            super(view);
            ivIndicator = (ImageView) view.findViewById(R.id.msg_group_indicator);
            tvGroupName = (TextView) view.findViewById(R.id.msg_groupName);
            tvUnReadCount = (TextView) view.findViewById(R.id.tv_count);
            llGroup = (LinearLayout) view.findViewById(R.id.ll_group);
        }
    }

    /**
     * Sums the unread counts of the group's friends. Friends with no entry add 0, so counts of 2
     * and 3 give 5.
     */
    public int getGroupUnReadCount(GroupInfo group) {
        int count = 0;
        for (CardFriend friend : group.getCardFriend()) {
            String toCid = friend.getCard_id();
            String fromCid = friend.getFcard_id();
            String fromJid = friend.getF_openfire_account();
            Integer unreadCount = MessageManager.getAllItemUnReadCount().get(fromJid + "_" + fromCid + "_" + toCid);
            if (unreadCount != null) {
                count += unreadCount;
            }
        }
        return count;
    }

    /**
     * Finds the flat position of the next child with unread messages after currentPosition,
     * wrapping to the top. It expands every group first, so each group takes one header row plus
     * one row per child. For example, groups with 2 and 3 children have positions 0..6: headers at
     * 0 and 3, children at 1, 2, 4, 5, 6.
     */
    public int getNextUnreadPosition(int currentPosition, int position) {
        expandAll();
        int size = 0;
        for (ExpandGroupItemEntity<GroupInfo, CardFriend> item : mDataList) {
            size += item.getChildList().size() + 1;
        }
        // The caller's range already spans the whole list, so there is nowhere new to go and
        // currentPosition is returned unchanged.
        if (position - currentPosition == size - 1) {
            return currentPosition;
        }
        // The caller is on the last row, so restart the search from before the first row.
        if (position == size - 1) {
            position = -1;
            currentPosition = -1;
            return getNextUnreadPosition(currentPosition, position);
        }

        int result = 0;
        int unreadPosition = 0;
        boolean hasUnreadMsg = false;
        for (int i = 0; i < mDataList.size(); i++) {
            result++;
            ExpandGroupItemEntity<GroupInfo, CardFriend> item = mDataList.get(i);
            List<CardFriend> childData = item.getChildList();
            for (int j = 0; j < childData.size(); j++) {
                CardFriend friend = childData.get(j);
                result++;
                Integer unreadCount = MessageManager.getAllItemUnReadCount().get(friend.getF_openfire_account()
                        + "_" + friend.getFcard_id() + "_" + friend.getCard_id());
                if (unreadCount != null) {
                    // result counts header and child rows seen so far, so result - 1 is this
                    // child's flat position.
                    unreadPosition = result - 1;

                    if (unreadPosition > currentPosition) {
                        return unreadPosition;
                    }
                    hasUnreadMsg = true;
                }
            }
            // Unread rows exist, but none are after currentPosition, so wrap around and return the
            // first one. If no row has unread messages, currentPosition comes back unchanged.
            if (i == mDataList.size() - 1) {
                if (hasUnreadMsg) {
                    currentPosition = -1;
                    position = -1;
                    return getNextUnreadPosition(currentPosition, position);
                }
            }
        }
        return currentPosition;
    }

    /**
     * Moves to the next child with unread messages while keeping at most one group open. It
     * returns -1 when the card's total unread count for cid is missing or zero, or when no group
     * has unread messages. Otherwise it may collapse and expand groups, then start again from -1.
     */
    public int getNextUnreadPosition1(int currentPosition, int position) {
        LogUtils.d(currentPosition + "=" + position);
        Integer cardUnreadCount = MessageManager.getCardItemUnReadCount().get(cid);
        if (cardUnreadCount != null && cardUnreadCount > 0) {
            List<Integer> listGroupIndex = new ArrayList<>();
            for (int i = 0; i < mDataList.size(); i++) {
                ExpandGroupItemEntity<GroupInfo, CardFriend> item = mDataList.get(i);
                int groupCount = getGroupUnReadCount(item.getParent());
                if (groupCount > 0) {
                    listGroupIndex.add(i);
                }
            }
            if (listGroupIndex.size() > 0) {
                for (int i = 0; i < mDataList.size(); i++) {
                    ExpandGroupItemEntity<GroupInfo, CardFriend> item = mDataList.get(i);
                    // The first expanded group found has every earlier group collapsed, so its
                    // header sits at flat position i and child j at i + 1 + j. For example, with i
                    // = 2 and j = 0 the child is at position 3.
                    if (item.isExpand()) {
                        int nextGroupIndex = getNextGroupIndex(i, listGroupIndex);
                        // The open group has no unread children, so close it and open the next
                        // group that has some.
                        if (!listGroupIndex.contains(i)) {
                            return expandNextGroup(item, nextGroupIndex);
                        } else {
                            // The caller is at or past this group's last child row, so move on to
                            // the next unread group. If this is the only such group, go back to
                            // its first unread child.
                            if (position >= i + item.getChildList().size()) {
                                if (nextGroupIndex != i) {
                                    return expandNextGroup(item, nextGroupIndex);
                                } else {
                                    List<CardFriend> childData = item.getChildList();
                                    for (int j = 0; j < childData.size(); j++) {
                                        CardFriend friend = childData.get(j);
                                        int groupCount = j + 1;
                                        Integer childCount = MessageManager.getAllItemUnReadCount().get(friend.getF_openfire_account()
                                                + "_" + friend.getFcard_id() + "_" + friend.getCard_id());
                                        if (childCount != null) {
                                            return groupCount + i;
                                        }
                                    }
                                }
                            } else {
                                List<CardFriend> childData = item.getChildList();
                                for (int j = 0; j < childData.size(); j++) {
                                    CardFriend friend = childData.get(j);
                                    int groupCount = j + 1;
                                    Integer childCount = MessageManager.getAllItemUnReadCount().get(friend.getF_openfire_account()
                                            + "_" + friend.getFcard_id() + "_" + friend.getCard_id());
                                    if (childCount != null) {
                                        // Only a child after currentPosition counts, so repeated
                                        // calls step forward through the open group.
                                        if (groupCount + i > currentPosition) {
                                            return groupCount + i;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // No group is expanded, so once the loop reaches the last group, open the
                        // first group with unread messages.
                        if (i == mDataList.size() - 1) {
                            return expandNextGroup(null, listGroupIndex.get(0));
                        }
                    }
                }
            }
        }
        return -1;
    }


    /**
     * Collapses item (null skips this) and expands the group at groupIndex, then searches again
     * from the top. These changes are not written to expandGroupIds.
     */
    private int expandNextGroup(ExpandGroupItemEntity<GroupInfo, CardFriend> item, int groupIndex) {
        if (item != null) {
            item.setExpand(false);
        }
        ExpandGroupItemEntity<GroupInfo, CardFriend> nextItem = mDataList.get(groupIndex);
        nextItem.setExpand(true);
        notifyDataSetChanged();
        return getNextUnreadPosition1(-1, -1);
    }

    /**
     * Returns the first unread group index greater than groupIndex, wrapping to the first entry.
     * For example, with [1, 4] and groupIndex 2 the result is 4, and with groupIndex 4 it is 1.
     * The list must not be empty.
     */
    private int getNextGroupIndex(int groupIndex, List<Integer> listGroupIndex) {
        for (Integer next : listGroupIndex) {
            if (next > groupIndex) {
                return next;
            }
        }
        return listGroupIndex.get(0);
    }

    /**
     * Rebuilds the list for cid from FriendManager. A stored expand state always wins. Otherwise,
     * in single mode only the first group with at least one friend opens by default, and null or
     * empty groups stay closed.
     */
    public void requery(String cid) {
        this.cid = cid;
        List<ExpandGroupItemEntity<GroupInfo, CardFriend>> data = new ArrayList<>();
        boolean first = false;
        for (GroupInfo g : FriendManager.getInstance().getGroupList(cid).getList()) {
            ExpandGroupItemEntity<GroupInfo, CardFriend> item = new ExpandGroupItemEntity<>();
            item.setParent(g);
            item.setChildList(g.getCardFriend());
            // first is set on reaching the first non-empty group, even if its stored state keeps
            // it closed, so no later group opens by default.
            if (first || g.getCardFriend() == null || g.getCardFriend().size() <= 0) {
                item.setExpand(isExpandGroup(g.getGroup_id(), false));
            } else {
                item.setExpand(isExpandGroup(g.getGroup_id(), true));
                first = true;
            }
            data.add(item);
        }
        setData(data);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * A stored value under "cid_groupId" wins. Otherwise every group opens when single mode is
     * off, and the supplied default applies when it is on.
     */
    public boolean isExpandGroup(String groupId, boolean expand) {
        Boolean expandFlag = expandGroupIds.get(cid + "_" + groupId);
        if (expandFlag != null) {
            return expandFlag;
        }
        return !isExpandSingle || expand;
    }

    /**
     * Cancels tracked calls that are not yet cancelled. The list itself is not cleared.
     */
    public void cancelNetCalls() {
        if (mNetCalls != null && mNetCalls.size() > 0) {
            for (Call call : mNetCalls) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        }
    }

    /**
     * Countdown on the confirm button. Integer division truncates, so 4999 ms shows "(4)".
     */
    class TimeCount extends CountDownTimer {
        private Button button1;

        public TimeCount(Button button1, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.button1 = button1;
        }

        @Override
        public void onFinish() {
            button1.setText(R.string.prompt_confirm);
            button1.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button is disabled again on every tick so it stays off until onFinish.
            button1.setEnabled(false);
            button1.setText(mContext.getString(R.string.prompt_confirm) + "(" + millisUntilFinished / 1000 + ")");
        }
    }
}
