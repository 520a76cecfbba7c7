/*
 * Keeps the local contact book in two greenDAO tables: GroupInfo rows for contact groups, and
 * Roster rows for each contact's membership in a group, owned by one of the user's cards (Mycid).
 * Writers turn CardFriend objects into rows with toRoster, and readers turn rows back with
 * toCardFriend. Most writes post a RedCountEvent on the default EventBus so listeners can refresh.
 * Group reads combine the given card's groups with those whose card id is 0, which the save paths
 * treat as the default group. saveAllGroupFriend clears both tables and then restores the admin
 * roster row through initAdminRoster.
 */
package chat.xmpp.manager;

import android.database.Cursor;

import chat.xmpp.greendao.GreenDBManager;
import chat.xmpp.greendao.Roster;
import chat.xmpp.greendao.RosterDao;

import com.renvoria.friendly.activity.App;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.CardFriend;
import com.renvoria.friendly.models.CardProfileDetail;
import com.renvoria.friendly.models.GroupInfo;
import com.renvoria.friendly.models.GroupInfoDao;
import com.renvoria.friendly.models.GroupList;
import com.renvoria.friendly.models.events.RedCountEvent;
import com.renvoria.friendly.utils.CheckUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 管理分组与联系人关系表的增删改查
 */
public class FriendManager {

    private static FriendManager friendManager;

    private FriendManager() {
    }

    public static FriendManager getInstance() {
        if (friendManager == null) {
            friendManager = new FriendManager();
        }
        return friendManager;
    }

    public static void destroy() {
        friendManager = null;
    }

    /**
     * Deletes the group row only; Roster rows that still name this group id are left in place.
     */
    public void removeGroup(GroupInfo group) {
        GreenDBManager.getInstance().getGroupInfoDao().delete(group);
        EventBus.getDefault().post(new RedCountEvent(1));
    }

    /**
     * 为了保留本地的order属性，给gid相同的group设置相同的order
     * 缺点：只有分组信息，没有用户信息
     *
     * @param groupList
     */
    @Deprecated
    public void saveAllGroup(GroupList groupList) {
        // Nested scan over local and server groups: each server group whose id matches a local one
        // takes that local order1 before the table is wiped. For example, local gid 3 with order1
        // 5 makes the server's gid 3 insert with order1 5.
        List<GroupInfo> localGroups = GreenDBManager.getInstance().getGroupInfoDao().loadAll();
        for (int i = 0; i < localGroups.size(); i++) {
            for (int i2 = 0; i2 < groupList.getList().size(); i2++) {
                if (localGroups.get(i).getGroup_id().equals(groupList.getList().get(i2).getGroup_id())) {
                    groupList.getList().get(i2).setOrder1(localGroups.get(i).getOrder1());
                }
            }
        }
        GreenDBManager.getInstance().getGroupInfoDao().deleteAll();
        GreenDBManager.getInstance().getGroupInfoDao().insertInTx(groupList.getList());
        EventBus.getDefault().post(new RedCountEvent(1));
    }

    /**
     * 切换名片时
     *
     * @param groupList
     */
    public void saveCardGroup(GroupList groupList, String mycid) {
        // Example: local groups are gid 3 (card 7, order1 2) and gid 1 (card 0), and the server
        // sends gid 3 plus a card 0 group. Server gid 3 takes order1 2 and containsDefault becomes
        // true. With mycid 7, the local card 7 row is deleted, the server's card 0 group is
        // dropped, and only gid 3 is inserted. The local card 0 group and other cards' groups stay
        // untouched.
        List<GroupInfo> localGroups = GreenDBManager.getInstance().getGroupInfoDao().loadAll();
        //是否一并处理默认分组
        boolean containsDefault = false;
        for (int i = 0; i < localGroups.size(); i++) {
            GroupInfo localGroup = localGroups.get(i);
            //防止被删除导致本地排序丢失
            for (int i2 = 0; i2 < groupList.getList().size(); i2++) {
                if (localGroup.getGroup_id().equals(groupList.getList().get(i2).getGroup_id())) {
                    groupList.getList().get(i2).setOrder1(localGroup.getOrder1());
                }
            }
            //本地是否已有默认分组
            if (localGroup.getCard_id().equals("0")) {
                containsDefault = true;
            }
        }
        //通过card_id删除之前登录名片的本地分组
        for (GroupInfo group : localGroups) {
            if (group.getCard_id().equals(mycid)) {
                GreenDBManager.getInstance().getGroupInfoDao().delete(group);
            }
        }
        //本地自带默认分组，则去掉联网获取到的默认分组
        if (containsDefault) {
            // Removal goes through the iterator because removing through the list during a
            // for-each loop throws ConcurrentModificationException.
            Iterator<GroupInfo> iterator = groupList.getList().iterator();
            while (iterator.hasNext()) {
                GroupInfo s = iterator.next();
                if (s.getCard_id().equals("0")) {
                    iterator.remove();  // 使用迭代器的remove()方法删除元素
                }
            }
        }
        GreenDBManager.getInstance().getGroupInfoDao().insertInTx(groupList.getList());
        //修改数据，刷新主页
        EventBus.getDefault().post(new RedCountEvent(1));
    }

