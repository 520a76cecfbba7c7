/*
 * Shows each coupon with its picture, company name and description in the item_coupon layout, with
 * no click handling or status display.
 */
package com.renvoria.friendly.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvoria.friendly.R;
import com.renvoria.friendly.models.Coupon;
import com.renvoria.friendly.utils.ImageLoadHelper;

public class CouponHistoryAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder> {

    public CouponHistoryAdapter() {
        super(R.layout.item_coupon);
    }

    @Override
    protected void convert(BaseViewHolder helper, Coupon item) {
        ImageLoadHelper.getSingleton().loadImageDefault(mContext, helper.getView(R.id.iv_coupon), item.getImages());
        // The title shows the company name rather than the coupon title that the other coupon
        // adapters use.
        helper.setText(R.id.tv_title, item.getCompany())
                .setText(R.id.tv_desc, item.getDescription());
    }
}
