/*
 * Concrete main binding that has no variables of its own and drives the included content binding
 * as one unit with it. The includes table makes mapBindings place an activity_main_include binding
 * in slot 1, under the root in slot 0. The constructor reserves one tracked field, so
 * onFieldChange can treat local field 0 as the child and set bit 0x1 for it. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to mainLayout after
 * handling this binding's own state.
 */
package com.renvoria.friendly.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;

import com.renvoria.friendly.BR;
import com.renvoria.friendly.R;

@SuppressWarnings("unchecked")
public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // Entry 0 says the view in slot 0 contains an include named activity_main_include, bound
        // into slot 1 with R.layout.activity_main_include.
        sIncludes.setIncludes(0, 
            new String[] {"activity_main_include"},
            new int[] {1},
            new int[] {R.layout.activity_main_include});
        sViewsWithIds = null;
    }

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0, the one onFieldChange switches on.
        super(bindingComponent, root, 1
            , (DrawerLayout) bindings[0]
            , (ActivityMainIncludeBinding) bindings[1]
            );
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so its own views refresh, not only this binding's mask.
        mainLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in the child counts as pending here.
        if (mainLayout.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so both bindings follow one lifecycle.
        mainLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMainLayout((ActivityMainIncludeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMainLayout(ActivityMainIncludeBinding MainLayout, int fieldId) {
        // Only BR._all, meaning every property changed, sets 0x1 and returns true; any other id
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // This binding's own mask is cleared first, then the child's pending bindings run.
        executeBindingsOn(mainLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mainLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