    /**
     * Full rebuild: both tables are emptied, the groups are inserted in one transaction, and then
     * each friend of each group is inserted one row at a time. deleteAll also removes the admin
     * roster row, so initAdminRoster runs last to put it back. Unlike the other writers, this
     * method posts no RedCountEvent.
     */
    public void saveAllGroupFriend(GroupList groupList) {
        GreenDBManager.getInstance().getGroupInfoDao().deleteAll();
        GreenDBManager.getInstance().getRosterDao().deleteAll();
        GreenDBManager.getInstance().getGroupInfoDao().insertInTx(groupList.getList());
        for (GroupInfo group : groupList.getList()) {
            for (CardFriend f : group.getCardFriend()) {
                GreenDBManager.getInstance().getRosterDao().insert(f.toRoster());
            }
        }
        //插入Admin账号
        initAdminRoster();
    }

    public void updateGroupOrder(GroupInfo group) {
        GreenDBManager.getInstance().getGroupInfoDao().update(group);
    }

    /**
     * Sets status "10" on every roster row of this card. getNoCancelCardFriends filters out status
     * "10", so these contacts disappear from that list.
     */
    public void updateFriendStatus(String mycid) {
        for (Roster roster : GreenDBManager.getInstance().getRosterDao().queryBuilder()
                .where(RosterDao.Properties.Mycid.eq(mycid)).list()) {
            roster.setStatus("10");
            GreenDBManager.getInstance().getRosterDao().update(roster);
        }
    }

    /**
     * Applies the new remark name to every row for this contact card under mycid, one per group
     * the contact sits in, and saves them together in one transaction.
     */
    public void updateRemarkName(String mycid, String cid, String remark_name) {
        List<Roster> rosters = getRosters(cid, mycid);
        for (Roster roster : rosters) {
            roster.setRemark_name(remark_name);
        }
        updateRosters(rosters);
    }

    public void updateRoster(Roster roster) {
        GreenDBManager.getInstance().getRosterDao().update(roster);
    }

    public void updateRosters(List<Roster> rosters) {
        GreenDBManager.getInstance().getRosterDao().updateInTx(rosters);
    }


    /**
     * greenDAO update finds the row by primary key, so cardFriend must carry the stored row's id
     * for anything to change.
     */
    public void updateFriend(CardFriend cardFriend) {
        GreenDBManager.getInstance().getRosterDao().update(cardFriend.toRoster());
    }

    /**
     * 根据两个cid查找到一个联系人，把group_id和group_ed信息修改
     *
     * @param cardFriend
     * @param groupInfo
     */
    public void changeFriendGroup(CardFriend cardFriend, GroupInfo groupInfo) {
        //若新的分组中已有同一联系人，删除掉
        CardFriend f = FriendManager.getInstance().getFriend(cardFriend.getCard_id(),
                cardFriend.getF_openfire_account(), cardFriend.getFcard_id(), groupInfo.getGroup_id());
        // Looks for a row in the target group with the same own card, account and contact card.
        // Deleting it first keeps the moved row from becoming a second copy in that group.
        if (f != null) {
            FriendManager.getInstance().delFriend(f);
        }
        //修改本地联系人从一个分组到另一个分组
        Roster roster = cardFriend.toRoster();
        // Only gid and group_name change on the converted row; update relies on its primary key to
        // overwrite the contact's existing row rather than add one.
        roster.setGid(groupInfo.getGroup_id());
        roster.setGroup_name(groupInfo.getGroup_name());
        GreenDBManager.getInstance().getRosterDao().update(roster);
        EventBus.getDefault().post(new RedCountEvent(1));
    }

