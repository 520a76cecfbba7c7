/*
 * Wraps a list of RadarAdd entries; list is null until setList is called.
 */
package com.renvoria.friendly.models;

import java.util.List;

public class RadarEnter extends BaseModel{
    private List<RadarAdd> list;

    public List<RadarAdd> getList() {
        return list;
    }

    public void setList(List<RadarAdd> list) {
        this.list = list;
    }
}
