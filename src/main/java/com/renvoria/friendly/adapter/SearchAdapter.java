/*
 * Binds each searched friend card to a swipeable contact row. The row shows the remark or vCard
 * names, and it takes the latest message and unread count from MessageManager under the key
 * "jid_fcid_cid". The swipe-menu buttons do four things: export the card to the system contacts
 * editor, edit the remark name, open group selection, and delete the friend. Export uses a cached
 * card detail from ACache or fetches it first, and delete asks for confirmation behind a
 * countdown. Rows for deleted friends hide the contact, remark and grouping actions and show a
 * status label instead. Tapping the card thumbnail opens a dialog comparing both cards, and
 * tapping the row body opens the chat.
 */
package com.renvoria.friendly.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import chat.xmpp.base.tools.DateUtil;
import chat.xmpp.manager.FriendManager;
import chat.xmpp.manager.MessageManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.App;
import com.renvoria.friendly.activity.CardDetailActivity;
import com.renvoria.friendly.activity.SearchActivity;
import com.renvoria.friendly.activity.SelectGroupActivity;
import com.renvoria.friendly.common.StartIntent;
import com.renvoria.friendly.manager.CardManager;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.CardFriend;
import com.renvoria.friendly.models.CardProfile;
import com.renvoria.friendly.models.CardProfileDetail;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.CheckUtils;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.renvoria.friendly.utils.ToastUtils;
import com.renvoria.friendly.utils.Utils;
import com.renvoria.friendly.utils.Var;
import com.renvoria.friendly.views.BadgeView;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.lorvalia.pro.corelib.helper.ACache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<CardFriend, BaseViewHolder> {

    public static final int TYPE_CARD    = 1;
    public static final int TYPE_CONTENT = 2;
    Activity mActivity;

    /**
     * The list starts null, so rows appear only after setDatas. The activity is kept for intents
     * and REST callbacks, and the delete path casts it to SearchActivity.
     */
    public SearchAdapter(Activity activity) {
        super(R.layout.msg_contact_child,null);
        this.mActivity = activity;
    }

    /**
     * Installs the given list as the adapter's data and redraws every row.
     */
    public void setDatas(List<CardFriend> datas) {
        setNewData(datas);
        notifyDataSetChanged();
    }

    /**
     * Empties the adapter's current list in place and redraws, leaving zero rows.
     */
    public void clearDatas() {
        getData().clear();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CardFriend item) {
        // These three ids identify the chat pair: the friend's account jid, the friend's card id
        // (fcid) and the user's own card id (cid).
        final String fromJid = item.getF_openfire_account();
        final String fromCid = item.getFcard_id();
        final String toCid = item.getCard_id();

        // Both lookups use fromJid + "_" + fromCid + "_" + toCid; for example, jid "u1", fcid "7"
        // and cid "3" give "u1_7_3". A missing entry leaves lastMessage or unReadCount null.
        MessageManager.LastMessage lastMessage = MessageManager.getAllLastMessage()
                .get(fromJid + "_" + fromCid + "_" + toCid);
        Integer unReadCount = MessageManager.getAllItemUnReadCount().get(fromJid
                + "_" + fromCid + "_" + toCid);

        // The remark name wins over the vCard full name. The English name is added only when there
        // is no remark: in parentheses after a non-empty full name ("A" and "B" give "A(B)"), or
        // alone when the full name is empty.
        String full_name = "";
        boolean isHasFullName = false;
        if (!TextUtils.isEmpty(item.getRemark_name())) {
            full_name = item.getRemark_name();
            isHasFullName = true;
        } else if (!TextUtils.isEmpty(item.getVcard().getFull_name())) {
            full_name = item.getVcard().getFull_name();
            isHasFullName = true;
        }
        // 如果没有备注名，则显示全名和英名
        if (TextUtils.isEmpty(item.getRemark_name()) && !TextUtils.isEmpty(item
                .getVcard().getEnglish_name())) {
            if (isHasFullName) {
                // 全名( 英名)
                full_name = full_name.concat("(" + item.getVcard().getEnglish_name() + ")");
            }else {
                // 英名
                full_name = full_name.concat(item.getVcard().getEnglish_name());
            }
        }

        // Copied into an effectively final local because full_name is reassigned above, and the
        // contacts-export listener needs to capture the value.
        final String mFullName = full_name;
        // Holders are reused, so every bind re-shows rootLayout and hides emptyView. The last
        // message and time are blank when no lastMessage entry exists, and the position is blank
        // without a vCard.
        helper.setGone(R.id.rootLayout, true) //显示根布局
                .setGone(R.id.emptyView, false)  //隐藏空布局
                .setText(R.id.contact_list_item_lastmsg,
                        lastMessage != null ? MessageManager.getRecentMsgText(mContext, lastMessage.content) : "")
                .setText(R.id.contact_list_item_msgtime,
                        lastMessage != null ? DateUtil.me_time(lastMessage.msg_time) : "")
                .setText(R.id.contact_list_item_fullname, full_name)
                .setText(R.id.contact_list_item_position, item.getVcard() != null ?
                        item.getVcard().getPosition() : "");

        BadgeView tvBadgeView = helper.getView(R.id.tv_badgeView);
        // The badge shows whenever a count entry exists for the key, even a zero one; rows with no
        // entry hide it.
        if (unReadCount != null) {
            tvBadgeView.setVisibility(View.VISIBLE);
            tvBadgeView.setBadgeCount(unReadCount);
        } else {
            tvBadgeView.setVisibility(View.GONE);
        }
        // The avatar, the card thumbnail (its path prefixed with Var.APP_DOMAIN) and the
        // card-relation tap are bound only when the vCard is present.
        if (item.getVcard() != null) {
            final ImageView avatar = helper.getView(R.id.headImg);
            final ImageView cardImg = helper.getView(R.id.cardImage);

            ImageLoadHelper.getSingleton().loadCircleAvatar(mContext, avatar,
                    item.getVcard().getAvatar());
            ImageLoadHelper.getSingleton().loadImagePlaceholder(mContext, cardImg,
                    Var.APP_DOMAIN + item.getVcard().getCard_pic_small(), R.mipmap
                    .ic_loading_card_small);
            helper.getView(R.id.cardLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(item);
                }
            });
        }
        final SwipeMenuLayout swipeLayout = helper.getView(R.id.msg_swipe);
        // Builds an ACTION_INSERT intent for the system contacts editor, prefilled with the
        // display name. If no activity can handle it, the code shows save_fail and exports
        // nothing.
        helper.getView(R.id.fl_contacts).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        swipeLayout.quickClose();
                        Intent intent = new Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(Uri
                                .parse("content://com.android.contacts"), "contacts"));
                        intent.setType("vnd.android.cursor.dir/person");
                        intent.putExtra("name", mFullName);
                        if (!Utils.isValidIntent(mActivity, intent)) {
                            ToastUtils.showToast(R.string.save_fail);
                            return;
                        }
                        // Card detail is cached per friend card id under
                        // "acache_card_detail_<fcid>". On a miss it is fetched, stored as JSON and
                        // then used, so the contacts editor opens only after the request succeeds.
                        String key = "acache_card_detail_" + item.getFcard_id();
                        String asString = ACache.get(mContext).getAsString(key);
                        if (TextUtils.isEmpty(asString)) {
                            RestClient.getSingleton().getDesignService()
                                    .getFriendCardDetail(PreferencesManager.getInstance(mActivity).
                                            getUID(), item.getCard_id(), item.getFcard_id())
                                    .enqueue(new BaseCallback<CardProfile>(mActivity
                                            , true) {
                                        @Override
                                        public void onSuccess(CardProfile model) {
                                            String cacheStr = App.getJson().toJson(model);
                                            ACache.get(mContext).put(key, cacheStr);
                                            intent.putExtra(ContactsContract.Intents.Insert.COMPANY, model.getCompany());
                                            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, model.getEmail());
                                            List<String> phones = model.getPhones();
                                            // The first phone becomes the primary number, and a
                                            // second one, if present, is added as a work secondary
                                            // phone. Any phones after the second are not exported.
                                            if(CheckUtils.isValidList(phones)){
                                                intent.putExtra(ContactsContract.Intents.Insert.PHONE, phones.get(0));
                                                if(phones.size() > 1){
                                                    intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, phones.get(1));
                                                    intent.putExtra(ContactsContract.Intents
                                                            .Insert.SECONDARY_PHONE_TYPE,
                                                            ContactsContract
                                                                    .CommonDataKinds
                                                                    .Phone
                                                                    .TYPE_WORK);
                                                }
                                            }
                                            mContext.startActivity(intent);
                                        }
                                    });
                        } else {
                            // Cache hit: the stored JSON is parsed back into a CardProfile and the
                            // same fields are filled without a network call.
                            CardProfile model = App.getJson().fromJson(asString,
                                    CardProfile.class);
                            intent.putExtra(ContactsContract.Intents.Insert.COMPANY, model.getCompany());
                            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, model.getEmail());
                            List<String> phones = model.getPhones();
                            if(CheckUtils.isValidList(phones)){
                                intent.putExtra(ContactsContract.Intents.Insert.PHONE, phones.get(0));
                                if(phones.size() > 1){
                                    intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, phones.get(1));
                                    intent.putExtra(ContactsContract.Intents
                                            .Insert.SECONDARY_PHONE_TYPE,
                                            ContactsContract
                                                    .CommonDataKinds
                                                    .Phone
                                                    .TYPE_WORK);
                                }
                            }
                            mContext.startActivity(intent);
                        }
                    }
                });
        // Opens a dialog for setting the remark name. The edit field is prefilled with the current
        // remark, with the cursor at its end, and the full name is shown for the copy button to
        // place on the clipboard.
        helper.getView(R.id.fl_remark).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        swipeLayout.quickClose();
                        View view = LayoutInflater.from(mContext).inflate(R.layout
                                .dialog_remark, null);
                        final EditText et_remark = (EditText) view.findViewById(R.id
                                .et_remark);
                        final TextView tv_name = (TextView) view.findViewById(R.id
                                .tv_name);
                        final TextView tv_copy = (TextView) view.findViewById(R.id
                                .tv_copy);
                        TextView tv_confirm = (TextView) view.findViewById(R.id
                                .tv_confirm);
                        TextView tv_cancel = (TextView) view.findViewById(R.id
                                .tv_cancel);
                        if (!TextUtils.isEmpty(item.getRemark_name())) {
                            et_remark.setText(item.getRemark_name());
                            et_remark.setSelection(item.getRemark_name().length());
                        }
                        if (!TextUtils.isEmpty(item.getVcard().getFull_name())) {
                            tv_name.setText(item.getVcard().getFull_name());
                        }

                        final AlertDialog dialog = new AlertDialog.Builder(mContext)
                                .setTitle(R.string.prompt_title_add_remark)
                                .setView(view)
                                .show();
                        tv_copy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //获取剪贴板管理器：
                                ClipboardManager cm = (ClipboardManager) mContext
                                        .getSystemService(Context.CLIPBOARD_SERVICE);
                                // 创建普通字符型ClipData
                                ClipData mClipData = ClipData.newPlainText("text", tv_name.getText()
                                        .toString().trim());
                                // 将ClipData内容放到系统剪贴板里。
                                cm.setPrimaryClip(mClipData);
                                ToastUtils.showToast(R.string.copy_succ);
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        tv_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Empty input is rejected with a toast and the dialog stays open.
                                // Otherwise the request is sent and the dialog closes at once,
                                // without waiting for the response.
                                final String name = et_remark.getText().toString();
                                if (TextUtils.isEmpty(name)) {
                                    ToastUtils.showToast(mActivity.getString(R.string
                                            .toast_input_remark));
                                    return;
                                }
                                RestClient.getSingleton().getGroupService()
                                        .setFriendRemarkName(item.getCard_id(),
                                                item.getFriend_id(), item.getFcard_id(),
                                                name
                                        ).enqueue(new BaseCallback<BaseModel>(mActivity,
                                        true) {
                                    // On success the new remark is stored on the item, in
                                    // FriendManager and in this holder's name view, so the row
                                    // updates without a rebind.
                                    @Override
                                    public void onSuccess(BaseModel model) {
                                        ToastUtils.showToast(model.getResponse().getMessage());
                                        item.setRemark_name(name);
                                        FriendManager.getInstance().updateRemarkName(item
                                                .getCard_id(), item.getFcard_id(), name);
                                        helper.setText(R.id.contact_list_item_fullname,
                                                name);
                                    }
                                });
                                dialog.dismiss();
                            }
                        });
                        // Waits 300 ms after the dialog is shown before asking the input method to
                        // show the keyboard for the remark field.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                InputMethodManager imm =
                                        (InputMethodManager) mContext.getSystemService
                                                (Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(et_remark, InputMethodManager.SHOW_IMPLICIT);
                            }
                        }, 300L);
                    }
                });
        // Opens SelectGroupActivity for this single friend, passing the jid, the user's own card
        // id (cid), the friend's card id (fcid) and getGroup_id_muti as from_group_id.
        helper.getView(R.id.fl_grouping).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent selGroupIntent = new Intent();
                        //单人分组
                        selGroupIntent.setClass(mContext, SelectGroupActivity.class);
                        selGroupIntent.putExtra("jid", fromJid);
                        selGroupIntent.putExtra("cid", toCid);
                        selGroupIntent.putExtra("fcid", fromCid);
                        selGroupIntent.putExtra("from_group_id", item.getGroup_id_muti());
                        mContext.startActivity(selGroupIntent);
                    }
                });
        View.OnClickListener deleteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = mContext.getString(R.string.prompt_title);
                String message;
                // The prompt differs for a record already marked deleted and for a live friend.
                if (item.isDeleted()) {
                    message = mContext.getString(R.string.prompt_delete_record);
                } else {
                    message = mContext.getString(R.string.prompt_delete_friend);
                }
                final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder
                        (mContext, title, message, null,
                        R.mipmap.ic_app_logo_blue,
                        Effectstype.RotateBottom, mContext.getString(R.string.prompt_confirm),
                         mContext.getString(R.string.prompt_cancel), true);
                dialogBuilder.setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        // The UID comes from SearchActivity's preferencesManager, so this adapter
                        // must be created with a SearchActivity. On success the recent chat and
                        // the friend's group entries are cleared and the row is dropped.
                        RestClient.getSingleton().getContactService()
                                .delFriendCard(((SearchActivity)mActivity).preferencesManager.getUID(),
                                        item.getCard_id(), item.getFriend_id(), item
                                                .getFcard_id())
                                .enqueue(new BaseCallback<BaseModel>(mContext) {
                                    @Override
                                    public void onSuccess(BaseModel model) {
                                        //删除聊天记录
                                        MessageManager.getInstance().deleteRecentMsg
                                                (fromJid, fromCid, toCid);
                                        FriendManager.getInstance().delAllGroupFriend(item);
                                        // The item itself is removed, so the removal follows
                                        // rows that moved since this bind.
                                        getData().remove(item);
                                        notifyDataSetChanged();
                                    }
                                });
                    }
                });
                dialogBuilder.setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                });
                dialogBuilder.show();

                // For a live friend the confirm button starts disabled, and a 5000 ms countdown
                // with 1000 ms ticks re-enables it. Dismissing the dialog cancels the timer.
                // Records already deleted can be confirmed at once.
                if (!item.isDeleted()) {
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
        };
        helper.getView(R.id.fl_delete).setOnClickListener(deleteClickListener);
        // Sends an add request for this friend and toasts the server's response message.
        helper.getView(R.id.msg_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        swipeLayout.quickClose();
                        RestClient.getSingleton().getContactService()
                                .requestAdd(item.getUser_id(), item.getCard_id(), item
                                        .getFcard_id(), item.getFriend_id(), "11")
                                .enqueue(new BaseCallback<BaseModel>(mContext) {
                                    @Override
                                    public void onSuccess(BaseModel model) {
                                        Utils.toast(mContext, model.getResponse().getMessage());
                                    }
                                });
                    }
                });

        // Hidden by default on every bind because holders are reused; only the status "4" case
        // below shows it again.
        helper.setGone(R.id.msg_add, false);

        // Deleted rows hide the contacts, remark and grouping actions and the last message,
        // highlight the row and show the deleted icon. The label comes from status "4", "10" or
        // "11", and "4" also shows the add button.
        if (item.isDeleted()) {
            //隐藏
            helper.setGone(R.id.fl_contacts, false);
            helper.setGone(R.id.fl_remark, false);
            helper.getView(R.id.enableLayout).setBackgroundResource(R.drawable
                    .contact_item_drawable_selected);
            helper.getView(R.id.fl_grouping).setVisibility(View.GONE);
            helper.setGone(R.id.msg_contact_iv_deleted, true);
            helper.setGone(R.id.msg_contact_tv_deleted, true);
            helper.setGone(R.id.contact_list_item_lastmsg, false);
            switch (item.getStatus()) {
                case "4":
                    helper.setText(R.id.msg_contact_tv_deleted, mContext.getString(R
                            .string.msg_contact_delete_4));
                    helper.setGone(R.id.msg_add, true);
                    break;
                case "10":
                    helper.setText(R.id.msg_contact_tv_deleted, mContext.getString(R
                            .string.msg_contact_delete_10));
                    break;
                case "11":
                    helper.setText(R.id.msg_contact_tv_deleted, mContext.getString(R
                            .string.msg_contact_delete_11));
                    break;
            }
        } else {
            // Live rows undo each change the deleted branch makes, which a recycled holder needs.
            helper.setGone(R.id.fl_contacts, true);
            helper.setGone(R.id.fl_remark, true);
            helper.getView(R.id.enableLayout).setBackgroundResource(R.color.transparent);
            helper.setGone(R.id.fl_grouping, true);
            helper.setGone(R.id.msg_contact_iv_deleted, false);
            helper.setGone(R.id.msg_contact_tv_deleted, false);
            helper.setGone(R.id.contact_list_item_lastmsg, true);
        }
        // Tapping the row body closes the swipe menu and opens the chat for this jid and card
        // pair.
        helper.getView(R.id.enableLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeLayout.quickClose();
                StartIntent.startChattingActivity(mActivity, fromJid, fromCid, toCid);
            }
        });
    }

    /**
     * Shows the friend's card and the user's own card side by side. Nothing happens if CardManager
     * has no own card for item.getCard_id(). Tapping either card dismisses the dialog and opens
     * CardDetailActivity in "TYPE_VIEW" mode.
     */
    private void showDialog(CardFriend item) {
        CardProfileDetail myCard = CardManager.getInstance(mContext).getMyCard(item.getCard_id());
        if (myCard == null) return;
        final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder
                (mContext, mContext.getString(R.string.prompt_title), null,
                R.layout.dialog_card_relation, R.mipmap.ic_card_relation,
                Effectstype.Slit, null,
                mContext.getString(R.string.prompt_cancel), true);
        dialogBuilder.setButton2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        final ImageView oppositeCardImgView = (ImageView) dialogBuilder.findViewById(R.id
                .oppositeCardImg);
        // update_time is read as Unix seconds and multiplied by 1000 for Date; for example,
        // "1700000000" becomes 1700000000000 ms. The result is formatted as yyyy-MM-dd HH:mm in
        // the device's default time zone and placed in a 12-size title. A non-numeric value makes
        // parseLong throw.
        if (item.getUpdate_time() != null) {
            String pattern = "yyyy-MM-dd HH:mm";
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            dialogBuilder.withTitleSize(12);
            String dateString = format.format(new Date(Long.parseLong(item
                    .getUpdate_time()) * 1000L));
            dialogBuilder.withTitle(mContext.getString(R.string.exchange_date)
                    + dateString + " 】");
        }
        ImageLoadHelper.getSingleton().loadImageDefault(mContext, oppositeCardImgView,
                item.getVcard().getCard_pic_big(), R.mipmap.ic_loading_card);
        ImageView myCardImgView = (ImageView) dialogBuilder.findViewById(R.id.myCardImg);
        ImageLoadHelper.getSingleton().loadImageDefault(mContext, myCardImgView, myCard
                .getCard_pic_big(), R.mipmap.ic_loading_card);
        FrameLayout oppositeCardLayout = (FrameLayout) dialogBuilder.findViewById(R.id
                .oppositeCardLayout);
        // The friend's card opens with cid set to the friend's card id and fcid set to the user's
        // own card id, which reverses the row's pair; the user's own card passes only cid.
        oppositeCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                Intent oppositeCardDetail = new Intent();
                oppositeCardDetail.setClass(mContext, CardDetailActivity.class);
                oppositeCardDetail.putExtra("type", "TYPE_VIEW");
                oppositeCardDetail.putExtra("cid", item.getFcard_id());
                oppositeCardDetail.putExtra("fcid", item.getCard_id());
                mContext.startActivity(oppositeCardDetail);
            }
        });
        FrameLayout myCardLayout = (FrameLayout) dialogBuilder.findViewById(R.id.myCardLayout);
        myCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                Intent myCardDetail = new Intent();
                myCardDetail.setClass(mContext, CardDetailActivity.class);
                myCardDetail.putExtra("type", "TYPE_VIEW");
                myCardDetail.putExtra("cid", item.getCard_id());
                mContext.startActivity(myCardDetail);
            }
        });
        dialogBuilder.show(0.9f);
    }

    /**
     * Drives the delete confirm button. Each tick disables the button and appends whole seconds
     * left, using integer division, so 4999 ms shows "(4)". onFinish restores the plain confirm
     * text and enables the button.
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
            button1.setEnabled(false);
            button1.setText(mContext.getString(R.string.prompt_confirm) + "(" +
                    millisUntilFinished / 1000 + ")");
        }
    }
}
