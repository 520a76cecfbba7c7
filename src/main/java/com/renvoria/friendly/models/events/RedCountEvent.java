/*
 * Carries a refresh request whose refresh_type is meant to be one of the six constants below.
 * Depending on the constructor used, it may also hold an amount or a mycid, and setters can change
 * any of them later.
 */
package com.renvoria.friendly.models.events;

public class RedCountEvent {

    public static final int REFRESH_GROUP = 1;
    public static final int UPDATE_FRIEND_STATUS = 2;
    public static final int REFRESH_CARD_LIST=3;
    /**
     * 更新铃铛
     */
    public static final int UPDATE_BELL=4;
    public static final int UPDATE_PRVATE_AMOUNT=5;
    public static final int UNGROUP_PRIVATE_GROUP = 6;

    /**
     * The no-argument constructor leaves refresh_type at 0, which matches none of the constants 1
     * to 6.
     */
    public RedCountEvent() {
    }

    public RedCountEvent(int refreshType) {
        this.refresh_type = refreshType;
    }

    /**
     * With (int, String) the second argument goes to mycid, and with (int, int) it goes to amount.
     * For example, new RedCountEvent(5, 3) sets refresh_type 5 and amount 3, and leaves mycid
     * null.
     */
    public RedCountEvent(int refreshType, String mycid) {
        this.mycid = mycid;
        this.refresh_type = refreshType;
    }

    public RedCountEvent(int type,int amount) {
        this.amount = amount;
        this.refresh_type = type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    private int amount;
    private String mycid;

    public String getMycid() {
        return mycid;
    }

    public void setMycid(String mycid) {
        this.mycid = mycid;
    }

    private int refresh_type;

    public int getRefresh_type() {
        return refresh_type;
    }

    public void setRefresh_type(int refresh_type) {
        this.refresh_type = refresh_type;
    }
}
