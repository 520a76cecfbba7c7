/*
 * Concrete binding for the included main content layout. The constructor finds twenty-four views
 * by id and places them in slots 1 to 24 of a 25-slot array, keeps the RelativeLayout root
 * privately at slot 0, and binds no data. Its mask holds one bit, 0x1, which invalidateAll sets.
 * executeBindings only clears that bit, so a rebind pass writes nothing to the views and just
 * turns hasPendingBindings back to false. It has no included layouts and observes no fields.
 */
package com.renvoria.friendly.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;
import com.renvoria.friendly.views.main_menu.MenuChart;

@SuppressWarnings("unchecked")
public class ActivityMainIncludeBindingImpl extends ActivityMainIncludeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id gets a fixed slot that the constructor's casts read back; changing a number here
        // without the matching cast hands the wrong view to a field or throws ClassCastException.
        sViewsWithIds.put(R.id.main_rootView, 1);
        sViewsWithIds.put(R.id.messageLayout, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.llFragmentMenu, 4);
        sViewsWithIds.put(R.id.iv_card, 5);
        sViewsWithIds.put(R.id.iv_msg, 6);
        sViewsWithIds.put(R.id.iv_group, 7);
        sViewsWithIds.put(R.id.iv_card_group, 8);
        sViewsWithIds.put(R.id.iv_batch_send, 9);
        sViewsWithIds.put(R.id.iv_notify, 10);
        sViewsWithIds.put(R.id.iv_notify_unread, 11);
        sViewsWithIds.put(R.id.settingLayout, 12);
        sViewsWithIds.put(R.id.iv_search, 13);
        sViewsWithIds.put(R.id.iv_setting, 14);
        sViewsWithIds.put(R.id.llPrivateGroup, 15);
        sViewsWithIds.put(R.id.iv_exchange_card, 16);
        sViewsWithIds.put(R.id.tv_private_group, 17);
        sViewsWithIds.put(R.id.id_content, 18);
        sViewsWithIds.put(R.id.tabMsgLayout, 19);
        sViewsWithIds.put(R.id.tabMsgImg, 20);
        sViewsWithIds.put(R.id.tabChangeLayout, 21);
        sViewsWithIds.put(R.id.tabMyLayout, 22);
        sViewsWithIds.put(R.id.tabMyImg, 23);
        sViewsWithIds.put(R.id.menuChart, 24);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityMainIncludeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the root at slot 0 plus the twenty-four id-mapped views at slots 1 to 24.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityMainIncludeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's field order, not slot order: the first,
        // idContent, is read from slot 18, and mainRootView from slot 1.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[18]
            , (ImageView) bindings[9]
            , (ImageView) bindings[5]
            , (ImageView) bindings[8]
            , (ImageView) bindings[16]
            , (ImageView) bindings[7]
            , (ImageView) bindings[6]
            , (ImageView) bindings[10]
            , (ImageView) bindings[11]
            , (ImageView) bindings[13]
            , (ImageView) bindings[14]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[1]
            , (MenuChart) bindings[24]
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[12]
            , (LinearLayout) bindings[21]
            , (ImageView) bindings[20]
            , (LinearLayout) bindings[19]
            , (ImageView) bindings[23]
            , (LinearLayout) bindings[22]
            , (TextView) bindings[3]
            , (TextView) bindings[17]
            );
        // Slot 0 is the root RelativeLayout, a different view from mainRootView in slot 1.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one empty pass pending until the first rebind runs.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing, since no variables exist here.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever marks work.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the mask; there is nothing to write into the views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
