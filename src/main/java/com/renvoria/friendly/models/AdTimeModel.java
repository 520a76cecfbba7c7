/*
 * Holds an ad's counters and expiry state as plain bean fields: a forwarding count, a coupon
 * count, an expired flag and an expiry value kept as a String. Each getter and setter reads or
 * writes its field directly, with no checks or derived values, so any validation has to happen in
 * the caller.
 */
package com.renvoria.friendly.models;

public class AdTimeModel extends BaseModel {
    private int send_times;//转发次数

    private int coupon_times;// 广告优惠券次数

    private boolean ad_expire;// 是否过期

    private String expire_data;// 过期时间

    public int getSend_times() {
        return send_times;
    }

    public void setSend_times(int send_times) {
        this.send_times = send_times;
    }

    public int getCoupon_times() {
        return coupon_times;
    }

    public void setCoupon_times(int coupon_times) {
        this.coupon_times = coupon_times;
    }

    public boolean isAd_expire() {
        return ad_expire;
    }

    public void setAd_expire(boolean ad_expire) {
        this.ad_expire = ad_expire;
    }

    public String getExpire_data() {
        return expire_data;
    }

    public void setExpire_data(String expire_data) {
        this.expire_data = expire_data;
    }
}
