/*
 * Shows a set of selectable cards, each with an unread-message badge and a card image, and frames
 * the cards whose CardsSelector reports them as selected. Selection state lives in the items
 * themselves. Callers change it there and refresh the adapter to move the frame.
 */
package com.renvoria.friendly.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvoria.friendly.R;
import com.renvoria.friendly.models.CardsSelector;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.renvoria.friendly.utils.Var;
import com.renvoria.friendly.views.BadgeView;

import java.util.List;

public class SingleCardAdapter extends BaseQuickAdapter<CardsSelector, BaseViewHolder> {
    
    /**
     * Set from the constructor's argument and used for image loading in convert.
     */
    private Context mContext;
    
    public SingleCardAdapter(Context context, int layoutResId, List<CardsSelector> data) {
        super(layoutResId, data);
        mContext = context;
    }
    
    
    @Override
    protected void convert(BaseViewHolder baseViewHolder, CardsSelector cardsSelector) {
        // 设置未读消息数
        BadgeView badge = (BadgeView) baseViewHolder.getView(R.id.badgeView);
        // The badge shows the item's unread count and is set on every bind.
        badge.setBadgeCount(cardsSelector.getUnReadCount());
        
        // 加载名片图片
        ImageView imgView = (ImageView) baseViewHolder.getView(R.id.cardImage);
        ImageLoadHelper.getSingleton().loadImagePlaceholder(mContext, imgView,
                Var.APP_DOMAIN + cardsSelector.getCardUrl(), R.mipmap.ic_loading_card_small);
        
        // 设置背景框
        if (cardsSelector.isSelected()) {
            baseViewHolder.itemView.findViewById(R.id.cardLayout).setBackgroundResource(R.drawable.card_drawable_selected);
        } else {
            baseViewHolder.itemView.findViewById(R.id.cardLayout).setBackgroundDrawable(null);
        }
    }
}
