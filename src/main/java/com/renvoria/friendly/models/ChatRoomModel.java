package com.renvoria.friendly.models;

import chat.xmpp.greendao.ChatRoom;

/**
 * Reply to joining a chat group: the group, or none while the request waits for review.
 */
public class ChatRoomModel extends BaseModel {
    private ChatRoom groupbind;

    public ChatRoom getGroupbind() {
        return groupbind;
    }

    public void setGroupbind(ChatRoom groupbind) {
        this.groupbind = groupbind;
    }
}
