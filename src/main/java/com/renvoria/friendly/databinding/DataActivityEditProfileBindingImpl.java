/*
 * Fills the edit-profile form from a UserProfile. Construction maps the layout into 17 slots,
 * hands them to the base-class fields, clears the mapping tags and requests a first pass.
 * setProfile and invalidateAll each raise a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, reads nine string properties
 * from the profile and writes them into nine text views. Every read and write of the flags is
 * synchronized, so a flag raised while a pass runs is not lost.
 */
package com.renvoria.friendly.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.renvoria.friendly.BR;
import com.renvoria.friendly.R;
import com.renvoria.friendly.models.UserProfile;

public class DataActivityEditProfileBindingImpl extends DataActivityEditProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no expression are numbered after the expression views. Slot 0 is
        // the root and slots 1 to 9 are tagged views, so these seven take 10 to 16, which gives
        // the array size 17 used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.manBtn, 10);
        sViewsWithIds.put(R.id.womanBtn, 11);
        sViewsWithIds.put(R.id.birthdayEdit, 12);
        sViewsWithIds.put(R.id.areaCode, 13);
        sViewsWithIds.put(R.id.telEdit, 14);
        sViewsWithIds.put(R.id.faxAreaCode, 15);
        sViewsWithIds.put(R.id.faxEdit, 16);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public DataActivityEditProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Returns an array indexed by slot; the private constructor depends on each index matching
        // the casts it applies.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private DataActivityEditProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical order, so slots are picked by
        // position. For example, areaCode takes slot 13 from its id entry and comUrlEdit takes
        // slot 7 from its tag. A wrong index would fail the cast or send text to the wrong view.
        super(bindingComponent, root, 0
            , (TextView) bindings[13]
            , (TextView) bindings[12]
            , (EditText) bindings[7]
            , (EditText) bindings[8]
            , (EditText) bindings[4]
            , (EditText) bindings[6]
            , (EditText) bindings[3]
            , (TextView) bindings[15]
            , (EditText) bindings[16]
            , (TextView) bindings[9]
            , (RadioButton) bindings[10]
            , (EditText) bindings[2]
            , (EditText) bindings[5]
            , (EditText) bindings[14]
            , (EditText) bindings[1]
            , (RadioButton) bindings[11]
            );
        // Tags are cleared only on the root and the nine tagged views; the seven id-only views are
        // not touched.
        this.comUrlEdit.setTag(null);
        this.compAddEdit.setTag(null);
        this.companyEdit.setTag(null);
        this.emailEdit.setTag(null);
        this.enNameEdit.setTag(null);
        this.habitEdit.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameEdit.setTag(null);
        this.positionEdit.setTag(null);
        this.unameEdit.setTag(null);
        setRootTag(root);
        // Called after all fields are assigned, because the pass it schedules writes into them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the whole-layout flag; setting it alone is enough because any bit
                // within 0x3 triggers the full pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An object of the wrong type for BR.profile fails the cast with ClassCastException; an
        // unknown id returns false, so the caller can tell the variable was not taken.
        if (BR.profile == variableId) {
            setProfile((UserProfile) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProfile(@Nullable UserProfile Profile) {
        // The field is written before the lock; raising the flag afterwards is what makes the next
        // pass read it.
        this.mProfile = Profile;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Callbacks registered on this binding hear about the new value first. The following
        // request schedules executeBindings rather than running it, so several calls before it
        // runs share one pass.
        notifyPropertyChanged(BR.profile);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are tracked, so changes inside a UserProfile after it was set do not reach the
        // views; calling setProfile again does.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed together under the lock, so a setProfile that arrives
        // mid-pass raises a fresh bit and gets its own pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String profileCompAddress = null;
        String profileCompany = null;
        String profileCompanyUri = null;
        String profileEmail = null;
        String profileEnglishName = null;
        String profileHabit = null;
        String profilePosition = null;
        String profileRealName = null;
        String profileUname = null;
        UserProfile profile = mProfile;

        // Example: after construction the flags are 0x2, after setProfile 0x1, after both 0x3;
        // each ANDed with 0x3 is nonzero, so every case rereads all nine properties.
        if ((dirtyFlags & 0x3L) != 0) {

                // If the profile is null these reads are skipped, each local stays null, and each
                // view below is given null.
                if (profile != null) {
                    // read profile.uname
                    profileUname = profile.getUname();
                    // read profile.real_name
                    profileRealName = profile.getReal_name();
                    // read profile.english_name
                    profileEnglishName = profile.getEnglish_name();
                    // read profile.company
                    profileCompany = profile.getCompany();
                    // read profile.position
                    profilePosition = profile.getPosition();
                    // read profile.email
                    profileEmail = profile.getEmail();
                    // read profile.company_uri
                    profileCompanyUri = profile.getCompany_uri();
                    // read profile.comp_address
                    profileCompAddress = profile.getComp_address();
                    // read profile.habit
                    profileHabit = profile.getHabit();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.unameEdit, profileUname);
            // The adapter skips the write when the new text equals what the view already holds, so
            // unchanged values do not replace the view's text.
            TextViewBindingAdapter.setText(this.nameEdit, profileRealName);
            TextViewBindingAdapter.setText(this.enNameEdit, profileEnglishName);
            TextViewBindingAdapter.setText(this.companyEdit, profileCompany);
            TextViewBindingAdapter.setText(this.positionEdit, profilePosition);
            TextViewBindingAdapter.setText(this.emailEdit, profileEmail);
            TextViewBindingAdapter.setText(this.comUrlEdit, profileCompanyUri);
            TextViewBindingAdapter.setText(this.compAddEdit, profileCompAddress);
            // Only these nine views are filled; telEdit, faxEdit, birthdayEdit, the area-code
            // views and the radio buttons are left as they are.
            TextViewBindingAdapter.setText(this.habitEdit, profileHabit);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): profile
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
