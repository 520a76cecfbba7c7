/*
 * Holds server base URLs, path fragments and shared values that other classes join into full
 * addresses; for example, ShareUtils builds an image URL as WEBSITE + share_image + an encrypted
 * token.
 */
package com.renvoria.friendly.utils;

public class Var {
    /**
     * APP_DOMAIN, APP_DOMAIN2 and WEBSITE can be reassigned. API_SERVER and API_COUPON are
     * computed from the domains once, when the class loads, so a later change to a domain does not
     * reach them.
     */
    public static String APP_DOMAIN = "https://api.cardservice.example";

    public static String API_SERVER = APP_DOMAIN + "/";
    public static String APP_DOMAIN2 = "https://vip.cardshare.example";

    public static String API_COUPON = APP_DOMAIN2 + "/";

    public static String WEBSITE = "https://web.cardshare.example";

    public static final String buy_entity_card_url = "/home/ShopCard/index.html";
    public static final String beauty_login_url = "/beauty/auth";
    /**
     * Contains a %s slot, so it must pass through String.format with one argument before use.
     */
    public static final String company_detail = "/index.php/company/show/card/%s";
    public static final String web_privacy_policy = "/company/index/privacy_policy";
    public static final String web_user_agreement = "/company/index/user_agreement";
    /**
     * Mutable static coordinates shared across the app. They read 0.0 until something assigns
     * them.
     */
    public static double lat;
    public static double lng;
    public static final int pageSize = 10;
    public static final String share_image = "/home/share/cardImage/image/";
    public static final String share_image_thumbnail = "/home/share/cardImage_small/image/";
    public static final String share_nfc = "ftml://deeplink.example/";
    public static final String share_url = "http://shortlink.example/";
    public static String iconX_teaching_url = "https://cardshare.example/teaching.php";
    public static String global_share_url = "http://s.cardshare.example/";
    public static String globals_share_url = "https://s.cardshare.example/";
    public static String PATH = "/cardsking/";
    /**
     * Fixed at class load as PATH + "cards/", which gives "/cardsking/cards/". A later change to
     * PATH does not reach it.
     */
    public static String CARDS_PATH = PATH + "cards/";
    public static final String card_url = "http://s.cardshare.example/c/";
    public static final String card_model_url = "m/";

    /**
     * Thirteen keys in a fixed order. The array reference is final, but its elements can still be
     * reassigned.
     */
    public static final String[] cardfieldArray = new String[]{
            "full_name",
            "english_name",
            "mobile",
            "email",
            "company",
            "position",
            "tel_phone",
            "company_url",
            "address",
            "fax",
            "wechat",
            "other_info",
            "department"};//卡副字段数组
    public static final String LOGIN_TYPE = "android";
}
