/*
 * Concrete binding for activity_request that finds its views once, links the included title bar as
 * a nested binding, and tracks one dirty bit. The constructor runs mapBindings over the view tree
 * into a three-slot array: root, title bar include, pull-refresh list. It passes the list to the
 * parent constructor and calls invalidateAll. invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each also act on the title bar binding, so both stay in step. No variables
 * or observed fields exist, so a binding pass only clears the flag and runs the title bar.
 */
package com.renvoria.friendly.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renvoria.friendly.R;
import com.renvoria.friendly.views.PullRefreshListView;

public class ActivityRequestBindingImpl extends ActivityRequestBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots match the count given to mapBindings. The include of layout_title_bar sits
        // inside slot 0, the root, and its binding fills slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title_bar"},
            new int[] {1},
            new int[] {R.layout.layout_title_bar});
        sViewsWithIds = new SparseIntArray();
        // The list is found by its id and stored in slot 2, which the private constructor casts to
        // PullRefreshListView.
        sViewsWithIds.put(R.id.prListView, 2);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LayoutTitleBarBinding titleBarBinding;

    public ActivityRequestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 3 must cover every slot index used above and in the private constructor, or
        // the casts from bindings would go out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityRequestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (PullRefreshListView) bindings[2]
            );
        this.titleBarBinding = (LayoutTitleBarBinding) bindings[1];
        // Links the title bar to this binding as its container, so it is run from this binding's
        // passes.
        setContainedBinding(this.titleBarBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag left on the root from view lookup before setRootTag stores this binding
        // on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit; any nonzero value means a pass is pending.
                mDirtyFlags = 0x1L;
        }
        // Propagated so that a full refresh also reaches the included title bar.
        titleBarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title bar counts as pending work here too.
        if (titleBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the title bar observes the same lifecycle as this binding.
        titleBarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared under the lock before the nested pass, so a change that arrives during it
            // sets the flag again and schedules another pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBarBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
