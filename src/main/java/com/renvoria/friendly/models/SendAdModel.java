/*
 * Pairs a card_id with a data string, both plain fields with getters and setters and no base
 * class.
 */
package com.renvoria.friendly.models;

public class SendAdModel {
    private String card_id;
    private String data;

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
