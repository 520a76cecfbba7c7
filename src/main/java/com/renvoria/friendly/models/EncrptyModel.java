/*
 * Builds and parses a compact code string for a share: a two-character share code, a one-character
 * resource code, four random digits, a two-character cid length, then the cid and the uid. toCrpty
 * joins the fields in that order, and toModel splits a string back along the same widths, so the
 * two must change together. getSHARE_TYPE_MAP separately fills a shared static map from short
 * share keys to labels read from app resources.
 */
package com.renvoria.friendly.models;

import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.App;
import com.renvoria.friendly.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class EncrptyModel {
    public static final String HTML_IMG_JSON_HOST = "http://www.host.example/index.php/home/share/cardAvatar/image/";
    public static final String HTML_DATA_JSON_HOST = "http://www.host.example/index.php/home/share/simple_data/image/";

    // 类别编码
    public static final String SHARE_QRCODE = "00";// 扫码
    /**
     * Each share code is two characters, so it fills exactly the leading slot that toModel reads
     * as shareCate.
     */
    public static final String SHARE_FACEBOOK = "01";// Facebook
    public static final String SHARE_WECHAT_FIREND = "02";// 微信好友
    public static final String SHARE_WECHAT_MOMENT = "03";// 微信朋友圈
    public static final String SHARE_WHATSAPP = "04";// WhatsApp
    public static final String SHARE_INSTRAGRAM = "05";// Instagram
    public static final String SHARE_LINKEDIN = "06";// Linkedin
    public static final String SHARE_NFC = "07";// NFC
    public static final String SHARE_COMPANY_WEB = "08";// 门户网站
    public static final String SHARE_COPY_LINK = "09"; // 复制链接
    public static final String SHARE_RADAR = "10"; // 雷达
    public static final String SHARE_READD = "11"; // 重加
    public static final String SHARE_LINE = "12"; // LINE
    public static final String SHARE_SEARCH = "13"; // 搜索
    public static final String SHARE_ENTITY_CARD = "14"; // 实体名片
    public static final String SHARE_TWITTER = "15"; // Twitter
    public static final String SHARE_TALK = "16"; // 说说
    public static final String SHARE_CARD = "17"; // 推荐名片


    public static Map<String, String> SHARE_TYPE_MAP = new HashMap<>();
    /**
     * Reloads the card_request_from_type string array on each call and rewrites the shared map. It
     * pairs keys with entries by position, so index n lines up with share code n; for example
     * "radar" takes index 10, the same as SHARE_RADAR "10". An array with fewer than 18 entries
     * makes this throw ArrayIndexOutOfBoundsException.
     */
    public static Map<String, String> getSHARE_TYPE_MAP() {
        String[] sharTypes = App.getAppContext().getResources().getStringArray(R.array.card_request_from_type);
        SHARE_TYPE_MAP.put("qr", sharTypes[0]);
        SHARE_TYPE_MAP.put("fb", sharTypes[1]);
        SHARE_TYPE_MAP.put("wechat", sharTypes[2]);
        SHARE_TYPE_MAP.put("wechat_public", sharTypes[3]);
        SHARE_TYPE_MAP.put("whatsapp", sharTypes[4]);
        SHARE_TYPE_MAP.put("instragram", sharTypes[5]);
        SHARE_TYPE_MAP.put("linkedin", sharTypes[6]);
        SHARE_TYPE_MAP.put("nfc", sharTypes[7]);
        SHARE_TYPE_MAP.put("companyweb", sharTypes[8]);
        SHARE_TYPE_MAP.put("copy_link", sharTypes[9]);
        SHARE_TYPE_MAP.put("radar", sharTypes[10]);
        SHARE_TYPE_MAP.put("readd", sharTypes[11]);
        SHARE_TYPE_MAP.put("line", sharTypes[12]);
        SHARE_TYPE_MAP.put("search", sharTypes[13]);
        SHARE_TYPE_MAP.put("entity_card", sharTypes[14]);
        SHARE_TYPE_MAP.put("twitter", sharTypes[15]);
        SHARE_TYPE_MAP.put("talk", sharTypes[16]);
        SHARE_TYPE_MAP.put("recommend", sharTypes[17]);
        return SHARE_TYPE_MAP;
    }

    /**
     * Resource codes are one character, matching the single resourceCate character that toModel
     * reads at index 2.
     */
    public static final String RESOURCE_TYPE_WEB = "1";// 名片连接
    public static final String RESOURCE_TYPE_IMAGE = "2";// 名片图片
    public static final String RESOURCE_TYPE_AVATAR = "3";// 头像
    public static final String RESOURCE_TYPE_CARD_THUMBNAIL = "4";//点开名片
    public static final String RESOURCE_TYPE_NFC_OPENED = "5";//NFC打开
    public static final String RESOURCE_TYPE_AUTO_EXCHANGE = "6";//自动交换
    public static final String RESOURCE_TYPE_SHARE_MODEL = "7";//分享模版


    private String random;
    private String cidlen;
    private String resourceCate;// 资源类别
    private String shareCate;//类别编码 00-17
    private String uid;
    private String cid;

    public EncrptyModel(String uid ,  String cid , String shareCate , String resourceCate) {
        this.uid = uid;
        this.shareCate = shareCate;
        this.resourceCate = resourceCate;
        this.random = getRandom(4);
        this.cid = cid;
    }

    public EncrptyModel() {
        this.random = getRandom(4);
    }

    /**
     * Splits org by fixed widths: [0,2) is the share code, [2,3) the resource code, [3,7) the
     * random digits and [7,9) the cid length, followed by that many cid characters, with the
     * remainder as uid. Example: "0121234051234599" gives share "01", resource "2", random "1234",
     * cid length 5, cid "12345" and uid "99". Returns null for null input, for input of 9
     * characters or fewer, or when nothing is left for the uid.
     */
    public static EncrptyModel toModel(String org) {
        Utils.log("org = " + org);
        if (org ==null || org.length()<=9) {
            return null;
        }

        EncrptyModel model = new EncrptyModel();
        model.setShareCate(org.substring(0 , 2));
        model.setResourceCate(org.substring(2 ,3));
        model.setRandom(org.substring(3 , 7));
        model.setCidlen(org.substring(7 , 9));
        // Non-digit length characters make parseInt throw NumberFormatException, which reaches the
        // caller.
        int cidLen = Integer.parseInt(org.substring(7 , 9));
        // The test is strictly greater, so the uid must be at least one character long.
        if (org.length()>9+cidLen) {
            model.setCid(org.substring(9 , 9+cidLen));
            model.setUid(org.substring(9+cidLen , org.length()));

            Utils.log("aft = " + model.toCrpty());

            return model;
        }
        return null;
    }

    /**
     * Joins the fields in the exact order toModel reads them. The length segment is recomputed
     * from cid, so cid must be set first.
     */
    public String toCrpty() {
        return shareCate+resourceCate+random+getCidlen()+cid+uid;
    }

    /**
     * 生成随机数字串
     * @param num 长度
     * @return 由 num 个随机数字组成的字符串
     */
    private String getRandom(int num){
        String randomStr = "";
        for (int i = 0; i < num; i++) {
            // Math.random() is in [0,1), so each (int) cast yields a digit from 0 to 9, and
            // leading zeros are kept, as in "0427".
            double r = Math.random()*10;
            randomStr += (int)r;
        }
        return randomStr;
    }

    public String getResourceCate() {
        return resourceCate;
    }

    public void setResourceCate(String resourceCate) {
        this.resourceCate = resourceCate;
    }

    public String getShareCate() {
        return shareCate;
    }

    public void setShareCate(String shareCate) {
        this.shareCate = shareCate;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Pads lengths 0 to 9 to two characters (7 becomes "07") and returns larger lengths unpadded
     * (12 becomes "12"). Up to 99, the result fills the two-character slot that toModel parses.
     */
    public String getCidlen() {
        if (cid.length()>9) {
            return cid.length()+ "";
        }
        return "0" + cid.length();
    }

    public void setCidlen(String cidlen) {
        this.cidlen = cidlen;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }
}
