/*
 * Represents one friend's card entry, adding a card profile, groups and a latest message summary
 * to the fields inherited from BaseCardUse. toRoster copies these into a Roster for the chat
 * store, taking profile fields only when a profile is present. compareTo orders friends by the
 * label built in getShowNamePinyin, comparing with an English Collator and placing empty labels
 * after filled ones, and getItemType tags every entry with type 1 for a multi-type list adapter.
 */
package com.renvoria.friendly.models;

import android.text.TextUtils;

import chat.xmpp.greendao.Roster;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.text.Collator;
import java.util.List;
import java.util.Locale;

public class CardFriend extends BaseCardUse implements MultiItemEntity, Comparable<CardFriend> {

    /**
     * May be null; toRoster and getShowNamePinyin both check it before reading profile fields.
     */
    private CardProfileDetail Vcard;// 名片

    private List<String> groups;// 好友分组

    private String msg_type;// 最新消息类型
    private String msg_time;// 最新消息时间
    private String content;// 最新消息内容

    /**
     * Local row id, boxed so it can be null; toRoster passes it to the Roster unchanged.
     */
    private Long _id;

    public List<String> getGroups() {
        return groups;
    }

    public void setGroups(List<String> groups) {
        this.groups = groups;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getMsg_time() {
        return msg_time;
    }

    public void setMsg_time(String msg_time) {
        this.msg_time = msg_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public CardProfileDetail getVcard() {
        return Vcard;
    }

    public void setVcard(CardProfileDetail vcard) {
        Vcard = vcard;
    }

    /**
     * The mapping renames fields: card_id becomes mycid, fcard_id becomes cid, the openfire
     * account becomes jid and group_id_muti becomes gid.
     */
    public Roster toRoster() {
        Roster roster = new Roster();
        roster.set_id(this.get_id());
        roster.setUser_id(this.getUser_id());
        roster.setFriend_id(this.getFriend_id());
        roster.setMycid(this.getCard_id());
        roster.setStatus(this.getStatus());
        roster.setGid(this.getGroup_id_muti());
        roster.setJid(this.getF_openfire_account());
        roster.setCid(this.getFcard_id());
        roster.setRemark_name(this.getRemark_name());
        roster.setUpdate_time(this.getUpdate_time());

        // Without a profile, these seven Roster fields keep whatever values a new Roster has.
        if (this.getVcard() != null) {
            roster.setAvatar(this.getVcard().getAvatar());
            roster.setFull_name(this.getVcard().getFull_name());
            roster.setEnglish_name(this.getVcard().getEnglish_name());
            roster.setPosition(this.getVcard().getPosition());
            roster.setCompany(this.getVcard().getCompany());
            roster.setCard_pic_big(this.getVcard().getCard_pic_big());
            roster.setCard_pic_small(this.getVcard().getCard_pic_small());
        }

        return roster;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    /**
     * Empty labels sort last: if another's label is empty the result is -1, or 0 when this label
     * is empty too; if only this label is empty the result is 1.
     */
    @Override
    public int compareTo(CardFriend another) {
        if (TextUtils.isEmpty(getShowNamePinyin(another))) {
            return TextUtils.isEmpty(getShowNamePinyin(this)) ? 0 : -1;
        }
        if (TextUtils.isEmpty(getShowNamePinyin(this))) {
            return TextUtils.isEmpty(getShowNamePinyin(another)) ? 0 : 1;
        }
        // Both labels are non-empty here, and the English Collator decides, so "Li" sorts before
        // "Wang".
        return Collator.getInstance(Locale.ENGLISH).compare(getShowNamePinyin(this), getShowNamePinyin(another));
    }

    /**
     * Prefers the remark name, then the full name. The English name is added only when there is no
     * remark name, in parentheses if a full name exists. For example, full name "Zhang" with
     * English name "Tom" gives "Zhang(Tom)". A remark name "Boss" gives just "Boss". When the
     * remark name is empty and Vcard is unset, the name is empty.
     */
    private String getShowNamePinyin(CardFriend item) {
        String showName = "";
        boolean showEn = false;
        if (!TextUtils.isEmpty(item.getRemark_name())) {
            showName = item.getRemark_name();
            showEn = true;
        } else if (item.getVcard() != null && !TextUtils.isEmpty(item.getVcard().getFull_name())) {
            showName = item.getVcard().getFull_name();
            showEn = true;
        }

        // With no remark and no full name, showEn stays false and the English name stands alone,
        // so English name "Tom" gives "Tom".
        if ((TextUtils.isEmpty(item.getRemark_name()))
                && item.getVcard() != null && !TextUtils.isEmpty(item.getVcard().getEnglish_name())) {
            // 不为空
            if (showEn) {
                showName += "(" + item.getVcard().getEnglish_name() + ")";
            } else {
                showName += item.getVcard().getEnglish_name();
            }
        }
        return showName;
    }

    @Override
    public int getItemType() {
        return 1;
    }

}
