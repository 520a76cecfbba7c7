/*
 * Implements the binding for list_contact_group and shows a group's name and card total in two
 * text views. The constructor collects the root and both text views by slot, then marks the layout
 * dirty. setGroup, whether called directly or through setVariable, records the group and sets
 * dirty bit 0x1, while invalidateAll sets bit 0x2. executeBindings takes and clears the bits under
 * the lock. When either bit is set, it reads both strings from the group and writes them into the
 * views.
 */
package com.renvoria.friendly.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.renvoria.friendly.BR;
import com.renvoria.friendly.models.GroupInfo;

public class ListContactGroupBindingImpl extends ListContactGroupBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is exposed by id. The views that executeBindings writes are reached through the
        // private fields below.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public ListContactGroupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are used: the root at 0, the name view at 1 and the card-total view at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListContactGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate bit, separate from the group bit 0x1. The 0x3 mask in
                // executeBindings treats either bit as a reason to rebind.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Any other id returns false, which tells the caller that this layout has no such
        // variable.
        if (BR.group == variableId) {
            setGroup((GroupInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGroup(@Nullable GroupInfo Group) {
        // The field is written before the dirty bit is set, so a rebind triggered by that bit
        // reads the new group.
        this.mGroup = Group;
        synchronized(this) {
            // ORs rather than assigns, so a pending invalidate bit 0x2 is kept.
            mDirtyFlags |= 0x1L;
        }
        // Notifies the property-change listeners registered on this binding for BR.group.
        notifyPropertyChanged(BR.group);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means that a setGroup arriving
            // while the views are being updated sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String groupCardTotal = null;
        String groupGroupName = null;
        GroupInfo group = mGroup;

        // Example: flags are 0x2 after construction and 0x3 after setGroup. 0x3 & 0x3 is nonzero,
        // so both strings are read.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null group leaves both strings null, so both text views are cleared.
                if (group != null) {
                    // read group.group_name
                    groupGroupName = group.getGroup_name();
                    // read group.card_total
                    groupCardTotal = group.getCard_total();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mboundView1, groupGroupName);
            // Both views are written whenever either bit is set, even if only one string changed.
            // TextViewBindingAdapter.setText skips the write when the text is unchanged.
            TextViewBindingAdapter.setText(this.mboundView2, groupCardTotal);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): group
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
