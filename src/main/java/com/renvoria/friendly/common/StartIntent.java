/*
 * Opens the chat screen with the target JID, the group ID and the sender's card ID as extras. The
 * optional trailing strings are positional: the first is the sender name, the second an ID, and
 * the third a deletion flag.
 */
package com.renvoria.friendly.common;

import android.content.Context;
import android.content.Intent;

import com.renvoria.friendly.activity.ChattingActivity;
import com.renvoria.friendly.manager.CardManager;
import com.renvoria.friendly.models.CardProfileDetail;

public class StartIntent {
    /**
     * 启动聊天页面
     *
     * @param content
     * @param jid
     * @param groupId
     * @param cardId
     * @param extra
     */
    public static void startChattingActivity(Context content, String jid, String groupId, String cardId, String... extra) {
        Intent intent = new Intent();
        intent.putExtra("toJid", jid);
        intent.putExtra("toCid", groupId);
        intent.putExtra("fromCid", cardId);
        if (extra != null && extra.length > 0) {
            // The supplied name is stored under both INTENT_STR and fromName.
            intent.putExtra(Constant.INTENT_STR, extra[0]);
            intent.putExtra("fromName", extra[0]);
        } else {
            // Without a supplied name, the sender name is looked up from the user's own card; any
            // exception or missing name leaves it as "".
            CardProfileDetail fromCardDetail = null;
            try {
                fromCardDetail = CardManager.getInstance(content).getMyCard(cardId);
            } catch (Exception exception) {

            }
            intent.putExtra("fromName", fromCardDetail != null && fromCardDetail.getFull_name() != null ? fromCardDetail.getFull_name() : "");
        }

        if (extra != null && extra.length > 1) {
            intent.putExtra(Constant.INTENT_ID, extra[1]);
        }

        if (extra != null && extra.length > 2) {
            intent.putExtra(Constant.INTENT_IS_DEL, extra[2]);
        }

        intent.setClass(content, ChattingActivity.class);
        // No new-task flag is set, so the context passed in should be an Activity.
        content.startActivity(intent);
    }
}
