/*
 * Renders coupon rows with a picture, title, date range, optional unread dot and state label, plus
 * swipe-menu actions when the layout has a swipe view. convert first resets the swipe buttons to
 * their default set, then collect_status and status swap some buttons and set the state label;
 * otherwise recycled rows would keep the previous coupon's buttons. Button taps close the swipe
 * menu and report the coupon to the OnEditClickListener given to setOnEditClickListener. Tapping
 * the row body opens CouponDetailActivity with page_type 1.
 */
package com.renvoria.friendly.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.CouponDetailActivity;
import com.renvoria.friendly.models.Coupon;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;

public class CouponAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder> {

    /**
     * Opened on the first bind that needs it, because the constructor receives no Context; later
     * rows reuse it.
     */
    private SharedPreferences mSharedPreferences;
    OnEditClickListener mOnEditClickListener;
    /**
     * When true, the unread dot is always hidden and read flags are never looked up.
     */
    boolean isHideUnread;

    public CouponAdapter(boolean isHideUnread,int layoutResId) {
        super(layoutResId, new ArrayList<>());
        this.isHideUnread = isHideUnread;
    }

    @Override
    protected void convert(BaseViewHolder helper, Coupon item) {
        ImageLoadHelper.getSingleton().loadImageDefault(mContext, helper.getView(R.id.iv_coupon), item.getImages());
        // Date line is built as label + start + " to " + end. Rows that have a swipe view later
        // replace tv_desc with the received and used counts followed by the same range.
        String desc = mContext.getString(R.string.event_date_) + item.getStart() + " " + mContext.getString(R.string.to) + " " + item.getEnd();
        helper.setText(R.id.tv_title, item.getTitle() + "")
                .setText(R.id.tv_desc, desc);

        if (isHideUnread) {
            helper.setGone(R.id.iv_unread, false);
        } else {
            if (mSharedPreferences == null) {
                mSharedPreferences = mContext.getSharedPreferences("coupon_read", Context.MODE_PRIVATE);
            }
            // Read state is stored under keys made of "id:" plus the coupon id and defaults to
            // unread. It is copied into the item so that isRead matches what is stored.
            boolean isRead = mSharedPreferences.getBoolean("id:" + item.getCoupon_id(), false);
            item.setRead(isRead);
            helper.setGone(R.id.iv_unread, !item.isRead());
        }

        final SwipeMenuLayout swipeLayout = helper.getView(R.id.swipe);
        // Only layouts that contain a swipe view get the detailed description and the delete, stop
        // and row-click listeners.
        if (swipeLayout != null) {
            String swipeDesc = mContext.getString(R.string.received_num_) + item.getRecord_num()
                    + "\n" + mContext.getString(R.string.used_num_) + item.getUsage_num() + "\n"
                    + mContext.getString(R.string.event_date_) + item.getStart() + " " + mContext.getString(R.string.to) + " " + item.getEnd();
            helper.setText(R.id.tv_desc, swipeDesc);
            helper.setText(R.id.tv_delete, R.string.forced_close);
            ((ImageView) helper.getView(R.id.iv_delete)).setImageResource(R.mipmap.shutdown);
            helper.getView(R.id.fl_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    swipeLayout.quickClose();
                    if (mOnEditClickListener!=null) {
                        mOnEditClickListener.onDelete(item);
                    }
                }
            });
            helper.getView(R.id.fl_stop).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    swipeLayout.quickClose();
                    if (mOnEditClickListener!=null) {
                        mOnEditClickListener.onStop(item);
                    }
                }
            });
            helper.getView(R.id.ll_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, CouponDetailActivity.class);
                    intent.putExtra("coupon", item);
                    intent.putExtra("page_type", 1);
                    mContext.startActivity(intent);
                }
            });
        }

        // Must run before the status checks below, which only hide or reveal buttons relative to
        // this default set.
        initSwipeBtn(helper);
        // The state label starts invisible; only collect_status 1 or 2, or status 1, make it
        // visible again.
        helper.setVisible(R.id.tv_state, false);
        int collect_status = item.getCollect_status();
        // collect_status 1 labels the row stop_collect and swaps stop for restart; 2 labels it
        // already_finished; any other value leaves the label hidden.
        switch (collect_status) {
            case 1:
                helper.setGone(R.id.tv_state, true).setText(R.id.tv_state, R.string.stop_collect);
                hideStopCollectBtn(helper, swipeLayout, item, true);
                break;
            case 2:
                helper.setGone(R.id.tv_state, true).setText(R.id.tv_state, R.string.already_finished);
                break;
        }
        // status 1 overrides the collect label with forced_close, swaps delete for republish and
        // hides both stop and restart. For example, a coupon with collect_status 1 and status 1
        // ends with only republish visible among the four swipe buttons.
        if (item.getStatus() == 1) {
            helper.setGone(R.id.tv_state, true)
                    .setText(R.id.tv_state, R.string.forced_close);
            hideForcedCloseBtn(helper, swipeLayout, item, true);
            hideStopCollectBtn(helper, swipeLayout, item, false);
        }
    }

    /**
     * Always hides stop; isShow decides whether restart appears. The restart listener is attached
     * either way and reports onRestart.
     */
    private void hideStopCollectBtn(BaseViewHolder helper, final SwipeMenuLayout swipeLayout, final Coupon item, boolean isShow) {
        View btn = helper.getView(R.id.fl_stop);
        if (btn != null) {
            btn.setVisibility(View.GONE);
        }
        View btn2 = helper.getView(R.id.fl_restart);
        if (btn2 != null) {
            btn2.setVisibility(isShow ? View.VISIBLE : View.GONE);
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    swipeLayout.quickClose();
                    if (mOnEditClickListener!=null) {
                        mOnEditClickListener.onRestart(item);
                    }
                }
            });
        }
    }

    /**
     * Counterpart of hideStopCollectBtn for the delete and republish pair: delete is always
     * hidden, isShow controls republish, and a tap reports onRepublish.
     */
    private void hideForcedCloseBtn(BaseViewHolder helper, final SwipeMenuLayout swipeLayout, final Coupon item, boolean isShow) {
        View btn = helper.getView(R.id.fl_delete);
        if (btn != null) {
            btn.setVisibility(View.GONE);
        }
        View btn2 = helper.getView(R.id.fl_republish);
        if (btn2 != null) {
            btn2.setVisibility(isShow ? View.VISIBLE : View.GONE);
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    swipeLayout.quickClose();
                    if (mOnEditClickListener!=null) {
                        mOnEditClickListener.onRepublish(item);
                    }
                }
            });
        }
    }

    /**
     * Restores the default swipe menu, with stop and delete shown and restart and republish gone.
     * Each view is null-checked because a layout may not contain it.
     */
    private void initSwipeBtn(BaseViewHolder helper) {
        View btn = helper.getView(R.id.fl_stop);
        if (btn != null) {
            btn.setVisibility(View.VISIBLE);
        }
        View btn2 = helper.getView(R.id.fl_delete);
        if (btn2 != null) {
            btn2.setVisibility(View.VISIBLE);
        }

        View btn3 = helper.getView(R.id.fl_restart);
        if (btn3 != null) {
            btn3.setVisibility(View.GONE);
        }
        View btn4 = helper.getView(R.id.fl_republish);
        if (btn4 != null) {
            btn4.setVisibility(View.GONE);
        }
    }

    public void setOnEditClickListener(OnEditClickListener mOnEditClickListener) {
        this.mOnEditClickListener = mOnEditClickListener;
    }

    public interface OnEditClickListener {
        void onStop(Coupon coupon);

        void onDelete(Coupon coupon);

        void onRestart(Coupon coupon);

        void onRepublish(Coupon coupon);
    }

}
