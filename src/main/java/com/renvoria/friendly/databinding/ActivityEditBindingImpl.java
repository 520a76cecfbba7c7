/*
 * Binds the edit layout, which has no variables and no included layouts, so its only job is to
 * find the eleven views and track a single rebind flag. The static table gives each view id a slot
 * from 1 to 11 in a twelve-entry array, with the root RelativeLayout in slot 0; mapBindings fills
 * the array once and the private constructor casts each slot into its superclass field. Binding
 * passes only clear the dirty flag, as no values are bound and there is no child binding to run.
 */
package com.renvoria.friendly.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;
import com.renvoria.friendly.views.PictureTagLayout;
import com.renvoria.friendly.views.WheelView;

@SuppressWarnings("unchecked")
public class ActivityEditBindingImpl extends ActivityEditBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No include tags in this layout, so mapBindings gets a null includes table.
        sIncludes = null;
        // Values are slots in the bindings array; for example R.id.fullLayout maps to 11, cast to
        // FrameLayout for fullLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.picTagLayout, 1);
        sViewsWithIds.put(R.id.addImg, 2);
        sViewsWithIds.put(R.id.editImg, 3);
        sViewsWithIds.put(R.id.fontImg, 4);
        sViewsWithIds.put(R.id.wheelView, 5);
        sViewsWithIds.put(R.id.directionLayout, 6);
        sViewsWithIds.put(R.id.moveUpImg, 7);
        sViewsWithIds.put(R.id.moveLeftImg, 8);
        sViewsWithIds.put(R.id.moveRightImg, 9);
        sViewsWithIds.put(R.id.moveDownImg, 10);
        sViewsWithIds.put(R.id.fullLayout, 11);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the highest slot used (11) plus one; each id in the table must map below this
        // count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields; the casts follow the superclass parameter order, so slot 2
        // (addImg) comes first.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (RelativeLayout) bindings[6]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (FrameLayout) bindings[11]
            , (ImageView) bindings[10]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (ImageView) bindings[7]
            , (PictureTagLayout) bindings[1]
            , (WheelView) bindings[5]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root tag once mapBindings has used it to identify the root view.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later bind on the same root finds this
        // instance.
        setRootTag(root);
        // Schedules a first pass, which here only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; there is no child binding to invalidate.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Without an included binding, the flag alone decides whether work is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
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
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound from the flags, so they are only reset under the lock.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
