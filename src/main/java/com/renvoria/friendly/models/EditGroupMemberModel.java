/*
 * Carries one add-members request: the target group's groupbind_id, a card_id, and add_data, a
 * list reusing GroupCreateModel.UserInfoBean entries.
 */
package com.renvoria.friendly.models;

import java.util.List;

/**
 * Adds members to a chat group.
 */
public class EditGroupMemberModel {
    private String groupbind_id;
    private String card_id;
    /**
     * add_data is null, not empty, until setAdd_data is called.
     */
    private List<GroupCreateModel.UserInfoBean> add_data;

    public String getGroupbind_id() {
        return groupbind_id;
    }

    public void setGroupbind_id(String groupbind_id) {
        this.groupbind_id = groupbind_id;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public List<GroupCreateModel.UserInfoBean> getAdd_data() {
        return add_data;
    }

    public void setAdd_data(List<GroupCreateModel.UserInfoBean> add_data) {
        this.add_data = add_data;
    }
}
