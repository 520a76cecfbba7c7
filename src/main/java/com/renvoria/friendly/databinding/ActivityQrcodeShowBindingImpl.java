/*
 * Concrete binding for activity_qrcode_show. mapBindings walks the tree into a seven-slot array:
 * slot 0 is the root RelativeLayout and slots 1 to 6 are the views listed in the id table. The
 * constructor casts these into the typed fields. There are no includes, variables or observed
 * fields, so the single dirty bit only marks a pending pass, and executeBindings has nothing to do
 * but clear it.
 */
package com.renvoria.friendly.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;
import com.renvoria.friendly.views.WaveView;

@SuppressWarnings("unchecked")
public class ActivityQrcodeShowBindingImpl extends ActivityQrcodeShowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because no included layouts are bound here.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.waveView, 1);
        sViewsWithIds.put(R.id.qrshow_iv_head, 2);
        sViewsWithIds.put(R.id.qrshow_tv_name, 3);
        sViewsWithIds.put(R.id.qrshow_tv_company, 4);
        sViewsWithIds.put(R.id.pop_loading, 5);
        sViewsWithIds.put(R.id.pop_qr_iv, 6);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityQrcodeShowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six ids mapped above to slots 1 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityQrcodeShowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parameters follow the base constructor, not slot order: popLoading is slot 5,
        // popQrIv 6, the head image 2, the company text 4, the name text 3 and waveView 1.
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (WaveView) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's binding tag so setRootTag can put this binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Narrows the all-ones initial flags to 0x1 and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // No child binding exists, so only this binding's own bit decides the answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Reports every variable id as handled and keeps nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields, so no observed change can arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; no view values are set.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
