/*
 * Shows a list of default images. Each item's URL is prefixed with Var.APP_DOMAIN, loaded through
 * Glide, scaled to the cell size set by setIvParams and cached on the item as a bitmap. Taps hand
 * the item to the ItemClickEvent set by setOnDefaultItemClickListener.
 */
package com.renvoria.friendly.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvoria.friendly.R;
import com.renvoria.friendly.models.DefaultImg;
import com.renvoria.friendly.utils.ImageUtils;
import com.renvoria.friendly.utils.Utils;
import com.renvoria.friendly.utils.Var;

public class DefaultImgAdapter extends BaseQuickAdapter<DefaultImg.DefaultImgData, BaseViewHolder> {

    public DefaultImgAdapter(){
        super(R.layout.list_default_img_layout,null);
    }

    private int ivParams;
    private int ivPadding;

    /**
     * Should be called before binding: each image is scaled to a square of params minus 20dp of
     * padding. For example, params 300 with a padding of 40px gives 260 by 260.
     */
    public void setIvParams(int params,Context context){
        ivParams=params;
        ivPadding= Utils.dip2px(context,20);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DefaultImg.DefaultImgData item) {
        final ImageView imageView=helper.getView(R.id.item_default_img);
        // Tagging the view with its current item lets the async callback tell whether the view has
        // since been rebound to another item.
        imageView.setTag(R.id.item_default_img, item);

        Glide.with(mContext).load(Var.APP_DOMAIN + item.getUrl()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // The cast requires Glide to deliver a BitmapDrawable.
                Bitmap bit =((BitmapDrawable)resource).getBitmap();
                bit=ImageUtils.zoomImage(bit,ivParams-ivPadding,ivParams-ivPadding);
                // The scaled bitmap is stored on the item even when the view has moved on, so the
                // item keeps its image.
                item.setBitmap(bit);
                if (imageView.getTag(R.id.item_default_img) == item) {
                    imageView.setImageBitmap(bit);
                }
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the listener without a null check, so setOnDefaultItemClickListener has to
                // be called before any tap.
                onItemClick.onClickEvent(item);
            }
        });

    }

    public interface ItemClickEvent{
        void onClickEvent(DefaultImg.DefaultImgData item);
    }

    private ItemClickEvent onItemClick;
    public void setOnDefaultItemClickListener(ItemClickEvent onItemClick){
        this.onItemClick=onItemClick;
    }

}
