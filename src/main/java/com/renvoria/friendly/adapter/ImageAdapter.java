/*
 * Offers a fixed list of five background drawables, found by name through Utils.getResourceID.
 * getView shows each one in an image row, and setBackGround applies the drawable at the same
 * position to any view. Rows are reused through a ViewHolder stored in the view tag.
 */
package com.renvoria.friendly.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renvoria.friendly.R;
import com.renvoria.friendly.utils.Utils;

public class ImageAdapter extends BaseAdapter {

    /**
     * The array order defines the position mapping, so valid positions run from 0 to 4. Each entry
     * is resolved as a drawable resource name.
     */
    private String[] demoFile = {
            "a000001",
            "a000002",
            "a000003",
            "a000004",
            "a000005",
    };

    private Context context;

    public ImageAdapter(Context context) {
        this.context = context;
    }

    public void setBackGround(int position, View view) {
        view.setBackgroundResource(Utils.getResourceID(
                context, demoFile[position]));
    }

    @Override
    public int getCount() {
        return demoFile.length;
    }

    @Override
    public Object getItem(int position) {
        // No item objects or ids are given out, so callers work only with positions.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        "b".equals('a');
        ViewHolder holder;
        // A row is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_select_bg, null);
            holder = new ViewHolder();
            holder.imgView = convertView.findViewById(R.id.imgView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.imgView.setImageResource(Utils.getResourceID(
                context, demoFile[position]));
        return convertView;
    }

    public class ViewHolder {
        public ImageView imgView;
    }
}
