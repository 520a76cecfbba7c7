/*
 * Mirrors the product category tree for the store's own categories, but its keys are cat_id and
 * cat_name and its child list is sub_store_goods_class. Code that handles both trees must map each
 * set of names separately.
 */
package com.renvoria.friendly.models;

import java.util.List;

/**
 * The own categories of the store, two levels deep.
 */
public class StoreClassifyModel {
    /**
     * Reads 0 when never set.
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
        private String cat_id;
        private String cat_name;
        /**
         * Null until set, so check it before looping.
         */
        private List<SubStoreGoodsClassBean> sub_store_goods_class;

        public String getCat_id() {
            return cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public List<SubStoreGoodsClassBean> getSub_store_goods_class() {
            return sub_store_goods_class;
        }

        public static class SubStoreGoodsClassBean {
            private String cat_id;
            private String cat_name;

            public String getCat_id() {
                return cat_id;
            }

            public String getCat_name() {
                return cat_name;
            }
        }
    }
}
