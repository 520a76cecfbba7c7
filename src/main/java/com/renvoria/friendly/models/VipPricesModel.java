/*
 * Holds the goods on sale of one kind; getList returns the stored list, null if never set, and
 * each ListBean carries a good's id, two name fields and its price, all kept as unparsed strings.
 */
package com.renvoria.friendly.models;

import java.util.List;

/**
 * The goods on sale of one kind.
 */
public class VipPricesModel extends BaseModel {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String goods_id;
        private String goods_name;
        private String name;
        private String price;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }
}
