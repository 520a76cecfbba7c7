/*
 * Shows an indexed contact list with section titles and a checkbox per contact, and tracks which
 * contacts are selected. Check state lives in checkMap, keyed by adapter position. The selected
 * mobile numbers and nicks live in two parallel lists that setCheckList grows and shrinks
 * together, and getCheckContactArrayDatas zips those lists into ContactPostBean objects. A
 * listener must be set with setOnCheckBoxEvent before any checkbox is tapped, because the change
 * handler calls it directly.
 */
package com.renvoria.friendly.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.xmpp.bean.ContactPostBean;

import com.renvoria.friendly.R;
import com.renvoria.friendly.models.ContactUserEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.yokeyword.indexablerv.IndexableAdapter;

public class ContactAdapter extends IndexableAdapter<ContactUserEntity> {

    private LayoutInflater mInflater;

    /**
     * Check flags keyed by adapter position. An entry is created as false the first time a row at
     * that position is bound, so getCheckCount counts only positions that were bound or supplied
     * through checkAll.
     */
    private Map<Integer, Boolean> checkMap = new HashMap<>();
    /**
     * Selected mobiles and nicks, kept index-aligned: entry i of MobileList pairs with entry i of
     * nameList, and both are only changed in pairs.
     */
    private List<String> MobileList = new ArrayList<>();
    private List<String> nameList = new ArrayList<>();

    public ContactAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_index_contact, parent, false);
        RecyclerView.ViewHolder viewHolder = new IndexVH(view);
        return viewHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_contact, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        IndexVH vh = (IndexVH) holder;
        vh.tv.setText(indexTitle);
    }

    @Override
    public List<ContactUserEntity> getItems() {
        return super.getItems();
    }

    @Override
    public void onBindContentViewHolder(final RecyclerView.ViewHolder holder, ContactUserEntity entity) {
        ContentVH vh = (ContentVH) holder;
        vh.tvName.setText(entity.getNick());
        vh.tvMobile.setText(entity.getMobile());
        if (checkMap.get(vh.getAdapterPosition()) == null) {
            checkMap.put(vh.getAdapterPosition(), false);
        }
        // Detaching the old listener before setChecked stops the restore of a recycled row's state
        // from firing the previous row's handler and rewriting its flag and selection lists.
        vh.cb_check.setOnCheckedChangeListener(null);
        vh.cb_check.setChecked(checkMap.get(vh.getAdapterPosition()));
        vh.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                checkMap.put(vh.getAdapterPosition(), isCheck);
                checkBoxListener.check();
                // The mobile and nick are read back from the row's text views, so the selection
                // lists hold exactly what the row displays.
                setCheckList(isCheck, ((ContentVH) holder).tvMobile.getText().toString(), ((ContentVH) holder).tvName.getText().toString());

            }
        });
    }

    public void setCheckList(boolean isCheck, String phoneNumber, String nick) {
        if (isCheck) {
            // A contact whose mobile and nick already appear together at one index is not added again.
            if (indexOfContact(phoneNumber, nick) < 0) {
                MobileList.add(phoneNumber);
                nameList.add(nick);
            }
        } else {
            // Drops the first index where both mobile and nick match, keeping the lists paired.
            int index = indexOfContact(phoneNumber, nick);
            if (index >= 0) {
                MobileList.remove(index);
                nameList.remove(index);
            }
        }
    }

    /**
     * Linear search for the first index where both lists match the pair; bounding the loop by both
     * sizes keeps it inside the shorter list. Returns -1 when there is no match, including when
     * nothing is selected.
     */
    private int indexOfContact(String phoneNumber, String nick) {
        for (int i = 0; i < MobileList.size() && i < nameList.size(); i++) {
            if (TextUtils.equals(MobileList.get(i), phoneNumber) && TextUtils.equals(nameList.get(i), nick)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Counts only the true flags; a position with no entry in checkMap is not counted.
     */
    public int getCheckCount() {
        int count = 0;
        for (Map.Entry<Integer, Boolean> item : checkMap.entrySet()) {
            if (item.getValue())
                count++;
        }
        return count;
    }

    /**
     * Only checkMap is replaced here; the selected mobile and nick lists stay as they were.
     */
    public void checkAll(Map<Integer, Boolean> newCheckMap) {
        checkMap.clear();
        checkMap.putAll(newCheckMap);
        notifyDataSetChanged(-1);
    }

    /**
     * Walks both lists in step. This relies on nameList being at least as long as MobileList,
     * which setCheckList keeps by adding and removing in pairs.
     */
    public List<ContactPostBean> getCheckContactArrayDatas() {
        Iterator<String> MobileIter = MobileList.iterator();
        Iterator<String> nameIter = nameList.iterator();

        List<ContactPostBean> contactPostBeanList = new ArrayList<>();
        while (MobileIter.hasNext()) {
            String mobile = MobileIter.next();
            String nick = nameIter.next();
            contactPostBeanList.add(new ContactPostBean(nick, mobile));
        }
        return contactPostBeanList;
    }

    /**
     * Sets every known flag to false in place instead of clearing the map, so those positions
     * still exist and later binds show them unchecked; the selection lists are emptied as well.
     */
    public void cancelAll() {
        for (Map.Entry<Integer, Boolean> item : checkMap.entrySet()) {
            item.setValue(false);
        }
        MobileList.clear();
        nameList.clear();
        notifyDataSetChanged(-1);
    }

    public void setCheckPosition(int position, String phoneNumber, String nick) {
        // The position must already have an entry, because unboxing a missing Boolean throws
        // NullPointerException. For example, false at position 3 becomes true and that contact's
        // pair is added to the selection lists.
        boolean isCheck = checkMap.get(position);
        checkMap.put(position, !isCheck);
        setCheckList(!isCheck, phoneNumber, nick);
        notifyDataSetChanged(position);
    }

    private class IndexVH extends RecyclerView.ViewHolder {

        TextView tv;

        IndexVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {

        TextView tvName, tvMobile;
        CheckBox cb_check;

        ContentVH(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvMobile = (TextView) itemView.findViewById(R.id.tv_mobile);
            cb_check = (CheckBox) itemView.findViewById(R.id.cb_check);
        }
    }

    public void setOnCheckBoxEvent(OnCheckBoxListener CheckBoxListener) {
        this.checkBoxListener = CheckBoxListener;
    }

    private OnCheckBoxListener checkBoxListener;

    public interface OnCheckBoxListener {
        void check();
    }
}
