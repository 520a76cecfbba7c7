/*
 * Carries one int flag, is_add, read and written directly through its getter and setter.
 */
package com.renvoria.friendly.models;

public class CardLikeBean extends BaseModel {
    private int is_add; /*增加赞(1：表示是，0：表示否)*/

    public int getIs_add() {
        return is_add;
    }

    public void setIs_add(int is_add) {
        this.is_add = is_add;
    }
}
