/*
 * Binds the activity_join_membership layout by having mapBindings place the root and twelve
 * id-tagged views into thirteen slots. The private constructor casts each slot and passes it to
 * the base class. The id table fixes the slot numbers, and the constructor translates them into
 * the base class parameter order. Nothing is bound to data, so the dirty flag only records whether
 * the single empty pass has run.
 */
package com.renvoria.friendly.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.renvoria.friendly.R;
import com.google.android.material.tabs.TabLayout;

@SuppressWarnings("unchecked")
public class ActivityJoinMembershipBindingImpl extends ActivityJoinMembershipBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow this table: titleLayout is 1, bt_buy is 12, and so on. Slot 0 is kept for
        // the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleLayout, 1);
        sViewsWithIds.put(R.id.backLayout, 2);
        sViewsWithIds.put(R.id.backView, 3);
        sViewsWithIds.put(R.id.labelName, 4);
        sViewsWithIds.put(R.id.tv_confirm, 5);
        sViewsWithIds.put(R.id.tab_layout, 6);
        sViewsWithIds.put(R.id.view_pager, 7);
        sViewsWithIds.put(R.id.tv_expiration_date, 8);
        sViewsWithIds.put(R.id.ll_container, 9);
        sViewsWithIds.put(R.id.tv_title, 10);
        sViewsWithIds.put(R.id.iv_select, 11);
        sViewsWithIds.put(R.id.bt_buy, 12);
    }
    private final LinearLayout mboundView0;

    public ActivityJoinMembershipBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A count of 13 is the root plus the twelve ids above; a new id needs a larger count here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityJoinMembershipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class order: slot 12 (bt_buy) is the third argument, btBuy,
        // and slot 1 (titleLayout) is the eighth, titleLayout.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[2]
            , (View) bindings[3]
            , (Button) bindings[12]
            , (ImageView) bindings[11]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[9]
            , (TabLayout) bindings[6]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[10]
            , (ViewPager) bindings[7]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the mapping tag from the root once it has been found.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the initial pass, which only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Any id is reported as set; nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The reset is the whole pass, since no expressions are bound.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
