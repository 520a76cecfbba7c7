package com.renvoria.friendly.models;

import java.util.List;

/**
 * The membership state of each of my cards.
 */
public class AllVipInfoModel extends BaseModel {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String card_id;
        private boolean ad_expire; // true when the membership has run out

        public String getCard_id() {
            return card_id;
        }

        public boolean isAd_expire() {
            return ad_expire;
        }
    }
}
