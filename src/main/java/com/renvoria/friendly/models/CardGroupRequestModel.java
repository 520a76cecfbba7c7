package com.renvoria.friendly.models;

import java.util.List;

/**
 * A page of exchange requests (pushNotification/get).
 */
public class CardGroupRequestModel extends BaseModel {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One request to me: the relation it would make (BaseCardUse: id to answer it, push_id to
     * delete it), how it was asked for and the asking card.
     */
    public static class ListBean extends BaseCardUse {
        private String add_type;
        private CardProfileDetail Vcard;

        public String getAdd_type() {
            return add_type;
        }

        public CardProfileDetail getVcard() {
            return Vcard;
        }
    }
}
