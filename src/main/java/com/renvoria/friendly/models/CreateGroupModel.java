package com.renvoria.friendly.models;

/**
 * Reply to creating a friend group: its id.
 */
public class CreateGroupModel extends BaseModel {
    private String group_id;

    public String getGroup_id() {
        return group_id;
    }
}
