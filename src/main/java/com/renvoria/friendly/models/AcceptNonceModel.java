package com.renvoria.friendly.models;

/**
 * A PayPal payment nonce for an order.
 */
public class AcceptNonceModel {
    private String nonce;
    private String order_num;

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }
}
