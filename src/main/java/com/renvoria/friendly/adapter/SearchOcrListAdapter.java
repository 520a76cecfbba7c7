/*
 * Lists OCR recognition results as card rows showing a joined name, company, formatted time and
 * the recognised image, and passes a tapped row to an optional listener. The caller supplies the
 * row layout and the initial list. For each row, convert hides the group and delete views and
 * builds the name with getShowName. It also binds a click handler on fl_under that passes that
 * row's item to the listener.
 */
package com.renvoria.friendly.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvoria.friendly.GlideApp;
import com.renvoria.friendly.R;
import com.renvoria.friendly.models.OcrListModel;
import com.renvoria.friendly.utils.CheckUtils;
import com.renvoria.friendly.utils.FormatUtils;
import com.renvoria.friendly.utils.ImageLoadHelper;

import java.util.List;

/**
 * ocr识别结果列表展示
 */
public class SearchOcrListAdapter extends BaseQuickAdapter<OcrListModel.ListBean.SubBean, BaseViewHolder> {
    public SearchOcrListAdapter(int layoutResId, List<OcrListModel.ListBean.SubBean> data) {
        super(layoutResId, data);
    }
    
    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final OcrListModel.ListBean.SubBean item) {
        //名字
        TextView tv_name = (TextView) baseViewHolder.getView(R.id.nameView);
        //公司
        TextView tv_company = (TextView) baseViewHolder.getView(R.id.tv_company);
        //时间
        TextView tv_time = (TextView) baseViewHolder.getView(R.id.timeView);
        //分组
        TextView tv_group = (TextView) baseViewHolder.getView(R.id.tv_grouping);
        //删除
        TextView tv_del = (TextView) baseViewHolder.getView(R.id.tv_del);
        //展示图片
        ImageView iv_card = (ImageView) baseViewHolder.getView(R.id.cardImg);
        
        
        //设置指定属性
        tv_group.setVisibility(View.GONE);
        // The group and delete views stay hidden in every row of this list.
        tv_del.setVisibility(View.GONE);
        tv_name.setText(getShowName(item.getName_list()));
        // Prefixing "" turns a null company into the text "null" instead of passing null to
        // setText.
        tv_company.setText("" + item.getCompany());//公司
        // The time is stored as a numeric string of seconds and is multiplied by 1000 to get
        // milliseconds, for example "1600000000" becomes 1600000000000. A null or non-numeric
        // string makes parseLong throw a NumberFormatException.
        tv_time.setText(FormatUtils.getTimeByMs(Long.parseLong(item.getTime()) * 1000));//时间
        
        
        //加载ocr图片
        String lastPath = ImageLoadHelper.getSingleton().getCompleteUrl(item.getUri());
        GlideApp.with(mContext).load(lastPath).into(iv_card);
        //设置整个名片的点击事件
        baseViewHolder.getView(R.id.fl_under).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, so a tap with none set does nothing.
                if (listener != null)
                    listener.onClick(item);
            }
        });
    }
    
    /**
     * Package-private, and set through setOnItemClickListener.
     */
    OnItemClickListener listener;
    
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    
    public interface OnItemClickListener {
        void onClick(OcrListModel.ListBean.SubBean item);
    }
    
    
    /**
     * Keeps the first entry as it is and appends each later non-empty entry in parentheses. For
     * example ["Zhang San", "", "Sam"] gives "Zhang San(Sam)". A list rejected by
     * CheckUtils.isValidList gives "", and the first entry is used even if it is empty.
     */
    private String getShowName(List<String> name_list) {
        String string = "";
        
        if (CheckUtils.isValidList(name_list)) {
            for (int i = 0; i < name_list.size(); i++) {
                if (i == 0) {
                    string = name_list.get(0);
                } else {
                    if (!TextUtils.isEmpty(name_list.get(i))) {
                        String tempString = "(" + name_list.get(i) + ")";
                        string = string + tempString;
                    }
                }
                
            }
        }
        
        
        return string;
    }
}
