/*
 * Binds an inflated dialog_select_font tree in one walk. mapBindings fills fifteen slots, slot 0
 * for the root and slots 1 to 14 for the views in sViewsWithIds, and the private constructor casts
 * each slot into the parent's fields. The root LinearLayout is exposed as the parent field
 * indexLayout, so no private root field is kept. Nothing is bound, so a rebind pass only resets
 * mDirtyFlags.
 */
package com.renvoria.friendly.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;
import com.renvoria.friendly.views.WheelView;

public class DialogSelectFontBindingImpl extends DialogSelectFontBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Fourteen views with ids take slots 1 to 14; the root at slot 0 makes 15, the size passed
        // to mapBindings.
        sViewsWithIds.put(R.id.textEdit, 1);
        sViewsWithIds.put(R.id.fieldSpinner, 2);
        sViewsWithIds.put(R.id.boldImg, 3);
        sViewsWithIds.put(R.id.italicImg, 4);
        sViewsWithIds.put(R.id.underLineImg, 5);
        sViewsWithIds.put(R.id.delLineImg, 6);
        sViewsWithIds.put(R.id.leftImg, 7);
        sViewsWithIds.put(R.id.centerImg, 8);
        sViewsWithIds.put(R.id.rightImg, 9);
        sViewsWithIds.put(R.id.colorLayout, 10);
        sViewsWithIds.put(R.id.selectColorView, 11);
        sViewsWithIds.put(R.id.wheelView, 12);
        sViewsWithIds.put(R.id.fontListView, 13);
        sViewsWithIds.put(R.id.confirmBtn, 14);
    }
    // views

    public DialogSelectFontBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DialogSelectFontBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the parent's alphabetical parameters, for example 3 boldImg, 8 centerImg,
        // 10 colorLayout and 14 confirmBtn, with slot 0, the root, landing in indexLayout.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ImageView) bindings[8]
            , (LinearLayout) bindings[10]
            , (Button) bindings[14]
            , (ImageView) bindings[6]
            , (Spinner) bindings[2]
            , (ListView) bindings[13]
            , (LinearLayout) bindings[0]
            , (ImageView) bindings[4]
            , (ImageView) bindings[7]
            , (ImageView) bindings[9]
            , (View) bindings[11]
            , (EditText) bindings[1]
            , (ImageView) bindings[5]
            , (WheelView) bindings[12]
            );
        // indexLayout is the root, so this clears the tag mapBindings used to find it.
        this.indexLayout.setTag(null);
        setRootTag(root);
        // First invalidation: the flags become 0x1 and a pass is requested.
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
            if (mDirtyFlags != 0) {
                // Any nonzero flag counts as a pending rebind until executeBindings sets it to 0.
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
        // No field is observed, so a change is never reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
