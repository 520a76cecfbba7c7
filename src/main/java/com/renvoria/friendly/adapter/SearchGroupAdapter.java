/*
 * Binds search-result groups to rows showing the group's name, description and portrait, with the
 * portrait path prefixed with Var.APP_DOMAIN and the head image hidden. Taps on a row's content
 * area go to the listener set with setOnSearchItemClickListener.
 */
package com.renvoria.friendly.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvoria.friendly.R;
import com.renvoria.friendly.models.SearchGroupModel;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.renvoria.friendly.utils.Var;

import java.util.List;

public class SearchGroupAdapter extends BaseQuickAdapter<SearchGroupModel.ListBean, BaseViewHolder> {

    private ItemSearchClickEvent onItemClick;

    public SearchGroupAdapter() {
        super(R.layout.list_search_layout, null);
    }

    /**
     * Clears the rows currently held, installs the given list and redraws.
     */
    public void setDatas(List<SearchGroupModel.ListBean> datas) {
        getData().clear();
        setNewData(datas);
        notifyDataSetChanged();
    }

    /**
     * Empties the current list in place and redraws, leaving zero rows.
     */
    public void clearDatas() {
        getData().clear();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SearchGroupModel.ListBean searchDatas) {
        helper.setText(R.id.item_search_tv_name, searchDatas.getGroupbind_name())
                .setText(R.id.item_search_tv_position, searchDatas.getGroupbind_desc());
        ImageView iv_head = (ImageView) helper.getView(R.id.item_search_iv_head);
        iv_head.setVisibility(View.GONE);    //群里面没有头像
        ImageView card_head = (ImageView) helper.getView( R.id.item_search_iv_card);
        ImageLoadHelper.getSingleton().loadImageCard(mContext, card_head,
                Var.APP_DOMAIN + searchDatas.getPortrait());
        helper.setOnClickListener(R.id.item_search_content, new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the listener from setOnSearchItemClickListener, which must be set before a
                // row is tapped or this call throws NullPointerException.
                onItemClick.onClickEvent(searchDatas);
            }
        });
    }


    public void setOnSearchItemClickListener(ItemSearchClickEvent onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Callback that receives the tapped group item.
     */
    public interface ItemSearchClickEvent {
        void onClickEvent(SearchGroupModel.ListBean searchDatas);
    }
}
