/*
 * Carries one page of a keyword search reply: page_count and page_size as plain ints, and
 * card_list with one CardSearchListBean per card, holding its id, names, company and image fields.
 */
package com.renvoria.friendly.models;

import java.util.List;

/**
 * A page of cards found by a keyword search.
 */
public class CardSearchBean extends BaseModel {
    /**
     * Both ints default to 0 when never set, and the class does not relate them to card_list's
     * size.
     */
    private int page_count;
    private int page_size;
    /**
     * Nothing initialises this list, so it stays null, not empty, until set. Callers that iterate
     * it need to handle null.
     */
    private List<CardSearchListBean> card_list;

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public List<CardSearchListBean> getCard_list() {
        return card_list;
    }

    public void setCard_list(List<CardSearchListBean> card_list) {
        this.card_list = card_list;
    }

    /**
     * Unlike CardProfileDetail, the id here is named fcard_id, and the entry has no department,
     * position, big picture or expiry field, so the two types cannot stand in for each other.
     */
    public static class CardSearchListBean {
        private String fcard_id;
        private String full_name;
        private String english_name;
        private String company;
        private String avatar;
        private String card_pic_small;

        public String getFcard_id() {
            return fcard_id;
        }

        public void setFcard_id(String fcard_id) {
            this.fcard_id = fcard_id;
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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCard_pic_small() {
            return card_pic_small;
        }

        public void setCard_pic_small(String card_pic_small) {
            this.card_pic_small = card_pic_small;
        }
    }
}
