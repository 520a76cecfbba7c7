/*
 * Holds the categories as a read-only list of id and name pairs; the list and each field stay null
 * when never set.
 */
package com.renvoria.friendly.models;

import java.util.List;

/**
 * The template categories.
 */
public class TempTypeList extends BaseModel {
    private List<TempType> list;

    public List<TempType> getList() {
        return list;
    }

    public static class TempType {
        private String id;
        private String temp_type_name;

        public String getId() {
            return id;
        }

        public String getTemp_type_name() {
            return temp_type_name;
        }
    }
}
