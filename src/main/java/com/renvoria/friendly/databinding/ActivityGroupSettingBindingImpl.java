/*
 * Binds the group setting layout: a root LinearLayout, an included title bar binding and a
 * RecyclerView found by id. The public constructor runs mapBindings over three slots built from
 * the static tables, and the private constructor passes slot 2 up to the base class and keeps
 * slots 0 and 1 itself. The dirty flag is the only state shared between invalidateAll,
 * hasPendingBindings and executeBindings, and each of those also forwards to the title bar.
 */
package com.renvoria.friendly.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.renvoria.friendly.R;

@SuppressWarnings("unchecked")
public class ActivityGroupSettingBindingImpl extends ActivityGroupSettingBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include table sits on slot 0 (the root); it places layout_title_bar in slot 1 using
        // R.layout.layout_title_bar.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title_bar"},
            new int[] {1},
            new int[] {R.layout.layout_title_bar});
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView is found by id and lands in slot 2, which the constructor casts to
        // RecyclerView.
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    private final LinearLayout mboundView01;
    private final LayoutTitleBarBinding mboundView0;

    public ActivityGroupSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityGroupSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            );
        this.mboundView01 = (LinearLayout) bindings[0];
        // Clears the mapping tag on the root after it has been located.
        this.mboundView01.setTag(null);
        this.mboundView0 = (LayoutTitleBarBinding) bindings[1];
        // Links the title bar binding to this one so this binding's rebind pass drives it.
        setContainedBinding(this.mboundView0);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The child is invalidated before scheduling so the next pass rebinds both.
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
        // Pending work in the included title bar counts even when this binding's own flag is zero.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Reports any id as set; no variable is held.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner to the title bar so both bindings follow one lifecycle.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every call, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The title bar's pending bindings run inside this pass, after the flag has been cleared.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
