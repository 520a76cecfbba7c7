/*
 * Concrete binding for activity_product_release. mapBindings fills a 27-slot array: slot 0 is the
 * root LinearLayout, slot 1 a RelativeLayout that hosts the included title bar, slot 2 the
 * LayoutTitleBarBinding for that include, and slots 3 to 26 the views in the id table. The private
 * constructor casts each slot into the parent's constructor arguments. Invalidation, pending
 * checks, the lifecycle owner and execution are each passed on to the title bar binding, keeping
 * it in step with this one.
 */
package com.renvoria.friendly.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;

public class ActivityProductReleaseBindingImpl extends ActivityProductReleaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 27 is three unnamed slots (root, host, include) plus 24 id slots. setIncludes(1, ...)
        // places the include under slot 1 rather than the root, and stores its binding in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(1
            , new String[] {"layout_title_bar"}
            , new int[] {2}
            , new int[] {R.layout.layout_title_bar});
        // Each number here is the index the private constructor reads. Moving a view to another
        // slot means changing both places, or the cast in the constructor fails or picks up the
        // wrong view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sv_info, 3);
        sViewsWithIds.put(R.id.et_name, 4);
        sViewsWithIds.put(R.id.et_introduce, 5);
        sViewsWithIds.put(R.id.et_no, 6);
        sViewsWithIds.put(R.id.tv_classify1, 7);
        sViewsWithIds.put(R.id.tv_classify2, 8);
        sViewsWithIds.put(R.id.tv_classify3, 9);
        sViewsWithIds.put(R.id.tv_classify4, 10);
        sViewsWithIds.put(R.id.et_our_price, 11);
        sViewsWithIds.put(R.id.et_original_price, 12);
        sViewsWithIds.put(R.id.select_image, 13);
        sViewsWithIds.put(R.id.select_images, 14);
        sViewsWithIds.put(R.id.rg_postage, 15);
        sViewsWithIds.put(R.id.rb_yes, 16);
        sViewsWithIds.put(R.id.rb_no, 17);
        sViewsWithIds.put(R.id.et_stock, 18);
        sViewsWithIds.put(R.id.et_keyword, 19);
        sViewsWithIds.put(R.id.ll_rich_bar, 20);
        sViewsWithIds.put(R.id.tv_text, 21);
        sViewsWithIds.put(R.id.tv_header, 22);
        sViewsWithIds.put(R.id.tv_image, 23);
        sViewsWithIds.put(R.id.tv_delete, 24);
        sViewsWithIds.put(R.id.sv_rich, 25);
        sViewsWithIds.put(R.id.ll_rich, 26);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final LayoutTitleBarBinding mboundView11;

    private long mDirtyFlags = -1L;
    public ActivityProductReleaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityProductReleaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order. For example,
        // R.id.et_name maps to slot 4, yet bindings[4] is the third argument, because etIntroduce
        // (slot 5) and etKeyword (slot 19) come first by name.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[19]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[18]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.RadioGroup) bindings[15]
            , (com.renvoria.friendly.views.SelectImagesView) bindings[13]
            , (com.renvoria.friendly.views.SelectImagesView) bindings[14]
            , (android.widget.ScrollView) bindings[3]
            , (com.renvoria.friendly.views.RichTextScrollView) bindings[25]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[21]
            );
        // Slots 0 and 1 have no entry in the id table; once each is captured, its tag is cleared.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.renvoria.friendly.databinding.LayoutTitleBarBinding) bindings[2];
        // Links the title bar binding to this one as its container.
        setContainedBinding(this.mboundView11);
        setRootTag(root);
        // Called last, after mboundView11 is assigned, because invalidateAll calls into it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The title bar is invalidated before the rebind is requested, so the scheduled pass finds
        // both bindings dirty.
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
        // Reports pending work if the included title bar has any, even when this binding's own
        // flag is already zero.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id without storing anything; this layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included title bar gets the same owner, so it follows the same lifecycle as this
        // screen.
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // No expressions of its own exist, so once the flag is cleared the only remaining work is
        // the title bar's pending bindings.
        executeBindingsOn(mboundView11);
    }
}
