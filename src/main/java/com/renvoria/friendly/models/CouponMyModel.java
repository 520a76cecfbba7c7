package com.renvoria.friendly.models;

import java.util.List;

/**
 * A page of the coupons I have received.
 */
public class CouponMyModel extends BaseModel {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private Coupon coupon;

        public Coupon getCoupon() {
            return coupon;
        }
    }
}
