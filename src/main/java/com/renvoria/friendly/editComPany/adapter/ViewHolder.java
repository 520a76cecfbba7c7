package com.renvoria.friendly.editComPany.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches child views per inflated row so each findViewById runs once per id.
 */
public class ViewHolder {
    private final SparseArray<View> views;
    private       View              convertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        this.views = new SparseArray<>();
        // attachToRoot is false: the parent supplies layout params but the adapter adds the view
        // itself.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // 設置tag
        convertView.setTag(this);
    }

    /**
     * 拿到一個ViewHolder對象
     *
     * @param context    context
     * @param convertView convertView
     * @param parent     parent
     * @param layoutId   layoutId
     * @return ViewHolder
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // A recycled convertView must have been inflated here, because its tag is cast to
        // ViewHolder. layoutId is ignored on reuse, so rows with different layouts cannot share
        // one holder this way.
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        } else {
            return (ViewHolder) convertView.getTag();
        }
    }

    /**
     * 拿到一個View對象
     *
     * @param viewId viewId
     * @param <T>    <T>
     * @return <T>
     */
    public <T extends View> T getView(int viewId) {
        View v = this.views.get(viewId);
        // If the id is absent, null is stored, so the lookup repeats on each call.
        if (v == null) {
            // 找到對象
            v = this.convertView.findViewById(viewId);
            // 存到views
            this.views.put(viewId, v);
        }
        // Unchecked cast: a wrong target type fails with ClassCastException at the caller.
        return (T) v;
    }

    /**
     * @return convertView
     */
    public View getConvertView() {
        return convertView;
    }

    /**
     * 修改某View的属性值即TextView
     *
     * @param viewId viewId
     * @param msg    msg
     * @return ViewHolder
     */
    public ViewHolder setText(int viewId, String msg) {
        // Returns this so calls can be chained.
        TextView view = getView(viewId);
        view.setText(msg);
        return this;
    }

    /**
     * 修改某View的属性值即TextView
     *
     * @param viewId viewId
     * @param color  color
     * @return ViewHolder
     */
    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    /**
     * 修改某View的属性值即ImageView
     *
     * @param viewId   viewId
     * @param resource resource
     * @return ViewHolder
     */
    public ViewHolder setImageResource(int viewId, int resource) {
        ImageView view = getView(viewId);
        view.setImageResource(resource);
        return this;
    }
}
