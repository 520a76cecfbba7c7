/*
 * The adapter keeps the caller's list object, not a copy. removeItem, setItemText and moveItem
 * change that list in place and then refresh the rows. The listeners receive the same list cast to
 * GroupInfo or OcrListModel.ListBean, so changes on either side are seen by both. A row's name is
 * read by the element's runtime type, while mPageType alone picks which listener method runs and
 * whether dragging has any effect.
 */
package com.renvoria.friendly.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.GroupingManagerActivity;
import com.renvoria.friendly.models.GroupInfo;
import com.renvoria.friendly.models.OcrListModel;
import com.renvoria.friendly.views.DragListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of GroupingManagerActivity's DragListView: contact groups (GroupInfo) or OCR groups
 * (OcrListModel.ListBean), as pageType says. A tap on the name asks to rename the group, the
 * delete icon asks to delete it; the listeners get the position and the list itself. Only OCR
 * groups keep an order on the server (sortOcrGroup), so only they can be dragged to another place.
 */
public class ManagerGroupAdapter extends BaseAdapter implements DragListView.DragAdapter {

    private final Context mContext;
    private final List<Object> mDataList;
    /**
     * Compared with GroupingManagerActivity.TYPE_OCR to choose the listener method and to allow or
     * block moveItem.
     */
    private final int mPageType;
    private ClickDelListener mClickDelListener;
    private ClickTextListener mClickTextListener;

    public ManagerGroupAdapter(Context context, List<Object> dataList, int pageType) {
        mContext = context;
        // A null list becomes a new empty one, so getCount returns 0 instead of failing.
        mDataList = dataList != null ? dataList : new ArrayList<>();
        mPageType = pageType;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes when rows are moved or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_manager_group, parent, false);
        }
        // Rows are reused, so both listeners are set again on every bind to capture this row's
        // position.
        final TextView nameView = convertView.findViewById(R.id.tv_group_name);
        nameView.setText(getName(position));
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickTextListener == null) return;
                if (isOcr()) {
                    // The name passed is the current one, read at tap time, so it reflects any
                    // earlier setItemText.
                    mClickTextListener.clickOcrText(position, getOcrGroups(), getName(position));
                } else {
                    mClickTextListener.clickText(position, getGroups(), getName(position));
                }
            }
        });
        convertView.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickDelListener == null) return;
                if (isOcr()) {
                    mClickDelListener.clickOcrDel(position, getOcrGroups());
                } else {
                    mClickDelListener.clickDel(position, getGroups());
                }
            }
        });
        return convertView;
    }

    private boolean isOcr() {
        return mPageType == GroupingManagerActivity.TYPE_OCR;
    }

    private String getName(int position) {
        Object item = mDataList.get(position);
        // Any element that is not a GroupInfo is cast to OcrListModel.ListBean, so the list may
        // hold only these two types.
        return item instanceof GroupInfo ? ((GroupInfo) item).getGroup_name() : ((OcrListModel.ListBean) item).getName();
    }

    @Override
    public void moveItem(int from, int to) {
        // Outside OCR mode a drag leaves the list unchanged.
        if (!isOcr()) return;
        // The item is removed first, which shifts later items down, then inserted at to: moving
        // from 1 to 3 in [A, B, C, D] gives [A, C, D, B].
        mDataList.add(to, mDataList.remove(from));
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // position must be inside the list, or remove throws.
        mDataList.remove(position);
        notifyDataSetChanged();
    }

    public void setItemText(int position, String text) {
        Object item = mDataList.get(position);
        if (item instanceof GroupInfo) {
            ((GroupInfo) item).setGroup_name(text);
        } else {
            ((OcrListModel.ListBean) item).setName(text);
        }
        notifyDataSetChanged();
    }

    /**
     * The OCR groups in their current order (the list itself, in OCR mode).
     */
    @SuppressWarnings("unchecked")
    public List<OcrListModel.ListBean> getOcrGroups() {
        // The double cast returns the same list object with no checks, so it holds only while
        // every element is a ListBean.
        return (List<OcrListModel.ListBean>) (List<?>) mDataList;
    }

    @SuppressWarnings("unchecked")
    private List<GroupInfo> getGroups() {
        return (List<GroupInfo>) (List<?>) mDataList;
    }

    public void setClickDelListener(ClickDelListener listener) {
        mClickDelListener = listener;
    }

    public void setClickTextListener(ClickTextListener listener) {
        mClickTextListener = listener;
    }

    public interface ClickDelListener {
        void clickDel(int position, List<GroupInfo> mDataLis);

        void clickOcrDel(int position, List<OcrListModel.ListBean> mDataLis);
    }

    public interface ClickTextListener {
        void clickText(int position, List<GroupInfo> mDataLis, String groupName);

        void clickOcrText(int position, List<OcrListModel.ListBean> mDataLis, String groupName);
    }
}
