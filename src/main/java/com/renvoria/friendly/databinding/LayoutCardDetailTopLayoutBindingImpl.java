/*
 * Concrete binding for the card detail top layout. Its root is a LinearLayout, and eleven id'd
 * views are handed to the parent. The constructor maps twelve slots and passes them in the
 * parent's parameter order, then calls invalidateAll to set 0x1 and queue a rebind. No variables
 * exist. executeBindings only clears the mask, so no view content is set by this class.
 */
package com.renvoria.friendly.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;

import com.robinhood.ticker.TickerView;
import com.sackcentury.shinebuttonlib.ShineButton;

public class LayoutCardDetailTopLayoutBindingImpl extends LayoutCardDetailTopLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topLayout, 1);
        // Slot numbers follow the order the ids are registered: topLayout at 1 through
        // detailTickerView at 11, with the root at 0.
        sViewsWithIds.put(R.id.cardImg, 2);
        sViewsWithIds.put(R.id.headLayout, 3);
        sViewsWithIds.put(R.id.headImg, 4);
        sViewsWithIds.put(R.id.nameView, 5);
        sViewsWithIds.put(R.id.ennameView, 6);
        sViewsWithIds.put(R.id.tvBuy, 7);
        sViewsWithIds.put(R.id.llLike, 8);
        sViewsWithIds.put(R.id.detailSbLike, 9);
        sViewsWithIds.put(R.id.detailIvLike, 10);
        sViewsWithIds.put(R.id.detailTickerView, 11);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public LayoutCardDetailTopLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root plus the eleven views looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LayoutCardDetailTopLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's alphabetical parameters, not slot order. For example,
        // bindings[2] (cardImg) comes first and bindings[10] (detailIvLike) second. The casts only
        // check types, so swapping two ImageView slots would compile and wire the wrong views.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[10]
            , (ShineButton) bindings[9]
            , (TickerView) bindings[11]
            , (TextView) bindings[6]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[5]
            , (FrameLayout) bindings[1]
            , (TextView) bindings[7]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root is the only view whose tag is cleared, because it is the only one found without
        // an id.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag this class uses. Setting it makes hasPendingBindings true
                // until executeBindings runs.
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
            // Reports success for any id without storing the value.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No views are written; the pass only resets the dirty mask.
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
