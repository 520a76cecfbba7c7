/*
 * Binds each ChatRoom to a row that shows its group name, its description and its portrait image,
 * loaded through ImageLoadHelper.
 */
package com.renvoria.friendly.adapter;

import android.widget.ImageView;

import chat.xmpp.greendao.ChatRoom;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvoria.friendly.R;
import com.renvoria.friendly.utils.ImageLoadHelper;

import java.util.List;

public class GroupListAdapter extends BaseQuickAdapter<ChatRoom, BaseViewHolder> {
    public GroupListAdapter(int layoutResId, List<ChatRoom> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoom item) {
        helper.setText(R.id.tv_group_name, item.getGroupbind_name());
        helper.setText(R.id.tv_group_desc, item.getGroupbind_desc());
        // The portrait is loaded with loadImageDefault, which needs no placeholder argument.
        ImageLoadHelper.getSingleton().loadImageDefault(mContext,
                (ImageView) helper.getView(R.id.iv_avatar), item.getPortrait());
    }
}
