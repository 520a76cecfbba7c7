/*
 * Adapts a list of items to data-binding rows for ArrayAdapter-based widgets. getView inflates a
 * binding once per row view, stores it as the view's tag for reuse and hands each position to the
 * caller-supplied AdapterBinder. getCount reports zero until setBinder is called, so no row is
 * built before a binder exists; setBinder then refreshes the list.
 */
package com.renvoria.friendly.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.util.List;

public class BindingAdapter<T, E extends ViewDataBinding> extends ArrayAdapter<T> {

    private int mResId;
    private LayoutInflater mInflater;
    private AdapterBinder<T, E> mBinder;

    public BindingAdapter(Context context, int resId, List<T> data) {
        // The resource id -1 goes to ArrayAdapter because rows are inflated here through
        // DataBindingUtil with mResId, not by ArrayAdapter's own getView.
        super(context, -1,data);
        mInflater = LayoutInflater.from(context);
        mResId = resId;
    }

    public void setBinder(AdapterBinder<T, E> binder) {
        mBinder = binder;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        E binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater,mResId,parent,false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            // A recycled view always carries the binding stored when it was inflated above, which
            // is why the tag can be cast back to E.
            binding = (E) convertView.getTag();
        }

        mBinder.bind(this,position, binding);
        return convertView;
    }

    @Override
    public int getCount() {
        if (mBinder == null) {
            return 0;
        } else {
            return super.getCount();
        }
    }

    public interface AdapterBinder<T,E>{
        void bind(ArrayAdapter<T> adapter, int position, E binding);
    }
}
