/*
 * Wraps a list of CardProfileDetail entries; getList returns null until setList has been called.
 */
package com.renvoria.friendly.models;

import java.util.List;

public class CardList extends BaseModel {
    private List<CardProfileDetail> list;

    public List<CardProfileDetail> getList() {
        return list;
    }

    public void setList(List<CardProfileDetail> list) {
        this.list = list;
    }
}
