/*
 * Pushes a company row's company, department and position strings into three edit texts, driven by
 * a bitmask of pending changes. setRow stores the model, sets the row bit, notifies observers of
 * property 7 and schedules a rebind. invalidateAll sets a separate full-rebind bit instead.
 * executeBindings takes and clears the mask under a lock, then reads the three getters once and
 * writes the texts when either bit was set. The constructor's invalidateAll guarantees a first
 * pass fills the fields from whatever row is set by then.
 */
package com.renvoria.friendly.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.renvoria.friendly.R;
import com.renvoria.friendly.models.CardProfile;

public class LayoutEditCardCompanyRowBindingImpl extends LayoutEditCardCompanyRowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the spinner and delete icon are looked up by id, at slots 4 and 5. The edit texts
        // in slots 1 to 3 carry binding expressions and are located by their binding tags.
        sViewsWithIds.put(R.id.nameSpinner, 4);
        sViewsWithIds.put(R.id.delImg, 5);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public LayoutEditCardCompanyRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has six slots: the root, three expression views and the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutEditCardCompanyRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (EditText) bindings[1]
            , (ImageView) bindings[5]
            , (Spinner) bindings[4]
            , (EditText) bindings[2]
            , (EditText) bindings[3]
            );
        // Removes the binding tags that were used to locate these views during mapping.
        this.companyEdit.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.partEdit.setTag(null);
        this.positionEdit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit is 0x2. Assigning it also replaces the all-ones initial
                // value.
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
        // 7 is the binding id of "row"
        if (7 == variableId) {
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
            // Marks only the row bit. Observers of property 7 are told before the rebind is
            // scheduled.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the mask in one locked step. A setRow arriving during the pass sets
        // a fresh bit and schedules another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String rowDepartment = null;
        String rowCompany = null;
        String rowPosition = null;
        // mRow is read once, so all three strings come from the same row object even if setRow
        // runs meanwhile.
        CardProfile.RowProfile row = mRow;

        // 0x3 covers the row bit and the full-rebind bit. After setRow alone the mask is 0x1, 0x1
        // & 0x3 is nonzero, and the getters are read.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null row the three strings stay null and are still passed to setText
                // below. The fields are written, not left unchanged.
                if (row != null) {
                    // read row.company
                    rowCompany = row.getCompany();
                    // read row.department
                    rowDepartment = row.getDepartment();
                    // read row.position
                    rowPosition = row.getPosition();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.companyEdit, rowCompany);
            // partEdit receives the department value.
            TextViewBindingAdapter.setText(this.partEdit, rowDepartment);
            TextViewBindingAdapter.setText(this.positionEdit, rowPosition);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): row
        flag 1 (0x2L): null
    flag mapping end*/
}
