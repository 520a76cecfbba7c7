/*
 * Binds ad-history rows into a list. Each row's data string is parsed as JSON into a
 * MixtureMsgModel, whose title and content fill the text views next to the row's creation date.
 * The first image, if there is one, and a card thumbnail looked up among the user's own cards fill
 * the two image views. Glide clears either view when there is nothing to show, so a recycled row
 * does not keep an older picture.
 */
package com.renvoria.friendly.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.App;
import com.renvoria.friendly.manager.CardManager;
import com.renvoria.friendly.models.AdHistoryModel;
import com.renvoria.friendly.models.CardProfileDetail;
import com.renvoria.friendly.models.MixtureMsgModel;
import com.renvoria.friendly.utils.CheckUtils;
import com.renvoria.friendly.utils.ImageLoadHelper;

import java.util.List;

public class AdHistoryAdapter extends BaseQuickAdapter<AdHistoryModel.ListBean, BaseViewHolder> {


    /**
     * The layout must contain tv_title, tv_content, tv_date, iv_image and iv_card, since convert
     * looks each one up by id.
     */
    public AdHistoryAdapter(int layoutResId, List<AdHistoryModel.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdHistoryModel.ListBean item) {
        // A null or empty data string, or JSON that parses to null, skips every step below, so a
        // recycled view keeps the texts and images of the item it last showed.
        String mixtureStr = item.getData();
        if (!TextUtils.isEmpty(mixtureStr)) {
            MixtureMsgModel mMixtureMessage = App.getJson().fromJson(mixtureStr, MixtureMsgModel.class);
            if (mMixtureMessage != null) {
                helper.setText(R.id.tv_title, mMixtureMessage.getTitle());
                helper.setText(R.id.tv_content, mMixtureMessage.getContent());
                helper.setText(R.id.tv_date, item.getCreated_at());
                List<MixtureMsgModel.ImagesBean> images = mMixtureMessage.getImages();
                // Only the first image is shown; a null or empty list clears iv_image.
                if (CheckUtils.isValidList(images)) {
                    ImageLoadHelper.getSingleton().loadImageDefault(mContext, helper.getView(R.id.iv_image), images.get(0).getUrl());
                } else {
                    Glide.with(mContext).clear(helper.<ImageView>getView(R.id.iv_image));
                }
                // The card thumbnail comes from the user's own cards by card id; no match clears
                // iv_card.
                CardProfileDetail cardProfileDetail = CardManager.getInstance(mContext).getMyCard(item.getCard_id());
                if (cardProfileDetail != null) {
                    ImageLoadHelper.getSingleton().loadImageCard(mContext, helper.getView(R.id.iv_card), cardProfileDetail.getCard_pic_small());
                } else {
                    Glide.with(mContext).clear(helper.<ImageView>getView(R.id.iv_card));
                }
            }
        }
    }

}
