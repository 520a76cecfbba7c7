/*
 * Holds the display fields of one card as plain values with getters and setters and no logic of
 * its own. CardProfileDetailDao builds it from a table row through the eleven-argument constructor
 * or through the setters, and saves it by reading the getters. The no-argument constructor leaves
 * every String null and ad_expire false.
 */
package com.renvoria.friendly.models;

/**
 * One of my cards as the card list returns it, also stored in the CARD_PROFILE_DETAIL table; a
 * friend's card fields (CardFriend.Vcard) use the same class.
 */
public class CardProfileDetail {

    /**
     * Typed as a String, but CardProfileDetailDao parses it with Long.parseLong to bind the
     * INTEGER key, so a card saved through that DAO needs an all-digit id. A null id is left
     * unbound and the database assigns one.
     */
    private String card_id;
    /**
     * Card number, the key of the card design.
     */
    private String no;
    private String avatar;
    private String full_name;
    private String english_name;
    private String company;
    private String department;
    private String position;
    private String card_pic_small;
    private String card_pic_big;
    /**
     * True when the card's membership has run out.
     */
    private boolean ad_expire;

    //==========================================================================

    public CardProfileDetail() {
    }

    /**
     * Parameters follow the table's column order, CARD_ID through AD_EXPIRE, which is the order
     * CardProfileDetailDao.readEntity passes cursor columns in. Reordering them here without
     * changing that call would silently swap fields of the same type.
     */
    public CardProfileDetail(String card_id, String no, String avatar, String full_name, String english_name, String company, String department, String position, String card_pic_small, String card_pic_big, boolean ad_expire) {
        this.card_id = card_id;
        this.no = no;
        this.avatar = avatar;
        this.full_name = full_name;
        this.english_name = english_name;
        this.company = company;
        this.department = department;
        this.position = position;
        this.card_pic_small = card_pic_small;
        this.card_pic_big = card_pic_big;
        this.ad_expire = ad_expire;
    }

    public String getCard_id() {
        return card_id;
    }

    /**
     * CardProfileDetailDao.updateKeyAfterInsert calls this after an insert with the new row id as
     * text, e.g. "7".
     */
    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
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

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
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

    public boolean isAd_expire() {
        return ad_expire;
    }

    public void setAd_expire(boolean ad_expire) {
        this.ad_expire = ad_expire;
    }
}
