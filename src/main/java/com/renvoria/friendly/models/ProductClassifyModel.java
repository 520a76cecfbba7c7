/*
 * Holds a two-level category tree next to an error code. Each top category carries its id, its
 * name and a list of subcategories, which hold only an id and a name; everything is read-only.
 */
package com.renvoria.friendly.models;

import java.util.List;

/**
 * The product categories of the shop, two levels deep.
 */
public class ProductClassifyModel {
    /**
     * An int that reads 0 when never set.
     */
    private int error;
    private List<DataBean> data;

    public int getError() {
        return error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private List<SubCatListBean> sub_cat_list;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<SubCatListBean> getSub_cat_list() {
            return sub_cat_list;
        }

        public static class SubCatListBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
