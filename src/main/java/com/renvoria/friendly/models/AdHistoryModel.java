/*
 * Server reply listing sent ads; each entry gives the sending card_id, created_at as the server
 * sends it, and the ad's content in data.
 */
package com.renvoria.friendly.models;

import java.util.List;

/**
 * A page of the ads I have sent.
 */
public class AdHistoryModel extends BaseModel {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String card_id;
        private String data; // MixtureMsgModel as JSON
        private String created_at;

        public String getCard_id() {
            return card_id;
        }

        public String getData() {
            return data;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
