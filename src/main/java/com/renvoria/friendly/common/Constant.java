/*
 * String keys and fixed values shared across the app: intent extra names, cache keys (some used as
 * prefixes with an ID appended), language codes, cache directory paths, coupon page entry types,
 * and a delete request and result code pair.
 */
package com.renvoria.friendly.common;

import com.renvoria.friendly.utils.Utils;

public class Constant {
    /**
     * Has two %s slots, meant to be filled in order with String.format.
     */
    public static final String SHOP_URL = "http://shop.example/cms/Users/accessSystemByMemberIdWithHash/%s/%s";
    public static final String INTENT_STR = "intent_string";
    public static final String INTENT_TYPE = "intent_type";
    public static final String INTENT_BOOLEAN = "intent_boolean";
    public static final String INTENT_ID = "intent_id";
    public static final String INTENT_IS_DEL = "intent_is_del";
    public static final String INTENT_CARD_ID = "intent_card_id"; //当前卡片id 通过intent传递
    public static final String INTENT_PUSH_ID = "intent_push_id"; //推送ID
    public static final String INTENT_ENCTYPT_TEXT = "intent_enctypt_text"; //加密字符串
    public static final String ACACHE_GROUP_LIST = "acache_group_list";
    public static final String ACACHE_PRIVATE_GROUP_CARD = "ACACHE_PRIVATE_GROUP_CARD"; //私人房间对方卡片
    public static final String ACACHE_PRIVATE_GROUP_Id = "acache_private_group_id"; //私人房间群ID
    public static final String ACACHE_PRIVATE_GROUP_PASSWORD = "acache_private_group_password"; //私人房间群密码
    public static final String ACACHE_PRIVATE_GROUP_AMOUNT = "acache_private_group_amount"; //私人房间人数
    public static final String ACACHE_PRIVATE_GROUP_IS_MAIN = "acache_private_group_is_main"; //私人房间是否是主人
    public static final String ACACHE_PRIVATE_SAVE_TIME = "acache_private_save_time"; //私人房间保存时间
    /**
     * Used as a prefix with the signed-in user's ID appended.
     */
    public static final String ACACHE_LINK_CARD_LIST = "acache_link_card_list_"; //关联的名片列表,取数据使用
    public static final String ACACHE_OCR_CARDS = "ACACHE_OCR_CARDS";//存储OCR扫描后认可多张编辑后卡片的列表
    public static final String ACACHE_OCR_CARD_ID_ = "ACACHE_OCR_CARD_ID_";//每张卡片，根据ID存入ACACHE
    public static final String PAGE_TYPE = "page_type"; //页面类型
    public static final String LANGUAGE_ZH_CN = "zh-CN";
    public static final String LANGUAGE_ZH_TW = "zh-TW";
    public static final String LANGUAGE_EN = "en-us";
    /**
     * Evaluates to 1800; the 30-minute comment implies the unit is seconds.
     */
    public static final int PRIVATE_GROUP_SAVE_TIME = 30 * 60;//默认保存时间30分钟
    /**
     * Unlike the literal constants, these call Utils.getDiskCacheDir once, when Constant is first
     * initialized. Reading one of them triggers that call, while compile-time constants such as
     * INTENT_STR are inlined and do not. CACHE_CARD_IMAGE lies under the CHAT_IMAGE folder and has
     * no trailing slash.
     */
    public static final String CHAT_VOICE = Utils.getDiskCacheDir() + "/voice/";
    public static final String CHAT_IMAGE = Utils.getDiskCacheDir() + "/image/";
    public static final String CACHE_CARD_IMAGE = Utils.getDiskCacheDir() + "/image/cards";
    public static final String BLANK_CARD = "blank_card";

    /**
     * Interface fields are implicitly public static final, so these act as plain int codes.
     */
    public interface CouponDetailActivityType {
        int owner = 1;//发行管理员入口
        int collect = 2;//用户收藏入口
        int usage = 3;//用于优惠使用入口
    }
    /**
     * request code
     */
    public static final int REQUEST_DELETE = 1001;
    public static final int RESULT_DELETE = 1002;

}
