package com.renvoria.friendly.models;

import java.util.List;

/**
 * A page of the coupons a card has published.
 */
public class CouponHistoryModel extends BaseModel {
    private List<Coupon> list;

    public List<Coupon> getList() {
        return list;
    }
}
