package com.renvoria.friendly.models;

import chat.xmpp.greendao.ChatRoom;

import java.util.List;

/**
 * The chat groups I am in, or the one group asked for.
 */
public class ChatRoomList extends BaseModel {
    private List<ChatRoom> list;

    public List<ChatRoom> getList() {
        return list;
    }

    public void setList(List<ChatRoom> list) {
        this.list = list;
    }
}
