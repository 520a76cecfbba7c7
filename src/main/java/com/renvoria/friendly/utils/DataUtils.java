package com.renvoria.friendly.utils;

import android.content.Context;

import com.renvoria.friendly.R;
import com.renvoria.friendly.models.MainItemData;

import java.util.ArrayList;
import java.util.List;

public class DataUtils {

    /**
     * Items of the My-tab grid in display order. The type is the action MyFragment's adapter
     * runs for the item (0 to 11).
     */
    public static List<MainItemData> getMainHomeData(Context context) {
        List<MainItemData> list = new ArrayList<>();
        list.add(new MainItemData(R.mipmap.ic_main_card_normal, R.string.card, 0));           // view the current card
        list.add(new MainItemData(R.mipmap.ic_edit_card_add, R.string.using_model, 1));       // card making
        list.add(new MainItemData(R.mipmap.menu_qr, R.string.exchange_qr, 2));                // QR code / share
        list.add(new MainItemData(R.mipmap.menu_cards, R.string.exchange_ocr, 3));            // OCR card library
        list.add(new MainItemData(R.mipmap.ic_card_relation, R.string.entity_card, 4));       // NFC / physical card
        list.add(new MainItemData(R.mipmap.ic_cv_company, R.string.product_edit, 5));         // seller back office
        list.add(new MainItemData(R.mipmap.ic_cv_website, R.string.shopping, 6));             // shop
        list.add(new MainItemData(R.mipmap.ic_app_logo_blue, R.string.iconx_teaching, 7));    // teaching page
        list.add(new MainItemData(R.mipmap.ic_main_my_normal, R.string.discounts, 8));        // partner beauty shop
        list.add(new MainItemData(R.mipmap.vip, R.string.received, 9));                       // coupon records
        list.add(new MainItemData(R.mipmap.icon_empty_photo, R.string.coupon, 10));           // coupons
        list.add(new MainItemData(R.mipmap.ic_main_group_list_normal, R.string.group, 11));   // create chat group
        return list;
    }
}
