/*
 * Keeps the user's cards in the local CardProfileDetail table, reached through GreenDBManager,
 * behind a lazily created shared instance. saveOrUpdateMyCardList replaces the whole table, so
 * getMyCardList and getMyCard see only the last saved list. destroy drops the instance, and the
 * next getInstance builds a new one.
 */
package com.renvoria.friendly.manager;

import android.content.Context;

import chat.xmpp.greendao.GreenDBManager;
import chat.xmpp.tools.LogUtil;

import com.renvoria.friendly.models.CardList;
import com.renvoria.friendly.models.CardProfileDetail;
import com.renvoria.friendly.models.CardProfileDetailDao;

import java.util.List;

public class CardManager {
    private static final String LOGTAG = LogUtil.makeLogTag(CardManager.class);
    private static CardManager cardManager = null;

    private CardManager() {
    }

    public static CardManager getInstance(Context context) {
        if (cardManager == null) {
            cardManager = new CardManager();
        }
        return cardManager;
    }

    // 销毁
    public static void destroy() {
        cardManager = null;
    }

    //保存更新名片列表
    public void saveOrUpdateMyCardList(List<CardProfileDetail> list) {
        // Deleting before inserting makes this a full replacement: cards missing from list vanish,
        // and an empty list leaves the table empty.
        GreenDBManager.getInstance().getCardProfileDetailDao().deleteAll();
        GreenDBManager.getInstance().getCardProfileDetailDao().insertInTx(list);
    }

    public CardProfileDetail getMyCard(String cardId) {
        // unique() returns null when no row has this card_id, and greenDAO throws if more than one
        // row matches.
        return GreenDBManager.getInstance().getCardProfileDetailDao().queryBuilder().where(CardProfileDetailDao.Properties.Card_id.eq(cardId)).unique();
    }

    //本地获取名片列表，从数据库获取
    public CardList getMyCardList() {
        // Wraps every row in a new CardList, in the order loadAll returns them; an empty table
        // gives an empty list.
        List<CardProfileDetail> list = GreenDBManager.getInstance().getCardProfileDetailDao().loadAll();
        CardList cardList = new CardList();
        cardList.setList(list);
        return cardList;
    }

    //删除所有名片，从数据库删除
    public void removeAllCard() {
        GreenDBManager.getInstance().getCardProfileDetailDao().deleteAll();
    }

    //删除名片，从数据库删除
    public void removeMyCard(long id) {
        // id is the row's primary key, not the card_id string that getMyCard matches on.
        GreenDBManager.getInstance().getCardProfileDetailDao().deleteByKey(id);
    }
}
