/*
 * Writes the key of a CardProfile.RowProfile into keyView, inside a row whose root is a
 * LinearLayout and which also holds valueView and an icImg image. The constructor maps four slots,
 * then invalidateAll sets 0x2 and queues a rebind. setRow stores the row, ORs in 0x1 and queues a
 * rebind. executeBindings snapshots and zeroes the mask under the lock and sets the text when 0x1
 * or 0x2 is present. valueView and the image are not written here.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.renvoria.friendly.BR;
import com.renvoria.friendly.R;
import com.renvoria.friendly.models.CardProfile;

public class LayoutShowCardRowBindingImpl extends LayoutShowCardRowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.valueView, 2);
        // Only valueView (2) and icImg (3) are found by id. keyView at 1 and the root at 0 are
        // found by position, which is why only those two have their tags cleared below.
        sViewsWithIds.put(R.id.icImg, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public LayoutShowCardRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root, keyView, valueView and icImg.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutShowCardRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.keyView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 means the first pass runs without a row and sets keyView to null.
                // Bit 0x1 is set only by setRow.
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
        // Only BR.row is handled. Other ids return false, and a value that is not a RowProfile
        // fails the cast.
        if (BR.row == variableId) {
            setRow((CardProfile.RowProfile) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRow(@Nullable CardProfile.RowProfile Row) {
        this.mRow = Row;
        synchronized(this) {
            // The OR keeps any flag that is still pending, such as 0x2 from invalidateAll before
            // the first pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.row);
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
            // Taking and clearing the mask together means that a setRow during this pass leaves a
            // new bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String rowKey = null;
        CardProfile.RowProfile row = mRow;

        // Example: mask 0x3 (invalidateAll then setRow before the pass) gives 0x3 & 0x3 = 3, so
        // the key is read once.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null row, rowKey stays null and keyView is cleared.
                if (row != null) {
                    // read row.key
                    rowKey = row.getKey();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.keyView, rowKey);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): row
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
