// Stand-in for IndexableRecyclerView (me.yokeyword:indexablerecyclerview, not served), in the
// modified form the project calls.
package me.yokeyword.indexablerv;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Makes and binds the title and item rows that IndexableLayout shows. */
public abstract class IndexableAdapter<T extends IndexableEntity> {

    private final List<T> mItems = new ArrayList<>();
    private IndexableLayout mLayout;
    private OnItemContentClickListener<T> mContentClickListener;

    public interface OnItemContentClickListener<T> {
        /**
         * @param originalPosition index in the data given to setDatas
         * @param currentPosition  row in the shown list (titles included)
         */
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public List<T> getItems() {
        return mItems;
    }

    public void setDatas(List<T> datas) {
        mItems.clear();
        if (datas != null) {
            mItems.addAll(datas);
        }
        if (mLayout != null) {
            mLayout.rebuild();
        }
    }

    /** Rebinds the row at this shown position, or every row for -1. */
    public void notifyDataSetChanged(int position) {
        if (mLayout != null) {
            mLayout.notifyRowChanged(position);
        }
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        mContentClickListener = listener;
    }

    OnItemContentClickListener<T> getOnItemContentClickListener() {
        return mContentClickListener;
    }

    void attach(IndexableLayout layout) {
        mLayout = layout;
    }
}
