/*
 * Holds a token and two login URL strings, one for the shop and one for the seller, each stored
 * and returned unchanged.
 */
package com.renvoria.friendly.models;

public class ShopInfo extends BaseModel {

    /**
     * The token is kept apart from the URLs, and nothing here joins it to either of them.
     */
    private String token;
    private String shop_login_url;
    private String seller_login_url;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getShop_login_url() {
        return shop_login_url;
    }

    public void setShop_login_url(String shop_login_url) {
        this.shop_login_url = shop_login_url;
    }

    public String getSeller_login_url() {
        return seller_login_url;
    }

    public void setSeller_login_url(String seller_login_url) {
        this.seller_login_url = seller_login_url;
    }
}
