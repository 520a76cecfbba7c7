/*
 * Shows each card item as one image. Rows are inflated once and reused through a holder tag. The
 * card's large image is loaded from the app domain plus the item's path, and its height is set
 * from the screen width.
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
import com.renvoria.friendly.models.MyCardList;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.renvoria.friendly.utils.Utils;
import com.renvoria.friendly.utils.Var;

import java.util.List;

public class MyCardListAdapter extends ArrayAdapter<MyCardList.Item> {


    private Context context;
    private int resource ;

    public MyCardListAdapter(Context context, int resource, List<MyCardList.Item> items) {
        super(context, resource, items);
        this.context = context;
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder ;
        if (convertView == null) {
            holder = new Holder() ;
            convertView = LayoutInflater.from(context).inflate(resource, null);
            holder.tmpImg = convertView.findViewById(R.id.tmpImg);
            convertView.setTag(holder);
        } else {
            holder = (Holder)convertView.getTag();
        }

        // 处理卡片显示
        String card_big_image = getItem(position).getCard_big_image();
        // The full URL is the app domain followed by the item's big-image path, and the
        // loading-card image shows until the real image arrives.
        ImageLoadHelper.getSingleton().loadImageDefault(context,holder.tmpImg, Var.APP_DOMAIN+card_big_image, R.mipmap.ic_loading_card);

        ImageView imageView = holder.tmpImg;
        // The height is 60% of the screen width, so a 1080 px wide screen gives 648 px. The params
        // are reset on every bind, including reused rows.
        int height  = (int) (Utils.getScreenResolution(context).widthPixels * 0.6);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
        imageView.setLayoutParams(layoutParams);

        return convertView;
    }


    /**
     * Caches the row's image view as the row's tag, so reused rows skip the findViewById lookup.
     */
    public class Holder {
        public ImageView tmpImg;
    }



}
