/*
 * Carries one radar change set, with entries to add as RadarAdd and entries to remove as RadarDel;
 * either list stays null until it is set.
 */
package com.renvoria.friendly.models;

import java.util.List;

public class RadarUpdate extends BaseModel{
    private List<RadarAdd> add;
    private List<RadarDel> delete;

    public List<RadarAdd> getAdd() {
        return add;
    }

    public void setAdd(List<RadarAdd> add) {
        this.add = add;
    }

    public List<RadarDel> getDelete() {
        return delete;
    }

    public void setDelete(List<RadarDel> delete) {
        this.delete = delete;
    }
}
