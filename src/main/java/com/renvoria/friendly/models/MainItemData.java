/*
 * Pairs an icon resource id and a text resource id with an int type code, where the codes come
 * from the nested Type interface.
 */
package com.renvoria.friendly.models;

public class MainItemData {
    private int iconResId;
    private int textResId;
    private int type;

    public MainItemData(int iconResId, int textResId, int type) {
        this.iconResId = iconResId;
        this.textResId = textResId;
        this.type = type;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getTextResId() {
        return textResId;
    }

    public void setTextResId(int textResId) {
        this.textResId = textResId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Interface fields are implicitly public static final, so these are distinct compile-time
     * constants from 0 to 11 and can serve as switch case labels.
     */
    public interface Type {
        int card_profile = 0;
        int card_make = 1;
        int card_share = 2;
        int card_ocr = 3;
        int card_entity = 4;
        int my_store = 5;
        int my_shop = 6;
        int iconx_teaching = 7;
        int modern_beauty = 8;
        int coupon_publish = 9;
        int coupon = 10;
        int group = 11;
    }
}
