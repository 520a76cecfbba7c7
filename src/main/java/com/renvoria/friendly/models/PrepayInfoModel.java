/*
 * Serves both sides of an order. The caller sets card_id and goods_id, which have no getters, and
 * reads order_num, price and paypal_token, which have no setters; pay_type can be both set and
 * read.
 */
package com.renvoria.friendly.models;

/**
 * An order to create (card, goods, payment type) and the reply to it.
 */
public class PrepayInfoModel extends BaseModel {
    private String card_id;
    private String goods_id;
    private String pay_type; // "1" PayPal
    private String paypal_token;
    private String order_num;
    /**
     * A string, so any arithmetic needs a parse first.
     */
    private String price;

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPaypal_token() {
        return paypal_token;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getPrice() {
        return price;
    }
}