    /**
     * 更新一个分组的联系人数据库
     *
     * @param group
     */
    public void saveOrUpdateFriend(GroupInfo group) {
        for (CardFriend f : group.getCardFriend()) {
            // Matched on user, contact card, own card and group, so only this group's row of the
            // contact is found.
            Roster cardFriend = GreenDBManager.getInstance().getRosterDao().queryBuilder()
                    .where(RosterDao.Properties.User_id.eq(f.getUser_id()),
                            RosterDao.Properties.Cid.eq(f.getFcard_id()),
                            RosterDao.Properties.Mycid.eq(f.getCard_id()),
                            RosterDao.Properties.Gid.eq(group.getGroup_id())).unique();
            // Copying the stored key into f before toRoster makes update overwrite that row; with
            // no match, a new row is inserted. Either way, each friend ends with one row in this
            // group.
            if (cardFriend != null) {
                f.set_id(cardFriend.get_id());
                GreenDBManager.getInstance().getRosterDao().update(f.toRoster());
            } else {
                GreenDBManager.getInstance().getRosterDao().insert(f.toRoster());
            }
        }
        EventBus.getDefault().post(new RedCountEvent(1));
    }

    /**
     * Returns 1 when a new row was inserted and 0 when an existing row was updated. The match uses
     * the same four columns as saveOrUpdateFriend, taking the group from getGroup_id_muti, and
     * only the first match is updated.
     */
    public int acceptFriend(CardFriend cardFriend) {
        int isNewFriend = 0;
        //判断本地是否存在相同的联系人
        List<Roster> oldFriends = GreenDBManager.getInstance().getRosterDao().queryBuilder()
                .where(RosterDao.Properties.User_id.eq(cardFriend.getUser_id()),
                        RosterDao.Properties.Cid.eq(cardFriend.getFcard_id()),
                        RosterDao.Properties.Mycid.eq(cardFriend.getCard_id()),
                        RosterDao.Properties.Gid.eq(cardFriend.getGroup_id_muti())).list();
        if (CheckUtils.isValidList(oldFriends)) {
            //存在的话，修改联系人的分组
            cardFriend.set_id(oldFriends.get(0).get_id());
            GreenDBManager.getInstance().getRosterDao().update(cardFriend.toRoster());
        } else {
            //不存在的话，才把alert_message显示在回复界面的聊天记录中
            cardFriend.set_id(null);
            // _id was cleared just before, so the insert gets a new key instead of any id carried
            // in on the object.
            GreenDBManager.getInstance().getRosterDao().insert(cardFriend.toRoster());
            isNewFriend = 1;
        }
        //修改数据，刷新主页
        EventBus.getDefault().post(new RedCountEvent(1));
        return isNewFriend;
    }


    public void updateGroupInfo(GroupInfo groupInfo) {
        GreenDBManager.getInstance().getGroupInfoDao().update(groupInfo);
        EventBus.getDefault().post(new RedCountEvent(1));
    }

    /**
     * Returns the first matching row as a CardFriend, or null. Unlike the three-argument overload,
     * the match is limited to one group.
     */
    public CardFriend getFriend(String mycid, String jid, String cid, String gid) {
        List<Roster> rosters = GreenDBManager.getInstance().getRosterDao().queryBuilder()
                .where(RosterDao.Properties.Mycid.eq(mycid),
                        RosterDao.Properties.Jid.eq(jid), RosterDao.Properties.Cid.eq(cid), RosterDao.Properties.Gid.eq(gid))
                .list();
        if (rosters == null || rosters.size() == 0) {
            return null;
        }
        Roster roster = rosters.get(0);
        return roster.toCardFriend();
    }

