/*
 * Serves both as the row type for the GROUP_INFO table and as a top-level expandable item in the
 * imported adapter library, with CardFriend entries as its children. GroupInfoDao fills the eleven
 * persisted fields through the long constructor or the setters. The CardFriend list has no column
 * and must be set separately. addCard2SubItem and delCard2SubItem copy that list into and back out
 * of the inherited sub-item list.
 */
package com.renvoria.friendly.models;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class GroupInfo extends AbstractExpandableItem<CardFriend> implements MultiItemEntity {

    /**
     * Null until the row is inserted. GroupInfoDao treats a null _id as having no key and writes
     * the new row id back after insert.
     */
    private Long _id;

    private String group_id;

    private String group_name;

    private String user_id;

    private String card_total;

    private String isdefault;

    private String listorder;

    private String add_time;

    /**
     * A primitive, so an unset status is 0; the table column is NOT NULL to match.
     */
    private int status;

    private String order1;

    private String card_id;

    private List<CardFriend> CardFriend;


    /**
     * Every instance reports item type 0 and level 0, so the adapter treats each group as the same
     * kind of top-level row.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    /**
     * The argument order matches the column order GroupInfoDao.readEntity passes, _id through
     * card_id.
     */
    public GroupInfo(Long _id, String group_id, String group_name, String user_id, String card_total, String isdefault, String listorder, String add_time, int status, String order1, String card_id) {
        this._id = _id;
        this.group_id = group_id;
        this.group_name = group_name;
        this.user_id = user_id;
        this.card_total = card_total;
        this.isdefault = isdefault;
        this.listorder = listorder;
        this.add_time = add_time;
        this.status = status;
        this.order1 = order1;
        this.card_id = card_id;
    }

    public GroupInfo() {
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCard_total() {
        return card_total;
    }

    public void setCard_total(String card_total) {
        this.card_total = card_total;
    }

    public String getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(String isdefault) {
        this.isdefault = isdefault;
    }

    public String getListorder() {
        return listorder;
    }

    public void setListorder(String listorder) {
        this.listorder = listorder;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<CardFriend> getCardFriend() {
        return CardFriend;
    }
    /**
     * Inserts each CardFriend at its own index, so the sub-items follow list order. Requires
     * setCardFriend to have been called with a non-null list.
     */
    public void addCard2SubItem() {
        List<com.renvoria.friendly.models.CardFriend> cardFriendList = this.getCardFriend();
        for (int i = 0; i < cardFriendList.size(); i++) {
            super.addSubItem(i, cardFriendList.get(i));
        }
    }

    /**
     * Removes the first sub-item once per entry in the CardFriend list, and removing index 0 keeps
     * working as later items shift down. This reverses addCard2SubItem only if the list has not
     * changed size in between.
     */
    public void delCard2SubItem() {
        List<com.renvoria.friendly.models.CardFriend> cardFriendList = this.getCardFriend();
        for (int i = 0; i < cardFriendList.size(); i++) {
            super.removeSubItem(0);
        }
    }

    public void setCardFriend(List<CardFriend> CardFriend) {
        this.CardFriend = CardFriend;
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getOrder1() {
        return order1;
    }

    public void setOrder1(String order1) {
        this.order1 = order1;
    }
}
