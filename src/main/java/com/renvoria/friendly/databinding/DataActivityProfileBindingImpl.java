/*
 * Shows eleven UserProfile properties as text. Construction maps 14 slots: the root at 0, eleven
 * tagged text views at 1 to 11, and sexView and tvAge at 12 and 13 by id. setProfile and
 * invalidateAll raise bits in mDirtyFlags and request a rebind. executeBindings takes and clears
 * the bits under the lock, reads the profile once and writes each property into its own private
 * text view. sexView and tvAge pass through to the base class and never receive data here.
 */
package com.renvoria.friendly.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.renvoria.friendly.BR;
import com.renvoria.friendly.R;
import com.renvoria.friendly.models.UserProfile;

public class DataActivityProfileBindingImpl extends DataActivityProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The eleven tagged text views fill slots 1 to 11, so these id-only views continue at 12
        // and 13; with the root at 0 that makes the 14 slots mapped below.
        sViewsWithIds.put(R.id.sexView, 12);
        sViewsWithIds.put(R.id.tvAge, 13);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Each private view from mboundView1 to mboundView11 is matched to the slot of the same number
     * in the constructor and gets one profile property in executeBindings.
     */
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final TextView mboundView11;

    public DataActivityProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array is indexed by slot number; every cast in the private constructor assumes that
        // numbering.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private DataActivityProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only slots 12 and 13 go to the base class; the remaining views are kept in the private
        // fields of this class.
        super(bindingComponent, root, 0
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            );
        // Fields are filled in name order rather than slot order; each line reads its own index,
        // so the order has no effect.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // Called last, after every view field is assigned, because the pass it schedules writes
        // into those fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 stands for the whole layout; setting just this bit over the all-ones
                // starting value still triggers a full pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, and again after each setProfile until
            // its pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.profile returns false; an object of the wrong type for profile
        // throws ClassCastException at the cast.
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
        // The field is assigned before the lock and flag, so the pass that sees bit 0 also sees
        // the new value.
        this.mProfile = Profile;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding are told profile changed, and the rebind request then queues a
        // pass rather than running one, so repeated calls share a pass.
        notifyPropertyChanged(BR.profile);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so edits to fields of a UserProfile after it was set are not shown
        // until setProfile is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed as one step under the lock; a setProfile that lands during
        // the pass sets a new bit and schedules another pass.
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
        String profileFax = null;
        String profileHabit = null;
        String profileMobile = null;
        String profilePosition = null;
        String profileRealName = null;
        String profileTelPhone = null;
        UserProfile profile = mProfile;

        // Worked case: the constructor leaves 0x2 and setProfile adds 0x1, giving 0x3; any of
        // these ANDed with 0x3 is nonzero, so the pass always reads and writes all eleven
        // properties together.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null profile skips every read, so all eleven views are given null.
                if (profile != null) {
                    // read profile.real_name
                    profileRealName = profile.getReal_name();
                    // read profile.english_name
                    profileEnglishName = profile.getEnglish_name();
                    // read profile.mobile
                    profileMobile = profile.getMobile();
                    // read profile.company
                    profileCompany = profile.getCompany();
                    // read profile.position
                    profilePosition = profile.getPosition();
                    // read profile.tel_phone
                    profileTelPhone = profile.getTel_phone();
                    // read profile.fax
                    profileFax = profile.getFax();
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

            TextViewBindingAdapter.setText(this.mboundView1, profileRealName);
            // Slot mapping: 1 real_name, 2 english_name, 3 mobile, 4 company, 5 position, 6
            // tel_phone, 7 fax, 8 email, 9 company_uri, 10 comp_address and 11 habit.
            TextViewBindingAdapter.setText(this.mboundView2, profileEnglishName);
            // The adapter leaves a view alone when the text passed in equals what it already
            // shows.
            TextViewBindingAdapter.setText(this.mboundView3, profileMobile);
            TextViewBindingAdapter.setText(this.mboundView4, profileCompany);
            TextViewBindingAdapter.setText(this.mboundView5, profilePosition);
            TextViewBindingAdapter.setText(this.mboundView6, profileTelPhone);
            TextViewBindingAdapter.setText(this.mboundView7, profileFax);
            TextViewBindingAdapter.setText(this.mboundView8, profileEmail);
            TextViewBindingAdapter.setText(this.mboundView9, profileCompanyUri);
            TextViewBindingAdapter.setText(this.mboundView10, profileCompAddress);
            // Last write of the pass; sexView and tvAge are not written by it.
            TextViewBindingAdapter.setText(this.mboundView11, profileHabit);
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
