/*
 * Holds twelve string fields, group_portrait through user_card_id, plus a list of nested
 * UserInfoBean entries, each reached only through its own getter and setter. Nothing is validated
 * or converted, so numeric-looking values stay strings that the reader must parse. The snake_case
 * field names are kept as written, and any reflection-based mapper that matches by field name
 * depends on them.
 */
package com.renvoria.friendly.models;

import java.util.List;

public class GroupCreateModel {

    private String group_portrait;
    private String groupbind_id;
    private String public_status;
    private String groupbind_name;
    private String groupbind_desc;
    private String join_request;
    /**
     * This count is stored as a string, as are the two limit fields below. An empty or non-numeric
     * value passes through unchecked, so parsing and error handling fall to the caller.
     */
    private String users_number;
    private String invite_join;
    private String review_invitation;
    private String desc_limit_number;
    private String notice_limit_number;
    private String user_card_id;
    /**
     * Null until set. The setter keeps the caller's list reference, so later changes to that list
     * show through the getter.
     */
    private List<UserInfoBean> user_info;

    public String getGroup_portrait() {
        return group_portrait;
    }

    public void setGroup_portrait(String group_portrait) {
        this.group_portrait = group_portrait;
    }

    public String getGroupbind_id() {
        return groupbind_id;
    }

    public void setGroupbind_id(String groupbind_id) {
        this.groupbind_id = groupbind_id;
    }

    public String getPublic_status() {
        return public_status;
    }

    public void setPublic_status(String public_status) {
        this.public_status = public_status;
    }

    public String getGroupbind_name() {
        return groupbind_name;
    }

    public void setGroupbind_name(String groupbind_name) {
        this.groupbind_name = groupbind_name;
    }

    public String getGroupbind_desc() {
        return groupbind_desc;
    }

    public void setGroupbind_desc(String groupbind_desc) {
        this.groupbind_desc = groupbind_desc;
    }

    public String getJoin_request() {
        return join_request;
    }

    public void setJoin_request(String join_request) {
        this.join_request = join_request;
    }

    public String getUsers_number() {
        return users_number;
    }

    public void setUsers_number(String users_number) {
        this.users_number = users_number;
    }

    public String getInvite_join() {
        return invite_join;
    }

    public void setInvite_join(String invite_join) {
        this.invite_join = invite_join;
    }

    public String getReview_invitation() {
        return review_invitation;
    }

    public void setReview_invitation(String review_invitation) {
        this.review_invitation = review_invitation;
    }

    public String getDesc_limit_number() {
        return desc_limit_number;
    }

    public void setDesc_limit_number(String desc_limit_number) {
        this.desc_limit_number = desc_limit_number;
    }

    public String getNotice_limit_number() {
        return notice_limit_number;
    }

    public void setNotice_limit_number(String notice_limit_number) {
        this.notice_limit_number = notice_limit_number;
    }

    public String getUser_card_id() {
        return user_card_id;
    }

    public void setUser_card_id(String user_card_id) {
        this.user_card_id = user_card_id;
    }

    public List<UserInfoBean> getUser_info() {
        return user_info;
    }

    public void setUser_info(List<UserInfoBean> user_info) {
        this.user_info = user_info;
    }

    /**
     * Static nested class, so entries can be created without an enclosing GroupCreateModel
     * instance. Each entry holds three strings, user_id, fcard_id and roles, whose values are not
     * interpreted here.
     */
    public static class UserInfoBean {

        private String user_id;
        private String fcard_id;
        private String roles;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getFcard_id() {
            return fcard_id;
        }

        public void setFcard_id(String fcard_id) {
            this.fcard_id = fcard_id;
        }

        public String getRoles() {
            return roles;
        }

        public void setRoles(String roles) {
            this.roles = roles;
        }
    }
}
