/*
 * Links the settings screen's fourteen-slot view tree to typed references. Slot 0 is the root,
 * slot 1 is an included title bar binding, and slots 2 to 13 are views handed to the parent
 * constructor. One dirty flag under the object's lock tracks pending work. invalidateAll sets it,
 * executeBindings clears it, and both also act on the title bar binding, which hasPendingBindings
 * and setLifecycleOwner consult or update too.
 */
package com.renvoria.friendly.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renvoria.friendly.R;

@SuppressWarnings("unchecked")
public class ActivitySettingBindingImpl extends ActivitySettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fourteen slots: the root, the title bar and twelve views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The view in slot 0 includes layout_title_bar, and its binding goes into slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_title_bar"},
            new int[] {1},
            new int[] {R.layout.layout_title_bar});
        // Each resource id maps to one slot: R.id.notify_run_background_switch goes to 4, which
        // the constructor casts to Switch and passes as the notifyRunBackgroundSwitch argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profileLayout, 2);
        sViewsWithIds.put(R.id.cacheLayout, 3);
        sViewsWithIds.put(R.id.notify_run_background_switch, 4);
        sViewsWithIds.put(R.id.new_msg_sound_switch, 5);
        sViewsWithIds.put(R.id.new_msg_vibrator_switch, 6);
        sViewsWithIds.put(R.id.novice_guide_switch, 7);
        sViewsWithIds.put(R.id.set_language, 8);
        sViewsWithIds.put(R.id.set_feedback, 9);
        sViewsWithIds.put(R.id.set_user_agree, 10);
        sViewsWithIds.put(R.id.set_private_policy, 11);
        sViewsWithIds.put(R.id.set_about, 12);
        sViewsWithIds.put(R.id.logoutBtn, 13);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LayoutTitleBarBinding mboundView01;

    public ActivitySettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 must match the size given to sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments run in the parent's alphabetical parameter order, so the slots jump
        // around: cacheLayout is 3, logoutBtn is 13, then the switches are 5, 6, 4 and 7.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[3]
            , (Button) bindings[13]
            , (Switch) bindings[5]
            , (Switch) bindings[6]
            , (Switch) bindings[4]
            , (Switch) bindings[7]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[12]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        this.mboundView01 = (LayoutTitleBarBinding) bindings[1];
        // Makes the title bar binding a child of this one.
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        // The initializer leaves all ones; this narrows the flag to 0x1 and requests the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The title bar is marked dirty along with this binding.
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
        // Work pending in the title bar also counts as pending here.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The value is discarded and true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the included binding.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change is handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the child pass, so an invalidation made during it is kept.
            mDirtyFlags = 0;
        }
        // The title bar's pending bindings run as part of this pass.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
