package com.renvoria.friendly.models;

import java.util.List;

/**
 * A page of coupons to collect.
 */
public class CouponModel extends BaseModel {
    private List<Coupon> list;

    public List<Coupon> getList() {
        return list;
    }
}
