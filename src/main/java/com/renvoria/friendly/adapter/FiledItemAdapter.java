/*
 * Feeds a ListView with name/value rows taken from a list of ListAddFiled. Each row's views are
 * cached in a ViewHolder stored in the row's tag. getList returns the same list object the adapter
 * reads, so changes made through it show up once the adapter is notified.
 */
package com.renvoria.friendly.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvoria.friendly.R;
import com.renvoria.friendly.models.ListAddFiled;

import java.util.ArrayList;
import java.util.List;

/**
 * 創建自定義欄位
 */
public class FiledItemAdapter extends BaseAdapter {

    private Context context;
    private List<ListAddFiled> list = new ArrayList<>();

    public FiledItemAdapter(Context context, List<ListAddFiled> list) {
        this.context = context;
        // The caller's list is kept by reference, and the initial empty ArrayList is replaced.
        this.list = list;
    }

    public List<ListAddFiled> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ListAddFiled getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers have to work by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_add_filed, null);
            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.nameText);
            holder.valueView = convertView.findViewById(R.id.valueText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(list.get(position).getFieldKey());
        // The name comes from getFieldKey and the value from getFiledText.
        holder.valueView.setText(list.get(position).getFiledText());
        return convertView;
    }

    public class ViewHolder {
        public TextView nameView;
        public TextView valueView;

    }
}
