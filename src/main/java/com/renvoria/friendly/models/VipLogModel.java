/*
 * Holds one page of purchase records; getList hands back the record list as stored, null if never
 * set, and each ListBean keeps a record's time, type name and times as plain strings.
 */
package com.renvoria.friendly.models;

import java.util.List;

/**
 * A page of purchase records.
 */
public class VipLogModel extends BaseModel {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String created_at;
        private String type_name;
        private String times;

        public String getCreated_at() {
            return created_at;
        }

        public String getType_name() {
            return type_name;
        }

        public String getTimes() {
            return times;
        }
    }
}
