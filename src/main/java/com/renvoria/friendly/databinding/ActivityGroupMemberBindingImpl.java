/*
 * Binds the group member screen's layout to its views: a root LinearLayout, an included title bar
 * binding and a PullToRefreshView found by id. The public constructor has
 * ViewDataBinding.mapBindings fill a three-slot array from the static include and id tables, and
 * the private constructor copies those slots into fields. There are no variables or observed
 * fields, so a rebind only clears one dirty bit and hands the work to the title bar binding.
 */
package com.renvoria.friendly.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renvoria.friendly.R;
import com.renvoria.friendly.views.pullrefresh.PullToRefreshView;

@SuppressWarnings("unchecked")
public class ActivityGroupMemberBindingImpl extends ActivityGroupMemberBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The array size 3 covers slot 0 (the root), slot 1 (the included title bar) and slot 2
        // (the list view), matching the count later passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title_bar"},
            new int[] {1},
            new int[] {R.layout.layout_title_bar});
        sViewsWithIds = new SparseIntArray();
        // The list view is found by its id, not by a binding tag; it lands in slot 2, which is why
        // bindings[2] is cast to PullToRefreshView.
        sViewsWithIds.put(R.id.prListView, 2);
    }
    private final LinearLayout mboundView01;
    private final LayoutTitleBarBinding mboundView0;

    public ActivityGroupMemberBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityGroupMemberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (PullToRefreshView) bindings[2]
            );
        this.mboundView01 = (LinearLayout) bindings[0];
        // Drops the tag that mapBindings used to find the root.
        this.mboundView01.setTag(null);
        this.mboundView0 = (LayoutTitleBarBinding) bindings[1];
        // Registers the title bar as a child binding so that this binding's pass can drive it.
        setContainedBinding(this.mboundView0);
        setRootTag(root);
        // Schedules the first bind pass; without it the title bar would wait for some other
        // invalidation.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because nothing here is bound separately; the field starts as
                // all ones until this first call.
                mDirtyFlags = 0x1L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports pending work while the included title bar is dirty.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Accepts any id and reports it as set without storing anything.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The bit is cleared under the lock before binding, so an invalidateAll that arrives
            // during the pass sets it again and is not lost.
            mDirtyFlags = 0;
        }
        // Runs the title bar's pending bindings as part of this pass.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
