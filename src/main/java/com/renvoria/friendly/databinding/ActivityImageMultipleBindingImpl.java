/*
 * Binds the activity_image_multiple layout by mapping its root and five id-tagged views into six
 * slots and passing them to the base class. The id table sets the slot numbers, and the
 * constructor reorders the slots to match the base class parameter order. There are no variables
 * or includes, so the dirty flag is the only rebind state.
 */
package com.renvoria.friendly.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;
import com.renvoria.friendly.views.HackyViewPager;

@SuppressWarnings("unchecked")
public class ActivityImageMultipleBindingImpl extends ActivityImageMultipleBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers decide where mapBindings stores each view: for example, fl_bar goes to slot
        // 1 and view_pager to slot 5. Slot 0 is left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_bar, 1);
        sViewsWithIds.put(R.id.backLayout, 2);
        sViewsWithIds.put(R.id.backView, 3);
        sViewsWithIds.put(R.id.iv_delete, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
    }
    private final LinearLayout mboundView0;

    public ActivityImageMultipleBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A count of 6 is the root plus the five ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityImageMultipleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class order, not slot order: slot 1 (fl_bar) is the third
        // argument, flBar, and slot 2 (backLayout) is the first.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[2]
            , (View) bindings[3]
            , (FrameLayout) bindings[1]
            , (ImageView) bindings[4]
            , (HackyViewPager) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that marked the root for mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which only clears the dirty flag.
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
            // Any id is accepted and reported as set.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are bound here, so the pass is just this reset.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
