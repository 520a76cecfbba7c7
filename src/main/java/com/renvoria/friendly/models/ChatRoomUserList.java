package com.renvoria.friendly.models;

import java.util.List;

/**
 * A page of a chat group's members.
 */
public class ChatRoomUserList extends BaseModel {
    private List<ChatRoomUser> list;

    public List<ChatRoomUser> getList() {
        return list;
    }

    public void setList(List<ChatRoomUser> list) {
        this.list = list;
    }
}
