/*
 * Lists card friends to choose from when giving a card away. Each row shows a display name, the
 * last chat message and its time, a position, an avatar and a card thumbnail. The last message is
 * read from MessageManager's shared map of latest messages, using a key built from the friend's
 * openfire account, the friend's card id and the own card id. A null item hides its row instead of
 * filling it.
 */
package com.renvoria.friendly.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import chat.xmpp.base.tools.DateUtil;
import chat.xmpp.manager.MessageManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvoria.friendly.R;
import com.renvoria.friendly.models.CardFriend;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.renvoria.friendly.utils.Var;

import java.util.List;

/**
 * 赠送名片，选择朋友
 */
public class SendToAdapter extends BaseQuickAdapter<CardFriend, BaseViewHolder> {
    
    public SendToAdapter(int layoutResId, List<CardFriend> data) {
        super(layoutResId, data);
    }
    
    
    @Override
    protected void convert(BaseViewHolder baseViewHolder, CardFriend cardFriend) {
        if (cardFriend != null) {
            String showName = "";
            boolean hasFullName = false;
            // The full name alone, the English name alone, or "Full(English)" when both are
            // present. For example "Wang Fang" and "Fiona" give "Wang Fang(Fiona)", and neither
            // gives "".
            if (!TextUtils.isEmpty(cardFriend.getVcard().getFull_name())) {
                hasFullName = true;
                showName += cardFriend.getVcard().getFull_name();
            }
            
            if (!TextUtils.isEmpty(cardFriend.getVcard().getEnglish_name())) {
                if (hasFullName) {
                    showName += ("(" + cardFriend.getVcard().getEnglish_name() + ")");
                } else {
                    showName += cardFriend.getVcard().getEnglish_name();
                }
            }
            baseViewHolder.setText(R.id.contact_list_item_fullname, showName);
            
            String tempfrom = cardFriend.getF_openfire_account();
            String fcardId = cardFriend.getFcard_id();
            String cardId = cardFriend.getCard_id();
            
            // The key has the form account_fcardId_cardId, for example "u1_12_34". When there is
            // no entry, both the message text and the time are set to "".
            MessageManager.LastMessage lastMessage = MessageManager.getAllLastMessage()
                    .get(tempfrom + "_" + fcardId + "_" + cardId);
            baseViewHolder.setText(R.id.contact_list_item_lastmsg, lastMessage != null ? MessageManager
                    .getRecentMsgText(mContext, lastMessage.content) : "");
            baseViewHolder.setText(R.id.contact_list_item_msgtime, lastMessage != null ? DateUtil.me_time(lastMessage.msg_time) : "");
            
            // Passing true makes the root visible again. This is needed because a recycled holder
            // may have been hidden earlier by a null item.
            baseViewHolder.setGone(R.id.rootLayout, true)
                    .setText(R.id.contact_list_item_position, cardFriend.getVcard() != null ? cardFriend.getVcard().getPosition() : "");
            
            // The avatar and card image load only when the vcard is present. The card path gets
            // APP_DOMAIN in front of it, and ic_loading_card_small is passed to
            // loadImagePlaceholder.
            if (cardFriend.getVcard() != null) {
                ImageLoadHelper.getSingleton().loadCircleAvatar(mContext,
                        (ImageView) baseViewHolder.getView(R.id.headImg), cardFriend.getVcard().getAvatar());
                ImageLoadHelper.getSingleton().loadImagePlaceholder(mContext, (ImageView) baseViewHolder.getView(R.id.cardImage),
                        Var.APP_DOMAIN + cardFriend.getVcard().getCard_pic_small(), R.mipmap.ic_loading_card_small);
            }
        } else {
            // A null entry hides the whole row instead of binding any data.
            baseViewHolder.setGone(R.id.rootLayout, false);
        }
        
    }
}
