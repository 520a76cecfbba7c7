/*
 * Renders the user's own coupon records in the swipe layout. Each ListBean wraps a Coupon whose
 * picture, title and date range fill the row, and whose record_status picks the state label and
 * its background. The swipe menu is reduced to delete, which closes the menu and passes the
 * ListBean to the listener from setOnRemoveListener. Tapping the row opens CouponDetailActivity
 * with the Coupon and page_type 3.
 */
package com.renvoria.friendly.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.CouponDetailActivity;
import com.renvoria.friendly.listener.BaseListener;
import com.renvoria.friendly.models.Coupon;
import com.renvoria.friendly.models.CouponMyModel;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class CouponMyAdapter extends BaseQuickAdapter<CouponMyModel.ListBean, BaseViewHolder> {

    public CouponMyAdapter() {
        super(R.layout.item_coupon_swipe);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CouponMyModel.ListBean item) {
        // Every field shown comes from the wrapped coupon, which is dereferenced right away, so a
        // record has to carry one to be bound.
        final Coupon coupon = item.getCoupon();
        ImageLoadHelper.getSingleton().loadImageDefault(mContext, helper.getView(R.id.iv_coupon), coupon.getImages());
        helper.setText(R.id.tv_title, coupon.getTitle() + "")
                .setText(R.id.tv_desc, mContext.getString(R.string.event_date_) + coupon.getStart() + " " + mContext.getString(R.string.to) + " " + coupon.getEnd());

        helper.setGone(R.id.iv_unread, false);
        // The label is hidden and its background reset to the default shape on every bind, so a
        // recycled row does not keep the previous record's colour.
        helper.setVisible(R.id.tv_state, false)
                .setBackgroundRes(R.id.tv_state, R.drawable.shape_coupon_state);
        // 5 shows used on blue, 10 shows expired on the expiration shape, and 20 and 30 show
        // already_finished and already_remove on the default shape; any other value keeps the
        // label hidden.
        int status = coupon.getRecord_status();
        switch (status) {
            case 5:
                helper.setGone(R.id.tv_state, true).setText(R.id.tv_state, R.string.used)
                        .setBackgroundRes(R.id.tv_state, R.drawable.shape_round_rect_blue);
                break;
            case 10:
                helper.setGone(R.id.tv_state, true).setText(R.id.tv_state, R.string.expired)
                        .setBackgroundRes(R.id.tv_state, R.drawable.shape_coupon_expiration);
                break;
            case 20:
                helper.setGone(R.id.tv_state, true).setText(R.id.tv_state, R.string.already_finished);
                break;
            case 30:
                helper.setGone(R.id.tv_state, true).setText(R.id.tv_state, R.string.already_remove);
                break;
            default:
                break;
        }
        // The only swipe action left is delete, so stop, restart and republish are hidden and the
        // delete icon is shown.
        helper.setGone(R.id.fl_stop, false)
                .setGone(R.id.fl_restart, false)
                .setGone(R.id.fl_republish, false)
                .setGone(R.id.iv_delete, true);
        final SwipeMenuLayout swipeLayout = helper.getView(R.id.swipe);
        helper.getView(R.id.fl_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                swipeLayout.quickClose();
                if (mListener != null) {
                    // The listener receives the whole record rather than the inner coupon.
                    mListener.onResult(item);
                }
            }
        });
        helper.getView(R.id.ll_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CouponDetailActivity.class);
                intent.putExtra("coupon", coupon);
                intent.putExtra("page_type", 3);
                mContext.startActivity(intent);
            }
        });
    }

    BaseListener.OnObjectListener mListener;

    public void setOnRemoveListener(BaseListener.OnObjectListener listener) {
        this.mListener = listener;
    }

}
