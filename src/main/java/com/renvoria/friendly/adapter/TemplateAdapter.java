/*
 * Feeds a list or grid of card templates, where each cell shows a template image and a points
 * label on a slanted tag. The type value picks the image: 0 uses the background image and any
 * other value uses the big image. The three-argument constructor uses 1. Cells reuse a Holder kept
 * as the view tag, and after layout each image's height is set to 60% of its width.
 */
package com.renvoria.friendly.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renvoria.friendly.R;
import com.renvoria.friendly.models.TemplateList;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.haozhang.lib.SlantedTextView;

import java.util.List;

public class TemplateAdapter extends ArrayAdapter<TemplateList.Item> {
    private Context context;
    private int resource;
    /**
     * 0 selects the background image and any other value selects the big image. The default is 1.
     */
    private int type = 1;//模版大图 0 模版背景
    
    public TemplateAdapter(Context context, int resource,
                           List<TemplateList.Item> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
        type = 1;
    }
    
    public TemplateAdapter(Context context, int resource,
                           List<TemplateList.Item> objects, int type) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
        this.type = type;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        
        if (convertView == null) {
            holder = new Holder();
            // Inflated without a parent, and the Holder keeps the looked-up views so recycled
            // cells skip findViewById.
            convertView = LayoutInflater.from(context).inflate(
                    resource, null);
            holder.tmpImg = (ImageView) convertView
                    .findViewById(R.id.tmpImg);
            holder.integralView = (SlantedTextView) convertView
                    .findViewById(R.id.integralView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // For example, type 0 loads getTemplate_background_image(), while type 1 or 2 loads
        // getTemplate_big_image().
        String imgName = type == 0 ? getItem(position).getTemplate_background_image() : getItem(position).getTemplate_big_image();
        
        // The label is the value of getIs_free() followed by the R.string.integral text.
        holder.integralView.setText(getItem(position).getIs_free() +
                context.getString(R.string.integral));
        
        ImageLoadHelper.getSingleton().loadImageDefault(context, holder.tmpImg, imgName, R.mipmap.ic_loading_card);
        
        final Holder finalHolder = holder;
        // Posting delays the resize until after layout, so getWidth returns the measured width.
        // For example, a 500px wide image gets a height of 300px. The new params are FrameLayout
        // ones, so this relies on tmpImg sitting inside a FrameLayout.
        holder.tmpImg.post(new Runnable() {
            
            @Override
            public void run() {
                finalHolder.tmpImg.setLayoutParams(
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                (int) (finalHolder.tmpImg.getWidth() * 0.6)));
            }
        });
        return convertView;
    }
    
    /**
     * Stored as the tag of each inflated cell and read back when the cell is recycled.
     */
    public class Holder {
        public ImageView tmpImg;
        public SlantedTextView integralView;
    }
}
