/*
 * Shows business-card search results from the network as rows with a name, company, avatar and
 * card thumbnail, and reports a tapped row to the listener that was registered. A caller replaces
 * the rows with setDatas or empties them with clearDatas. The base adapter then calls convert for
 * each visible row, which fills the views and attaches a click handler. That handler hands the
 * row's bean to the listener set through setOnSearchItemClickListener.
 */
package com.renvoria.friendly.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvoria.friendly.R;
import com.renvoria.friendly.models.CardSearchBean;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.renvoria.friendly.utils.Var;

import java.util.List;

/**
 * 网络搜索结果的列表adapter
 */
public class SearchNetAdapter extends BaseQuickAdapter<CardSearchBean.CardSearchListBean, BaseViewHolder> {
    
    /**
     * Receives the bean of the tapped row. It must be set before any row is tapped, because the
     * click handler calls it directly.
     */
    private ItemSearchClickEvent onItemClick;
    
    public SearchNetAdapter() {
        // Starts with no data, and list_search_layout is inflated for every row.
        super(R.layout.list_search_layout, null);
    }
    
    /**
     * 设置网络搜索名片数据
     *
     * @param list
     */
    public void setDatas(List<CardSearchBean.CardSearchListBean> list) {
        // Drops the current rows before handing over the new list, then redraws the whole list.
        getData().clear();
        setNewData(list);
        notifyDataSetChanged();
    }
    
    /**
     * 清空网络搜索的名片数据
     */
    public void clearDatas() {
        getData().clear();
        notifyDataSetChanged();
    }
    
    @Override
    protected void convert(BaseViewHolder helper, final CardSearchBean.CardSearchListBean searchDatas) {
        String fullNameString = searchDatas.getFull_name();
        String englishNameString = searchDatas.getEnglish_name();
        String fNameString;
        
        // For example, full name "Li Wei" with English name "David" shows "Li Wei/David". A null
        // or empty English name shows only the full name.
        if (!TextUtils.isEmpty(englishNameString)) {
            fNameString = fullNameString + "/" + englishNameString;
        } else {
            fNameString = fullNameString;
        }
        
        //设置姓名
        helper.setText(R.id.item_search_tv_name, fNameString);
        //设置公司
        helper.setText(R.id.item_search_tv_position, searchDatas.getCompany());
        
        //设置头像
        ImageView iv_head = (ImageView) helper.getView(R.id.item_search_iv_head);
        ImageLoadHelper.getSingleton().loadImageDefault(mContext, iv_head, searchDatas.getAvatar(), R.mipmap.ic_default_head);
        
        //设置名片图片
        ImageView iv_card = (ImageView) helper.getView(R.id.item_search_iv_card);
        // The card picture path is relative, so Var.APP_DOMAIN is put in front of it to form the
        // address that is loaded.
        ImageLoadHelper.getSingleton().loadImageCard(mContext, iv_card,
                Var.APP_DOMAIN + searchDatas.getCard_pic_small());
        
        //设置点击事件
        helper.setOnClickListener(R.id.item_search_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.onClickEvent(searchDatas);
            }
        });
    }
    
    public void setOnSearchItemClickListener(ItemSearchClickEvent onItemClick) {
        this.onItemClick = onItemClick;
    }
    
    /**
     * 点击搜索项的监听
     */
    public interface ItemSearchClickEvent {
        void onClickEvent(CardSearchBean.CardSearchListBean searchListBean);
    }
}
