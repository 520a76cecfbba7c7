/*
 * convert builds each row from a CardFriend's vcard and last message. The unread badge comes from
 * MessageManager's shared count map, looked up under the key getKey builds. requery replaces the
 * rows with a new list from MessageManager. getNextUnreadPosition walks that same data as a ring,
 * reading the same map. A tap passes the three ids that make up the key to StartIntent.
 */
package com.renvoria.friendly.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import chat.xmpp.base.tools.DateUtil;
import chat.xmpp.manager.MessageManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvoria.friendly.R;
import com.renvoria.friendly.common.StartIntent;
import com.renvoria.friendly.models.CardFriend;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.renvoria.friendly.utils.Var;
import com.renvoria.friendly.views.BadgeView;

import java.util.List;

/**
 * Recent one-to-one chats, newest first (MessageManager.getRecentMsgList), each with its last
 * message and unread count. A tap opens the chat.
 */
public class RosterListRecAdapter extends BaseQuickAdapter<CardFriend, BaseViewHolder> {

    /**
     * The activity is held only by the tap listener, which starts the chat screen from it.
     */
    public RosterListRecAdapter(List<CardFriend> data, final Activity activity) {
        super(R.layout.item_recent_msg, data);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CardFriend cardFriend = (CardFriend) adapter.getItem(position);
                StartIntent.startChattingActivity(activity, cardFriend.getF_openfire_account(),
                        cardFriend.getFcard_id(), cardFriend.getCard_id());
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, CardFriend cardFriend) {
        // With full name "X" and English name "Y" the text is "X(Y)"; with only one of them, that
        // one alone; with neither, an empty text.
        String showName = "";
        if (!TextUtils.isEmpty(cardFriend.getVcard().getFull_name())) {
            showName = cardFriend.getVcard().getFull_name();
            if (!TextUtils.isEmpty(cardFriend.getVcard().getEnglish_name())) {
                showName += "(" + cardFriend.getVcard().getEnglish_name() + ")";
            }
        } else if (!TextUtils.isEmpty(cardFriend.getVcard().getEnglish_name())) {
            showName = cardFriend.getVcard().getEnglish_name();
        }
        // A null last message or time gives an empty text, not "null"; otherwise MessageManager
        // and DateUtil format them.
        helper.setText(R.id.contact_list_item_fullname, showName)
                .setText(R.id.contact_list_item_position, cardFriend.getVcard().getPosition())
                .setText(R.id.contact_list_item_lastmsg, cardFriend.getContent() != null
                        ? MessageManager.getRecentMsgText(mContext, cardFriend.getContent()) : "")
                .setText(R.id.contact_list_item_msgtime, cardFriend.getMsg_time() != null
                        ? DateUtil.me_time(cardFriend.getMsg_time()) : "");
        // A chat missing from the map shows a count of 0.
        Integer unreadCount = MessageManager.getAllItemUnReadCount().get(getKey(cardFriend));
        ((BadgeView) helper.getView(R.id.tv_badgeView)).setBadgeCount(unreadCount != null ? unreadCount : 0);
        ImageLoadHelper.getSingleton().loadCircleAvatar(mContext,
                (ImageView) helper.getView(R.id.headImg), cardFriend.getVcard().getAvatar());
        // The card image path from the vcard is relative; APP_DOMAIN is put in front to make the
        // full URL.
        ImageLoadHelper.getSingleton().loadImagePlaceholder(mContext, (ImageView) helper.getView(R.id.cardImage),
                Var.APP_DOMAIN + cardFriend.getVcard().getCard_pic_small(), R.mipmap.ic_loading_card_small);
    }

    /**
     * The unread and last-message maps are keyed "jid_fcid_cid".
     */
    private static String getKey(CardFriend cardFriend) {
        // Must match the key MessageManager uses, or the badge and next-unread search find no
        // count.
        return cardFriend.getF_openfire_account() + "_" + cardFriend.getFcard_id() + "_" + cardFriend.getCard_id();
    }

    /**
     * Reloads the list from the local messages.
     */
    public void requery() {
        // setNewData replaces the whole list and redraws, so every badge is read again from the
        // map.
        setNewData(MessageManager.getInstance().getRecentMsgList());
    }

    /**
     * The position of the next chat with unread messages after currentPosition, wrapping to the
     * top; currentPosition itself when there is none or every row is already on screen.
     */
    public int getNextUnreadPosition(int currentPosition, int lastVisiblePosition) {
        // With an empty list the loop below does not run, so the % never divides by zero.
        int size = getData().size();
        // Nothing to jump to when the list is at the top and its last row is visible: with 5 rows,
        // currentPosition 0 and lastVisiblePosition 4 return 0.
        if (currentPosition <= 0 && lastVisiblePosition >= size - 1) {
            return currentPosition;
        }
        // i runs from 1 to size, so each row is checked once and currentPosition itself comes
        // last: with 5 rows and currentPosition 3 the order is 4, 0, 1, 2, 3.
        for (int i = 1; i <= size; i++) {
            int position = (currentPosition + i) % size;
            Integer unreadCount = MessageManager.getAllItemUnReadCount().get(getKey(getData().get(position)));
            if (unreadCount != null && unreadCount > 0) {
                return position;
            }
        }
        return currentPosition;
    }
}
