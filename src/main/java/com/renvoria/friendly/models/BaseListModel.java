package com.renvoria.friendly.models;

import java.util.List;

/**
 * A reply whose payload is a plain list.
 */
public class BaseListModel<T> extends BaseModel {
    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
