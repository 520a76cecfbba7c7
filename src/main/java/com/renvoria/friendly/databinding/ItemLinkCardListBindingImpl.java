/*
 * Binds the link-card list row to its views: a static table gives each view id a numbered slot,
 * the public constructor walks the inflated tree into a slot array, and the private constructor
 * hands the cast views to the parent class. One dirty bit then tracks whether a rebind is pending.
 * No variables or observed fields are wired here, so a rebind only clears that bit.
 */
package com.renvoria.friendly.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class ItemLinkCardListBindingImpl extends ItemLinkCardListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root view, so ids start at 1. The array size of 6 passed to
        // mapBindings is these five entries plus the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_ocr_cardview, 1);
        sViewsWithIds.put(R.id.cardImg, 2);
        sViewsWithIds.put(R.id.nameView, 3);
        sViewsWithIds.put(R.id.contentView, 4);
        sViewsWithIds.put(R.id.del, 5);
    }
    // views

    public ItemLinkCardListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemLinkCardListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent constructor's parameter order, not slot order: slot 2 (cardImg)
        // goes first and the root in slot 0 goes last as the SwipeMenuLayout. If the layout
        // changes a view's type, the matching cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[3]
            , (SwipeMenuLayout) bindings[0]
            );
        // Clears the root's plain tag, which marked it during mapping. setRootTag then records
        // this binding on the root so it can be looked up later.
        this.swipe.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the all-ones starting value to the single defined flag. requestRebind
                // schedules executeBindings instead of running it here.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent was given zero local fields, so no observed change can reach this method and
        // none triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