    /**
     * 根据两个cid以及本人id查找联系人
     *
     * @param mycid
     * @param jid
     * @param cid
     * @return
     */
    public CardFriend getFriend(String mycid, String jid, String cid) {
        List<Roster> rosters = GreenDBManager.getInstance().getRosterDao().queryBuilder()
                .where(RosterDao.Properties.Mycid.eq(mycid),
                        RosterDao.Properties.Jid.eq(jid), RosterDao.Properties.Cid.eq(cid))
                .list();
        // Any group matches, so a contact present in several groups yields whichever row the query
        // returns first.
        if (rosters == null || rosters.size() == 0) {
            return null;
        }
        Roster roster = rosters.get(0);
        return roster.toCardFriend();
    }

    /**
     * 根据两个cid查找联系人是否已存在
     *
     * @param cardFriend
     * @return
     */
    public boolean isFriendExist(CardFriend cardFriend) {
        // Existence is checked across all groups, ignoring the group id.
        CardFriend dbFriend = getInstance().getFriend(cardFriend.getCard_id(), cardFriend.getF_openfire_account(), cardFriend.getFcard_id());
        if (dbFriend != null) {
            return true;
        }
        return false;
    }

    /**
     * Repeated calls leave a single admin row, because the lookup uses the same four values the
     * insert writes. unique() throws if duplicates already exist.
     */
    public void initAdminRoster() {
        //判断本地是否存在Admin账号
        Roster ra = GreenDBManager.getInstance().getRosterDao().queryBuilder()
                .where(RosterDao.Properties.Mycid.eq("0"), RosterDao.Properties.Cid.eq("0"),
                        RosterDao.Properties.Jid.eq("admin"), RosterDao.Properties.Status.eq("3")).unique();
        if (ra == null) {
            ra = new Roster();
            ra.setMycid("0");
            ra.setCid("0");
            ra.setJid("admin");
            ra.setStatus("3");
            GreenDBManager.getInstance().getRosterDao().insertInTx(ra);
        }
    }

    /**
     * 断开所有分组之间对另一个人的关系
     */
    public void delAllGroupFriend(CardFriend cardFriend) {
        // Matches on contact card, friend id and own card with no group filter, so the contact's
        // rows in every group are deleted in one transaction.
        List<Roster> list = GreenDBManager.getInstance().getRosterDao().queryBuilder()
                .where(RosterDao.Properties.Cid.eq(cardFriend.getFcard_id()),
                        RosterDao.Properties.Friend_id.eq(cardFriend.getFriend_id()),
                        RosterDao.Properties.Mycid.eq(cardFriend.getCard_id())).list();
        GreenDBManager.getInstance().getRosterDao().deleteInTx(list);
    }

    public void delFriend(CardFriend cardFriend) {
        // Deletion is by the primary key of the converted row, so the CardFriend must hold the
        // stored _id.
        GreenDBManager.getInstance().getRosterDao().delete(cardFriend.toRoster());
    }

    /**
     * 获取分组信息（不包括联系人）
     *
     * @return
     */
    public List<GroupInfo> getGroups(String mycid) {
        // Includes the given card's groups plus those keyed to card id 0, sorted by ascending
        // order1, the local order that the save methods carry over.
        List<GroupInfo> groupInfoList = GreenDBManager.getInstance().getGroupInfoDao().queryBuilder()
                .where(GroupInfoDao.Properties.Card_id.in(mycid,0))
                .orderAsc(GroupInfoDao.Properties.Order1)
                .list();
        return groupInfoList;
    }

    /**
     * 获取分组信息（不包括联系人）（不包括默认分组，专门用于移动联系人）
     *
     * @return
     */
    public List<GroupInfo> getGroupsNoDefault(String mycid) {
        // Returns only the given card's groups; the card id 0 group is left out.
        List<GroupInfo> groupInfoList = GreenDBManager.getInstance().getGroupInfoDao().queryBuilder()
                .where(GroupInfoDao.Properties.Card_id.eq(mycid))
                .orderAsc(GroupInfoDao.Properties.Order1)
                .list();
        return groupInfoList;
    }

