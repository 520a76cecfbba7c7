/*
 * Binds activity_group_create by placing its views in a seventeen-slot array and casting the slots
 * into the base fields in parameter order. Static tables tell mapBindings where the title-bar
 * include sits and which slot each id-bearing view takes. Binding state is a single dirty flag
 * plus the included LayoutTitleBarBinding. invalidateAll sets the flag and schedules a rebind,
 * executeBindings clears it and runs the include, and hasPendingBindings and setLifecycleOwner
 * consult or forward to that include.
 */
package com.renvoria.friendly.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.renvoria.friendly.R;

@SuppressWarnings("unchecked")
public class ActivityGroupCreateBindingImpl extends ActivityGroupCreateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 17 slots: 0 is the root LinearLayout, 1 the include, and 2 to 16 the fifteen views with
        // ids; setIncludes places layout_title_bar inside slot 0 and stores it in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title_bar"},
            new int[] {1},
            new int[] {R.layout.layout_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_logo, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.iv_add, 4);
        sViewsWithIds.put(R.id.ll_name, 5);
        // Worked example: tv_name takes slot 6, so bindings[6] is cast to TextView and passed as
        // tvName, the twelfth view argument, while ll_name's slot 5 feeds llName.
        sViewsWithIds.put(R.id.tv_name, 6);
        sViewsWithIds.put(R.id.ll_introduce, 7);
        sViewsWithIds.put(R.id.tv_introduce, 8);
        sViewsWithIds.put(R.id.ll_num, 9);
        sViewsWithIds.put(R.id.tv_num, 10);
        sViewsWithIds.put(R.id.ll_status, 11);
        sViewsWithIds.put(R.id.tv_status, 12);
        sViewsWithIds.put(R.id.ll_text, 13);
        sViewsWithIds.put(R.id.tv_text, 14);
        sViewsWithIds.put(R.id.bt_confirm, 15);
        sViewsWithIds.put(R.id.bt_del, 16);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LayoutTitleBarBinding mboundView01;

    public ActivityGroupCreateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings traverses the inflated tree once and returns an array of 17 entries; the
        // count must cover slot 16, the highest index below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityGroupCreateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order, so bindings[15]
        // and bindings[16] come first as the two buttons.
        super(bindingComponent, root, 0
            , (Button) bindings[15]
            , (Button) bindings[16]
            , (ImageView) bindings[4]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[13]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[10]
            , (TextView) bindings[12]
            , (TextView) bindings[14]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root LinearLayout's plain tag; setRootTag then attaches this binding to root.
        this.mboundView0.setTag(null);
        this.mboundView01 = (LayoutTitleBarBinding) bindings[1];
        // Registers the include as a child, so a rebind it requests is carried out in this
        // binding's pass.
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        // Turns the all-ones initial flag into 0x1 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; it is set under the same lock executeBindings takes to
                // clear it.
                mDirtyFlags = 0x1L;
        }
        mboundView01.invalidateAll();
        // Schedules executeBindings instead of running it on the calling thread.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The include's pending work also counts, so this returns true even when this binding's
        // own flag is 0.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Keeps nothing and answers true for any variableId.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the title bar uses the same lifecycle as this binding.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are tracked, since the base constructor got a count of 0, so no change is ever
        // reported here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag before binding means an invalidation that arrives mid-bind sets it
            // again.
            mDirtyFlags = 0;
        }
        // The only binding work is to run the include's pending bindings.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
