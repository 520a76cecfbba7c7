/*
 * Wraps a list of CardFriend entries; getList returns null until setList has been called.
 */
package com.renvoria.friendly.models;

import java.util.List;

public class CardFriendList extends BaseModel {
    private List<CardFriend> list;

    public List<CardFriend> getList() {
        return list;
    }

    public void setList(List<CardFriend> list) {
        this.list = list;
    }
}
