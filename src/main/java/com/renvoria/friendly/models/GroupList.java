/*
 * Extends BaseModel with a list of GroupInfo items, stored by reference and null until set.
 */
package com.renvoria.friendly.models;

import java.util.List;

public class GroupList extends BaseModel {
    private List<GroupInfo> list;

    public List<GroupInfo> getList() {
        return list;
    }

    public void setList(List<GroupInfo> list) {
        this.list = list;
    }
}
