/*
 * Plain holder for the server's relation record, with every field a String; isDeleted is its only
 * logic, and it reads status.
 */
package com.renvoria.friendly.models;

/**
 * The relation between one of my cards (card_id) and another user's card (fcard_id), as sent for
 * exchange requests and friends.
 */
public class BaseCardUse {

    private String id;// 请求id
    private String push_id;// 通知id
    private String user_id;
    private String card_id;
    private String friend_id;
    private String fcard_id;
    private String f_openfire_account;
    private String group_id;
    private String group_id_muti;
    /**
     * Compared as text, not parsed as a number, so "04" does not count as 4.
     */
    private String status;
    private String remark_name;
    private String update_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPush_id() {
        return push_id;
    }

    public void setPush_id(String push_id) {
        this.push_id = push_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getFriend_id() {
        return friend_id;
    }

    public void setFriend_id(String friend_id) {
        this.friend_id = friend_id;
    }

    public String getFcard_id() {
        return fcard_id;
    }

    public void setFcard_id(String fcard_id) {
        this.fcard_id = fcard_id;
    }

    public String getF_openfire_account() {
        return f_openfire_account;
    }

    public void setF_openfire_account(String f_openfire_account) {
        this.f_openfire_account = f_openfire_account;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_id_muti() {
        return group_id_muti;
    }

    public void setGroup_id_muti(String group_id_muti) {
        this.group_id_muti = group_id_muti;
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

    /**
     * Status 4, 10 and 11 mark a relation that one side has ended (the same values the friend
     * lists filter out).
     */
    public boolean isDeleted() {
        // Calling equals on the literal makes a null status give false rather than throw; e.g.
        // "10" gives true, "1" gives false, and null gives false.
        return "4".equals(status) || "10".equals(status) || "11".equals(status);
    }
}