    /**
     * 获取分组信息（包括联系人对象中的分组信息）
     *
     * @return
     */
    @Deprecated
    public GroupList getGroupList() {
        // Loads every group regardless of card and fills each one with the gid-only
        // getCardFriends, so contacts of all cards in that group are included.
        List<GroupInfo> groupInfoList = GreenDBManager.getInstance().getGroupInfoDao().queryBuilder()
                .orderAsc(GroupInfoDao.Properties.Order1)
                .list();
        GroupList groupList = new GroupList();
        groupList.setList(groupInfoList);
        for (GroupInfo groupInfo : groupInfoList) {
            //查询该分组下的所有联系人
            groupInfo.setCardFriend(getCardFriends(groupInfo.getGroup_id()));
        }
        return groupList;
    }

    /**
     * 获取分组信息（并包括分组下的联系人）
     *
     * @return
     */
    public GroupList getGroupList(String mycid) {
        // Contacts per group come from getCardFriends(gid, mycid), so card id 0 groups show only
        // this card's contacts.
        List<GroupInfo> groupInfoList = GreenDBManager.getInstance().getGroupInfoDao().queryBuilder()
                .where(GroupInfoDao.Properties.Card_id.in(mycid,0))
                .orderAsc(GroupInfoDao.Properties.Order1)
                .list();
        GroupList groupList = new GroupList();
        groupList.setList(groupInfoList);
        for (GroupInfo groupInfo : groupInfoList) {
            //查询该分组下的所有联系人
            groupInfo.setCardFriend(getCardFriends(groupInfo.getGroup_id(), mycid));
        }
        return groupList;
    }

    /**
     * 获取分组信息（并包括分组下的联系人），去掉已删除，被删除
     *
     * @return
     */
    public GroupList getNoCancelGroupList(String mycid) {
        // Returns the same groups as getGroupList(mycid), but each is filled by
        // getNoCancelCardFriends, which drops status 4, 10 and 11 rows and lists newest rows
        // first.
        List<GroupInfo> groupInfoList = GreenDBManager.getInstance().getGroupInfoDao().queryBuilder()
                .where(GroupInfoDao.Properties.Card_id.in(mycid,0))
                .orderAsc(GroupInfoDao.Properties.Order1)
                .list();
        GroupList groupList = new GroupList();
        groupList.setList(groupInfoList);
        for (GroupInfo groupInfo : groupInfoList) {
            //查询该分组下的所有联系人
            groupInfo.setCardFriend(getNoCancelCardFriends(groupInfo.getGroup_id(), mycid));
        }
        return groupList;
    }

    /**
     * @param gid 联系人id
     * @return
     */
    public CardFriend getCardFriend(String gid, String mycid) {
        // gid is compared with the Cid column, and the first row is returned, whichever group it
        // belongs to.
        List<Roster> list = GreenDBManager.getInstance().getRosterDao().queryBuilder()
                .where(RosterDao.Properties.Cid.eq(gid), RosterDao.Properties.Mycid.eq(mycid)).list();
        if (list.size() == 0) {
            return null;
        } else {
            return list.get(0).toCardFriend();
        }
    }

    /**
     * 两张名片间的关系
     *
     * @param gid
     * @param fId
     * @param mycid
     * @return
     */
    public CardFriend getCardFriend(String gid, String fId, String mycid) {
        // Adds Friend_id to the match, narrowing the result to the relation between the two cards.
        List<Roster> list = GreenDBManager.getInstance().getRosterDao().queryBuilder()
                .where(RosterDao.Properties.Cid.eq(gid), RosterDao.Properties.Friend_id.eq(fId),
                        RosterDao.Properties.Mycid.eq(mycid)).list();
        if (list.size() == 0) {
            return null;
        } else {
            return list.get(0).toCardFriend();
        }
    }

    public List<Roster> getRosters(String gid, String mycid) {
        return GreenDBManager.getInstance().getRosterDao().queryBuilder()
                .where(RosterDao.Properties.Cid.eq(gid), RosterDao.Properties.Mycid.eq(mycid)).list();
    }

