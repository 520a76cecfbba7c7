package com.renvoria.friendly.views.pinned_expand_list;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over groups with children. Every group takes one row (view type
 * VIEW_TYPE_GROUP), followed by one row per child (VIEW_TYPE_CHILD) while it is expanded.
 * mIndexMap maps each row to its group and child index; it is rebuilt on setData and on every
 * notifyDataSetChanged, so toggling isExpand and notifying is enough.
 */
public abstract class RecyclerExpandBaseAdapter<G, C, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public static final int VIEW_TYPE_GROUP = 0;
    public static final int VIEW_TYPE_CHILD = 1;

    protected List<ExpandGroupItemEntity<G, C>> mDataList = new ArrayList<>();
    protected List<ItemIndex> mIndexMap = new ArrayList<>();

    public RecyclerExpandBaseAdapter() {
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                buildIndexMap();
            }
        });
    }

    public void setData(List<ExpandGroupItemEntity<G, C>> data) {
        mDataList = data != null ? data : new ArrayList<ExpandGroupItemEntity<G, C>>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mIndexMap.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mIndexMap.get(position).getChildIndex() < 0 ? VIEW_TYPE_GROUP : VIEW_TYPE_CHILD;
    }

    /**
     * True for a group row; group rows are the ones pinned at the top while their children
     * scroll.
     */
    public boolean isPinnedPosition(int position) {
        return position >= 0 && position < mIndexMap.size() && mIndexMap.get(position).getChildIndex() < 0;
    }

    /**
     * Row of the group that the row at position belongs to, or -1.
     */
    public int getGroupPosition(int position) {
        for (int i = Math.min(position, mIndexMap.size() - 1); i >= 0; i--) {
            if (isPinnedPosition(i)) return i;
        }
        return -1;
    }

    private void buildIndexMap() {
        List<ItemIndex> indexMap = new ArrayList<>();
        for (int g = 0; g < mDataList.size(); g++) {
            ExpandGroupItemEntity<G, C> group = mDataList.get(g);
            indexMap.add(new ItemIndex(g, -1));
            if (group.isExpand() && group.getChildList() != null) {
                for (int c = 0; c < group.getChildList().size(); c++) {
                    indexMap.add(new ItemIndex(g, c));
                }
            }
        }
        mIndexMap = indexMap;
    }

    /**
     * Group index and child index of a row; the child index is -1 for the group row itself.
     */
    public static class ItemIndex {
        private final int groupIndex;
        private final int childIndex;

        public ItemIndex(int groupIndex, int childIndex) {
            this.groupIndex = groupIndex;
            this.childIndex = childIndex;
        }

        public int getGroupIndex() {
            return groupIndex;
        }

        public int getChildIndex() {
            return childIndex;
        }
    }
}
