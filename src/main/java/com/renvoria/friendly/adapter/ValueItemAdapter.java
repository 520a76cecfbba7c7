/*
 * Shows the custom key/value fields on a card preview as rows of a name and a value. The rows are
 * backed by the list passed to the constructor, which getList hands back to callers. Each row's
 * holder is kept as the view tag so recycled rows skip the view lookups.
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
 * 预览卡片，自定义信息adapter
 */
public class ValueItemAdapter extends BaseAdapter {

    /**
     * The initial empty list is replaced by the constructor's argument, so a null argument leaves
     * this field null.
     */
    private List<ListAddFiled.FiledValues> list = new ArrayList<>();
    private Context context;

    public ValueItemAdapter(Context context, List<ListAddFiled.FiledValues> list) {
        this.context = context;
        this.list = list;
    }

    public List<ListAddFiled.FiledValues> getList() {
        // Returns the same list the adapter reads, so edits to it show up after
        // notifyDataSetChanged.
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ListAddFiled.FiledValues getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell items apart. BaseAdapter's hasStableIds
        // stays false.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_add_filed, null);
            holder = new ViewHolder();
            holder.nameView = view.findViewById(R.id.nameText);
            holder.valueView = view.findViewById(R.id.valueText);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The key goes into nameText and getValues() into valueText.
        holder.nameView.setText(list.get(position).getKey());
        holder.valueView.setText(list.get(position).getValues());
        return view;
    }

    public class ViewHolder {
        public TextView nameView, valueView;
    }
}
