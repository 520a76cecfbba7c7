package chat.xmpp.greendao;

import com.renvoria.friendly.models.CardFriend;
import com.renvoria.friendly.models.CardProfileDetail;

/**
 * Roster table: one row per contact card (cid, jid) in one group (gid) of one of my cards (mycid).
 */
public class Roster {

    private Long _id;
    private String user_id;
    private String friend_id;
    /**
     * My card id.
     */
    private String mycid;
    /**
     * The contact card id.
     */
    private String cid;
    private String jid;
    /**
     * Group id.
     */
    private String gid;
    private String group_name;
    private String status;
    private String remark_name;
    private String update_time;
    private String avatar;
    private String full_name;
    private String english_name;
    private String position;
    private String company;
    private String card_pic_small;
    private String card_pic_big;

    //==========================================================================

    public Roster() {
    }

    public Roster(Long _id, String user_id, String friend_id, String mycid, String cid, String jid, String gid, String group_name, String status, String remark_name, String update_time, String avatar, String full_name, String english_name, String position, String company, String card_pic_small, String card_pic_big) {
        this._id = _id;
        this.user_id = user_id;
        this.friend_id = friend_id;
        this.mycid = mycid;
        this.cid = cid;
        this.jid = jid;
        this.gid = gid;
        this.group_name = group_name;
        this.status = status;
        this.remark_name = remark_name;
        this.update_time = update_time;
        this.avatar = avatar;
        this.full_name = full_name;
        this.english_name = english_name;
        this.position = position;
        this.company = company;
        this.card_pic_small = card_pic_small;
        this.card_pic_big = card_pic_big;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getFriend_id() {
        return friend_id;
    }

    public void setFriend_id(String friend_id) {
        this.friend_id = friend_id;
    }

    public String getMycid() {
        return mycid;
    }

    public void setMycid(String mycid) {
        this.mycid = mycid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark_name() {
        return remark_name;
    }

    public void setRemark_name(String remark_name) {
        this.remark_name = remark_name;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getEnglish_name() {
        return english_name;
    }

    public void setEnglish_name(String english_name) {
        this.english_name = english_name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCard_pic_small() {
        return card_pic_small;
    }

    public void setCard_pic_small(String card_pic_small) {
        this.card_pic_small = card_pic_small;
    }

    public String getCard_pic_big() {
        return card_pic_big;
    }

    public void setCard_pic_big(String card_pic_big) {
        this.card_pic_big = card_pic_big;
    }

    /**
     * The reverse of CardFriend.toRoster; the card fields go into a new Vcard whose card_id is
     * the contact's cid.
     */
    public CardFriend toCardFriend() {
        CardFriend cardFriend = new CardFriend();
        cardFriend.set_id(_id);
        cardFriend.setUser_id(user_id);
        cardFriend.setFriend_id(friend_id);
        cardFriend.setCard_id(mycid);
        cardFriend.setFcard_id(cid);
        cardFriend.setF_openfire_account(jid);
        cardFriend.setGroup_id_muti(gid);
        cardFriend.setStatus(status);
        cardFriend.setRemark_name(remark_name);
        cardFriend.setUpdate_time(update_time);

        CardProfileDetail vcard = new CardProfileDetail();
        vcard.setCard_id(cid);
        vcard.setAvatar(avatar);
        vcard.setFull_name(full_name);
        vcard.setEnglish_name(english_name);
        vcard.setPosition(position);
        vcard.setCompany(company);
        vcard.setCard_pic_small(card_pic_small);
        vcard.setCard_pic_big(card_pic_big);
        cardFriend.setVcard(vcard);
        return cardFriend;
    }
}
