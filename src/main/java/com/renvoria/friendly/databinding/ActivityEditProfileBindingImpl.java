/*
 * Binds the profile-editing screen and passes the profile value down to the nested data section
 * binding. setProfile raises flag 0x2 and schedules a rebind. The next executeBindings pass reads
 * and clears the flags under the lock and pushes the profile into dataLayout when either the
 * profile flag or the full-refresh flag 0x4 is set. It then runs the pending bindings of the title
 * bar and the data section. A change reported by the data section only raises flag 0x1, which
 * requests a pass without pushing the profile again.
 */
package com.renvoria.friendly.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renvoria.friendly.BR;
import com.renvoria.friendly.R;
import com.renvoria.friendly.models.UserProfile;

@SuppressWarnings("unchecked")
public class ActivityEditProfileBindingImpl extends ActivityEditProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root, 1 the inner LinearLayout, 2 the title bar binding included in
        // the root, 3 the data section binding included in slot 1, and 4 the head image.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title_bar"},
            new int[] {2},
            new int[] {R.layout.layout_title_bar});
        sIncludes.setIncludes(1, 
            new String[] {"data_activity_edit_profile"},
            new int[] {3},
            new int[] {R.layout.data_activity_edit_profile});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headImg, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LayoutTitleBarBinding mboundView01;

    public ActivityEditProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityEditProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field slot, which onFieldChange maps as local field 0 to the data section
        // binding.
        super(bindingComponent, root, 1
            , (DataActivityEditProfileBinding) bindings[3]
            , (ImageView) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView01 = (LayoutTitleBarBinding) bindings[2];
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4L is the full-refresh flag; it also passes the 0x6L test in executeBindings,
                // so the first pass pushes the profile.
                mDirtyFlags = 0x4L;
        }
        mboundView01.invalidateAll();
        // Both nested bindings are invalidated too, so a full refresh reaches all of the included
        // content.
        dataLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (dataLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the profile variable is accepted; any other id returns false.
        if (BR.profile == variableId) {
            setProfile((UserProfile) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProfile(@Nullable UserProfile Profile) {
        this.mProfile = Profile;
        synchronized(this) {
            // Marks the profile as changed under the same lock that executeBindings uses to read
            // and clear the flags.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.profile);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
        dataLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDataLayout((DataActivityEditProfileBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataLayout(DataActivityEditProfileBinding DataLayout, int fieldId) {
        // Only a change to the whole object sets the flag; a change to one named property returns
        // false and leaves the flags as they are.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a setter that runs during the
            // pass marks a fresh rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserProfile profile = mProfile;

        // Example: after setProfile the flags are 0x2, and 0x2 & 0x6 is 0x2, so the profile is
        // passed on; after only a data section change they are 0x1, and 0x1 & 0x6 is 0, so it is
        // not.
        if ((dirtyFlags & 0x6L) != 0) {
            this.dataLayout.setProfile(profile);
        }
        executeBindingsOn(mboundView01);
        executeBindingsOn(dataLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dataLayout
        flag 1 (0x2L): profile
        flag 2 (0x4L): null
    flag mapping end*/
}
