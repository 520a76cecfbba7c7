/*
 * Holds one shop product for an edit screen: an error code and a message beside a data object with
 * the product's names, categories, prices, stock, images and content list. Every product value is
 * read-only except the content blocks, which have setters so they can be changed in place.
 */
package com.renvoria.friendly.models;

import java.util.List;

/**
 * A product of the shop, for editing.
 */
public class ProductInfoModel {
    private int error;
    private String message;
    private DataBean data;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String goods_name;
        private String goods_remark;
        private String goods_sn;
        private String cat_id2;
        private String cat_id3;
        private String store_cat_id1;
        private String store_cat_id2;
        /**
         * Both prices are strings, so comparing or summing them needs a parse first; compared as
         * text, "9" sorts after "10".
         */
        private String shop_price;
        private String market_price;
        /**
         * A single main image kept apart from goods_images, so a screen that shows all pictures
         * has to combine the two itself.
         */
        private String original_img;
        private List<GoodsImagesBean> goods_images;
        private String is_free_shipping; // "1" free shipping
        /**
         * A string, so a stock of "0" is not the same as null.
         */
        private String store_count;
        private String keywords;
        /**
         * An ordered list of blocks, each tagged by type; a reader switching on type should also
         * handle any other string, since nothing here restricts it.
         */
        private List<GoodsContentBean> goods_content;

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_remark() {
            return goods_remark;
        }

        public String getGoods_sn() {
            return goods_sn;
        }

        public String getCat_id2() {
            return cat_id2;
        }

        public String getCat_id3() {
            return cat_id3;
        }

        public String getStore_cat_id1() {
            return store_cat_id1;
        }

        public String getStore_cat_id2() {
            return store_cat_id2;
        }

        public String getShop_price() {
            return shop_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getOriginal_img() {
            return original_img;
        }

        public List<GoodsImagesBean> getGoods_images() {
            return goods_images;
        }

        public String getIs_free_shipping() {
            return is_free_shipping;
        }

        public String getStore_count() {
            return store_count;
        }

        public String getKeywords() {
            return keywords;
        }

        public List<GoodsContentBean> getGoods_content() {
            return goods_content;
        }

        public static class GoodsImagesBean {
            private String image_url;

            public String getImage_url() {
                return image_url;
            }
        }

        public static class GoodsContentBean {
            private String type; // "header", "text" or "img"
            private String content;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
