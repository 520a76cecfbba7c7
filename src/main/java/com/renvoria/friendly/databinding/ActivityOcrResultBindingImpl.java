/*
 * Concrete binding for activity_ocr_result that holds a nested LayoutTitleBarBinding for an
 * included title bar. mapBindings fills a four-slot array: slot 0 is the root, slot 1 the nested
 * binding, and slots 2 and 3 the two views named in the id table. Invalidation, pending checks,
 * the lifecycle owner and binding execution are each forwarded to the nested binding, so the title
 * bar refreshes with this screen.
 */
package com.renvoria.friendly.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;

public class ActivityOcrResultBindingImpl extends ActivityOcrResultBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots in total. setIncludes(0, ...) places the include directly under slot 0, the
        // root, and puts its binding in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0
            , new String[] {"layout_title_bar"}
            , new int[] {1}
            , new int[] {R.layout.layout_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ocr_pickView, 2);
        sViewsWithIds.put(R.id.ocr_rcView, 3);
    }
    @NonNull
    private final LayoutTitleBarBinding mboundView01;

    private long mDirtyFlags = -1L;
    public ActivityOcrResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityOcrResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.renvoria.friendly.views.PinchImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (RelativeLayout) bindings[0]
            );
        this.mboundView01 = (com.renvoria.friendly.databinding.LayoutTitleBarBinding) bindings[1];
        // Links the nested title bar binding to this one as its container.
        setContainedBinding(this.mboundView01);
        this.ocrRoot.setTag(null);
        setRootTag(root);
        // Runs last, once mboundView01 is assigned, because invalidateAll calls into it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The title bar is invalidated before the rebind is requested, so the scheduled pass finds
        // both bindings dirty.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work whenever the title bar has any, even if this binding's own flag is
        // already clear.
        if (mboundView01.hasPendingBindings()) {
            return true;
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
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the included title bar, so both follow one lifecycle.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // This layout has no expressions of its own, so after the flag is cleared the only work
        // left is the title bar's pending bindings.
        executeBindingsOn(mboundView01);
    }
}
