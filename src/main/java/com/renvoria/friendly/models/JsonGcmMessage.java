package com.renvoria.friendly.models;

import java.util.List;

/**
 * A push message from the server (FCM, or an XMPP message from admin); response.message is the
 * text to show.
 */
public class JsonGcmMessage extends BaseModel {
    private int type; // what happened, handled in PushManager.dealwithMsg
    private int count; // waiting exchange requests
    private int total_friend; // friends exchanged in the private group
    private String main_id; // the private group concerned
    private FriendUpdateListBean friend_update_list;
    private FriendExchangeItemBean friend_exchange_item;
    public List<FriendExchangeItemBean> friend_exchange_array;

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public int getTotal_friend() {
        return total_friend;
    }

    public String getMain_id() {
        return main_id;
    }

    public FriendUpdateListBean getFriend_update_list() {
        return friend_update_list;
    }

    public FriendExchangeItemBean getFriend_exchange_item() {
        return friend_exchange_item;
    }

    /**
     * A friend whose card changed.
     */
    public static class FriendUpdateListBean {
        private String card_id;
        private String fcard_id;
        private String friend_name;
        private String avatar;
        private String status;
        private String card_pic_small;

        public String getCard_id() {
            return card_id;
        }

        public String getFcard_id() {
            return fcard_id;
        }

        public String getFriend_name() {
            return friend_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getStatus() {
            return status;
        }

        public String getCard_pic_small() {
            return card_pic_small;
        }
    }

    /**
     * One exchange; also the item of the list that contact/getFriendInfo takes.
     */
    public static class FriendExchangeItemBean {
        private String accept_id; // the exchange request
        private String card_id;
        private String friend_id;
        private String fcard_id;

        public void setAccept_id(String accept_id) {
            this.accept_id = accept_id;
        }

        public String getCard_id() {
            return card_id;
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
    }
}
