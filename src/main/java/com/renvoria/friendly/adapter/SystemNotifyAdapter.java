/*
 * Renders system notification messages from IMMessage items. Each message's content is parsed as a
 * JsonMessage. Type "1" is parsed a second time, from its data, into a SystemNotifyModel that
 * fills the title, subtitle, image and an optional link. Any other type shows a fixed upgrade
 * notice instead. Because rows are recycled, each branch sets the visibility, the click listener
 * and tv_content's top margin that the other branch may have changed. The top margin the layout
 * gave tv_content is kept in a view tag from the first bind.
 */
package com.renvoria.friendly.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import chat.xmpp.bean.JsonMessage;
import chat.xmpp.im.model.IMMessage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.App;
import com.renvoria.friendly.models.SystemNotifyModel;
import com.renvoria.friendly.utils.CheckUtils;
import com.renvoria.friendly.utils.FormatUtils;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.renvoria.friendly.utils.Utils;

import java.util.List;

/**
 * 消息列表
 */
public class SystemNotifyAdapter extends BaseQuickAdapter<IMMessage, BaseViewHolder> {
    
    public SystemNotifyAdapter(int layoutResId, List<IMMessage> data) {
        super(layoutResId, data);
    }
    
    @Override
    protected void convert(BaseViewHolder baseViewHolder, IMMessage imMessage) {
        
        //时间
        baseViewHolder.setText(R.id.tv_time,
                FormatUtils.getTimeByMs(imMessage.getTime() * 1000));
        View tv_content = baseViewHolder.getView(R.id.tv_content);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_content.getLayoutParams();
        // On first bind, the layout's own top margin is stored in tv_content's tag before any
        // branch changes it, so later binds can restore it.
        if (tv_content.getTag(R.id.tv_content) == null) {
            tv_content.setTag(R.id.tv_content, layoutParams.topMargin);
        }
        
        JsonMessage jsonMessage = App.getJson().fromJson(imMessage.getContent(), JsonMessage.class);
        
        // Comparing with "1".equals sends a null type to the unsupported branch.
        if ("1".equals(jsonMessage.getType())) {
            SystemNotifyModel systemNotifyModel = App.getJson().fromJson(jsonMessage.getData(), SystemNotifyModel.class);
            if (systemNotifyModel != null) {
                // Restores the stored margin, undoing the 10dp that the unsupported branch may
                // have set on this recycled row.
                layoutParams.topMargin = (Integer) tv_content.getTag(R.id.tv_content);
                tv_content.setLayoutParams(layoutParams);
                //标题
                String title = systemNotifyModel.getTitle();
                if (TextUtils.isEmpty(title)) {
                    baseViewHolder.setGone(R.id.tv_title, false);
                } else {
                    baseViewHolder.setGone(R.id.tv_title, true)
                            .setText(R.id.tv_title, title);
                }
                
                
                //描述
                String subTitle = systemNotifyModel.getSubTitle();
                if (TextUtils.isEmpty(subTitle)) {
                    baseViewHolder.setGone(R.id.tv_content, false);
                } else {
                    baseViewHolder.setGone(R.id.tv_content, true)
                            .setText(R.id.tv_content, subTitle);
                }
                
                //图片
                final String imageURL = systemNotifyModel.getImageURL();
                // Picks the image in order: imageURL first; if that is empty, the first entry of
                // images when its url is non-empty; otherwise the image is hidden. For example, an
                // empty imageURL with images [{url:"a.png"}, ...] shows a.png.
                if (TextUtils.isEmpty(imageURL)) {
                    baseViewHolder.setGone(R.id.iv, false);
                    List<SystemNotifyModel.ImagesBean> images = systemNotifyModel.getImages();
                    if (CheckUtils.isValidList(images)) {
                        String imagesUrl = images.get(0).getUrl();
                        if (!TextUtils.isEmpty(imagesUrl)) {
                            baseViewHolder.setGone(R.id.iv, true);
                            ImageLoadHelper.getSingleton().loadImageDefault(mContext,
                                    (ImageView) baseViewHolder.getView(R.id.iv), imagesUrl);
                        }
                    }
                } else {
                    baseViewHolder.setGone(R.id.iv, true);
                    ImageLoadHelper.getSingleton().loadImageDefault(mContext,
                            (ImageView) baseViewHolder.getView(R.id.iv), imageURL);
                }
                
                //跳转连接
                final String jumpTo = systemNotifyModel.getJumpTo();
                if (!TextUtils.isEmpty(jumpTo)) {
                    baseViewHolder.getView(R.id.card_view).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the link with ACTION_VIEW in the browsable category. The
                            // component and selector are cleared, so the system resolves the
                            // target from the URI alone.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jumpTo));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    // Clearing the listener stops a recycled row from keeping an earlier row's
                    // link.
                    baseViewHolder.getView(R.id.card_view).setOnClickListener(null);
                }
            }
        } else {
            baseViewHolder.setGone(R.id.iv, false);
            baseViewHolder.setGone(R.id.tv_title, false);
            baseViewHolder.getView(R.id.card_view).setOnClickListener(null);
            baseViewHolder.setGone(R.id.tv_content, true)
                    .setText(R.id.tv_content, R.string.no_support_msg_please_upgrade);
            // Unsupported messages use a fixed 10dp top margin. The stored value restores the
            // normal margin when the row is later bound to a type "1" message.
            layoutParams.topMargin = Utils.dip2px(mContext, 10);
            tv_content.setLayoutParams(layoutParams);
        }
        
    }
}
