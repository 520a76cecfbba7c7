/*
 * Supplies template type names to a spinner-style list, one text row per entry of the list it was
 * given, with the row position used as the item id. Rows reuse a Holder kept as the view's tag.
 */
package com.renvoria.friendly.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvoria.friendly.R;
import com.renvoria.friendly.models.TempTypeList;

import java.util.List;

public class TemplateTypeAdapter extends BaseAdapter {
    /**
     * Held as given rather than copied, so changes the caller makes to it show up after
     * notifyDataSetChanged.
     */
    private List<TempTypeList.TempType> typeList;
    private Activity mActivity;

    public TemplateTypeAdapter(Activity mActivity, List<TempTypeList.TempType> typeList) {
        this.typeList = typeList;
        this.mActivity = mActivity;
    }

    @Override
    public int getCount() {
        return (typeList.size());
    }

    @Override
    public Object getItem(int i) {
        return typeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it changes if entries are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            // Inflates item_spinner_card_type without a parent, and caches the text view in a
            // Holder on the view's tag.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_spinner_card_type, null);
            holder.textView = convertView.findViewById( R.id.textView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.textView.setText(typeList.get(i).getTemp_type_name());
        return convertView;
    }

    class Holder {
        public TextView textView;
    }
}
