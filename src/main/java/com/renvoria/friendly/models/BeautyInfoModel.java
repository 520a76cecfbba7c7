/*
 * Server reply whose only payload is user_info; its fields have getters only, so they are filled
 * when the reply is deserialised and are read-only afterwards.
 */
package com.renvoria.friendly.models;

/**
 * The partner ("beauty") account linked to the user.
 */
public class BeautyInfoModel extends BaseModel {
    private UserInfoBean user_info;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public static class UserInfoBean {
        private String name;
        private String client_no;
        private String card_level; // empty when the account is not a member
        private String img;
        private String to_url;
        private String button_name;

        public String getName() {
            return name;
        }

        public String getClient_no() {
            return client_no;
        }

        public String getCard_level() {
            return card_level;
        }

        public String getImg() {
            return img;
        }

        public String getTo_url() {
            return to_url;
        }

        public String getButton_name() {
            return button_name;
        }
    }
}