    public List<CardFriend> getGroupFriendList(String gid) {
        // Inner join of roster rows in group gid with messages sent from that contact card to the
        // own card, so contacts with no such message are not returned. Grouping by JID and CID
        // gives one row per contact, ordered by its newest message id (newest first) and capped at
        // 300.
        String sql = "SELECT ROSTER.*,IMMESSAGE.TIME,MAX(IMMESSAGE._id) AS LAST_MSG_ID FROM ROSTER,IMMESSAGE " +
                "WHERE ROSTER.GID=?" +
                " AND ROSTER.JID = IMMESSAGE.FROM_SUB_JID" +
                " AND ROSTER.CID = IMMESSAGE.FROM_CARD_ID" +
                " AND ROSTER.MYCID = IMMESSAGE.TO_CARD_ID" +
                " GROUP BY ROSTER.JID, ROSTER.CID" +
                " ORDER BY LAST_MSG_ID DESC limit 300";
        Cursor cursor = GreenDBManager.getInstance().getDaoSession().getDatabase()
                .rawQuery(sql, new String[]{String.valueOf(gid)});
        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop body
        // never runs and an empty list is returned.
        cursor.moveToFirst();
        List<CardFriend> cardFriends = new ArrayList<>();
        while (!cursor.isAfterLast()) {
            cardFriends.add(getCardFriend(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return cardFriends;
    }

    public CardFriend getCardFriend(Cursor cursor) {
        CardFriend cardFriend = new CardFriend();
        cardFriend.setVcard(new CardProfileDetail());
        // user_id is the logged-in user from preferences, while the roster's FRIEND_ID column goes
        // into friend_id.
        cardFriend.setUser_id(PreferencesManager.getInstance(App.mContext).getUID());
        cardFriend.setFriend_id(cursor.getString(cursor.getColumnIndex("FRIEND_ID")));
        cardFriend.setCard_id(cursor.getString(cursor.getColumnIndex("MYCID")));
        cardFriend.setStatus(cursor.getString(cursor.getColumnIndex("STATUS")));
        cardFriend.setGroup_id(cursor.getString(cursor.getColumnIndex("GID")));
        cardFriend.setF_openfire_account(cursor.getString(cursor.getColumnIndex("JID")));
        cardFriend.setFcard_id(cursor.getString(cursor.getColumnIndex("CID")));
        // The vcard columns use getColumnIndexOrThrow, so a query without them fails with
        // IllegalArgumentException instead of reading index -1.
        cardFriend.getVcard().setCard_id(cursor.getString(cursor.getColumnIndexOrThrow("CID")));
        cardFriend.getVcard().setAvatar(cursor.getString(cursor.getColumnIndexOrThrow("AVATAR")));
        cardFriend.getVcard().setFull_name(cursor.getString(cursor.getColumnIndexOrThrow("FULL_NAME")));
        cardFriend.getVcard().setEnglish_name(cursor.getString(cursor.getColumnIndexOrThrow("ENGLISH_NAME")));
        cardFriend.getVcard().setPosition(cursor.getString(cursor.getColumnIndexOrThrow("POSITION")));
        cardFriend.getVcard().setCompany(cursor.getString(cursor.getColumnIndexOrThrow("COMPANY")));
        cardFriend.getVcard().setCard_pic_small(cursor.getString(cursor.getColumnIndexOrThrow("CARD_PIC_SMALL")));
        cardFriend.getVcard().setCard_pic_big(cursor.getString(cursor.getColumnIndexOrThrow("CARD_PIC_BIG")));
        return cardFriend;
    }

    /**
     * Returns every row for this contact card, across all own cards and groups.
     */
    public List<CardFriend> getCardFriend(String gid) {
        List<Roster> list = GreenDBManager.getInstance().getRosterDao().queryBuilder()
                .where(RosterDao.Properties.Cid.eq(gid)).list();
        List<CardFriend> cardFriendList = new ArrayList<>();
        for (Roster r : list) {
            CardFriend cardFriend = r.toCardFriend();
            cardFriendList.add(cardFriend);
        }
        return cardFriendList;
    }

    /**
     * 查询该分组下的所有联系人
     *
     * @param gId
     * @return
     */
    @Deprecated
    public List<CardFriend> getCardFriends(String gId) {
        // No card filter is applied; rows come newest first by _id.
        List<Roster> list = GreenDBManager.getInstance().getRosterDao().queryBuilder()
                .where(RosterDao.Properties.Gid.eq(gId)).orderDesc(RosterDao.Properties._id).list();
        List<CardFriend> cardFriendList = new ArrayList<>();
        for (Roster r : list) {
            CardFriend cardFriend = r.toCardFriend();
            cardFriendList.add(cardFriend);
        }
        return cardFriendList;
    }

    public List<CardFriend> getCardFriends(String gId, String mycid) {
        List<Roster> list = GreenDBManager.getInstance().getRosterDao().queryBuilder()
                .where(RosterDao.Properties.Gid.eq(gId), RosterDao.Properties.Mycid.eq(mycid)).list();
        List<CardFriend> cardFriendList = new ArrayList<>();
        for (Roster r : list) {
            CardFriend cardFriend = r.toCardFriend();
            cardFriendList.add(cardFriend);
        }
        // Sorted by CardFriend's natural ordering, unlike the _id ordering of the other group
        // readers.
        Collections.sort(cardFriendList);
        return cardFriendList;
    }

    /**
     * 获取分组下的联系人，去掉已解除关系的联系人
     *
     * @param gId
     * @param mycid
     * @return
     */
    public List<CardFriend> getNoCancelCardFriends(String gId, String mycid) {
        QueryBuilder<Roster> qb = GreenDBManager.getInstance().getRosterDao().queryBuilder();
        // All conditions are ANDed, so a row is kept only when its status is none of 4, 10 or 11.
        // Rows with a null status also fail SQL's <> tests and are left out.
        qb.where(RosterDao.Properties.Gid.eq(gId), RosterDao.Properties.Mycid.eq(mycid),
                RosterDao.Properties.Status.notEq("4"), RosterDao.Properties.Status.notEq("10"), RosterDao.Properties.Status.notEq("11"));
        qb.orderDesc(RosterDao.Properties._id);
        List<Roster> list = qb.list();
        List<CardFriend> cardFriendList = new ArrayList<>();
        for (Roster r : list) {
            CardFriend cardFriend = r.toCardFriend();
            cardFriendList.add(cardFriend);
        }
        return cardFriendList;
    }

    /**
     * Returns the first roster row linking the two cards in any group, or null.
     */
    public Roster getMycardFriendRoster(String mycid, String cid) {
        List<Roster> roster = GreenDBManager.getInstance().getRosterDao().queryBuilder()
                .where(RosterDao.Properties.Mycid.eq(mycid), RosterDao.Properties.Cid.eq(cid)).list();
        if (roster != null && roster.size() > 0) {
            return roster.get(0);
        } else {
            return null;
        }
    }

    public int getGroupCount() {
        // Counts the groups of all cards, including card id 0 ones; the long count is narrowed to
        // int.
        int count = (int) GreenDBManager.getInstance().getGroupInfoDao().count();
        return count;
    }

    public ArrayList<CardFriend> searchFriends(String keyword) {
        // The keyword is wrapped in % for a substring match: for example, "li" becomes "%li%" and
        // matches a full name like "Oliver". whereOr means a hit in any of the four columns is
        // enough, and rows of every card are searched.
        String likeKeyword = "%" + keyword + "%";
        List<Roster> list = GreenDBManager.getInstance().getRosterDao().queryBuilder()
                .whereOr(RosterDao.Properties.Full_name.like(likeKeyword),
                        RosterDao.Properties.English_name.like(likeKeyword),
                        RosterDao.Properties.Company.like(likeKeyword),
                        RosterDao.Properties.Remark_name.like(likeKeyword)).list();
        ArrayList<CardFriend> cardFriendList = new ArrayList<>();
        for (Roster r : list) {
            CardFriend cardFriend = r.toCardFriend();
            cardFriendList.add(cardFriend);
        }
        return cardFriendList;
    }
}
