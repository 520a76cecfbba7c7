/*
 * Wraps a single Coupon under coupon_info in a BaseModel reply.
 */
package com.renvoria.friendly.models;

/**
 * One coupon.
 */
public class CouponDetailModel extends BaseModel {
    private Coupon coupon_info;

    public Coupon getCoupon_info() {
        return coupon_info;
    }
}
