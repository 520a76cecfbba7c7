/*
 * Binds the coupon publish layout, which declares no variables, so its work is locating views and
 * driving the included title bar binding. Static tables map ten view ids to slots 3 to 12 of a
 * thirteen-entry array and record that the title bar include lives under the RelativeLayout in
 * slot 1, with its binding stored in slot 2. mapBindings fills the array once; the private
 * constructor casts each slot into the superclass fields and keeps slots 0 and 1 as private root
 * and container views. One dirty bit (0x1) marks a pending rebind, and invalidation, pending
 * checks, the lifecycle owner and binding runs all reach the nested title bar binding.
 */
package com.renvoria.friendly.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renvoria.friendly.R;
import com.renvoria.friendly.views.SelectImagesView;

@SuppressWarnings("unchecked")
public class ActivityCouponPublishBindingImpl extends ActivityCouponPublishBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 13 matches the slot count given to mapBindings; setIncludes(1, ...) puts the
        // include under the view in slot 1 and its binding in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, 
            new String[] {"layout_title_bar"},
            new int[] {2},
            new int[] {R.layout.layout_title_bar});
        // Values are slots in the bindings array; for example R.id.select_images_view maps to 12,
        // which the constructor casts to SelectImagesView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_company, 3);
        sViewsWithIds.put(R.id.et_title, 4);
        sViewsWithIds.put(R.id.et_content, 5);
        sViewsWithIds.put(R.id.et_article, 6);
        sViewsWithIds.put(R.id.et_num, 7);
        sViewsWithIds.put(R.id.tv_start, 8);
        sViewsWithIds.put(R.id.tv_end, 9);
        sViewsWithIds.put(R.id.iv_image, 10);
        sViewsWithIds.put(R.id.iv_delete, 11);
        sViewsWithIds.put(R.id.select_images_view, 12);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * The container that holds the title bar include; it is kept as a field because it has no id
     * in the table and only its slot identifies it.
     */
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    private final LayoutTitleBarBinding mboundView11;

    public ActivityCouponPublishBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the highest slot used (12) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityCouponPublishBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields; the arguments follow the superclass parameter order, so slot
        // 6 (et_article) comes first as etArticle.
        super(bindingComponent, root, 0
            , (EditText) bindings[6]
            , (EditText) bindings[3]
            , (EditText) bindings[5]
            , (EditText) bindings[7]
            , (EditText) bindings[4]
            , (ImageView) bindings[11]
            , (ImageView) bindings[10]
            , (SelectImagesView) bindings[12]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Both tags are cleared once mapBindings has used them to find these views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (LayoutTitleBarBinding) bindings[2];
        // Registers the title bar binding as a child so its rebind requests go through this
        // binding.
        setContainedBinding(this.mboundView11);
        // Stores this binding on the root view so a later bind on the same root returns this
        // instance.
        setRootTag(root);
        // Schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag in use; it requests a full rebind.
                mDirtyFlags = 0x1L;
        }
        // Invalidated along with the parent because executeBindings runs the child on every pass.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title bar makes this binding report pending work as well.
        if (mboundView11.hasPendingBindings()) {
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
        // Passed on so the included title bar observes the same lifecycle.
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is read from the flags since no values are bound; they are only cleared
            // under the lock.
            mDirtyFlags = 0;
        }
        // Runs the title bar include's pending bindings as part of this pass.
        executeBindingsOn(mboundView11);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
