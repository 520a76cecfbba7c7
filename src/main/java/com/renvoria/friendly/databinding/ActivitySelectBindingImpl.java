/*
 * Concrete binding for activity_select that holds three included layout_main_select blocks and
 * gives each a fixed label and icon from resources. The constructor maps a five-slot array: root,
 * content layout, then the three includes. It passes slot 3 up as exchangeLayout, keeps slots 2
 * and 4 as receiveLayout and sendLayout, and calls invalidateAll. Two dirty bits exist. 0x2 means
 * the labels and icons must be written again. 0x1 records a change reported from the exchange
 * block through onFieldChange. Lifecycle, invalidate, pending and execute calls are each forwarded
 * to all three nested bindings.
 */
package com.renvoria.friendly.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renvoria.friendly.R;

public class ActivitySelectBindingImpl extends ActivitySelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root, 1 the content layout, and 2 to 4 the three includes declared
        // inside slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"layout_main_select", "layout_main_select", "layout_main_select"},
            new int[] {2, 3, 4},
            new int[] {R.layout.layout_main_select,
                R.layout.layout_main_select,
                R.layout.layout_main_select});
        // No view is resolved by id alone here; every slot comes from the root, the content layout
        // or an include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final LayoutMainSelectBinding receiveLayout;
    @NonNull
    private final LayoutMainSelectBinding sendLayout;

    public ActivitySelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observed field id 0, which onFieldChange maps to the
        // exchange block.
        super(bindingComponent, root, 1
            , (LayoutMainSelectBinding) bindings[3]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        // The content layout's lookup tag is cleared like the root's, since it is only used during
        // mapping.
        this.contentLayout.setTag(null);
        this.receiveLayout = (LayoutMainSelectBinding) bindings[2];
        // Each include is linked as contained so it is run from this binding's passes;
        // exchangeLayout is linked by the parent constructor.
        setContainedBinding(this.receiveLayout);
        this.sendLayout = (LayoutMainSelectBinding) bindings[4];
        setContainedBinding(this.sendLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, the bit executeBindings tests before writing the labels and
                // icons.
                mDirtyFlags = 0x2L;
        }
        // Each include is invalidated too, so a full refresh reaches all three blocks.
        receiveLayout.invalidateAll();
        exchangeLayout.invalidateAll();
        sendLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked in receive, exchange, send order; the first block with pending work ends the
        // check.
        if (receiveLayout.hasPendingBindings()) {
            return true;
        }
        if (exchangeLayout.hasPendingBindings()) {
            return true;
        }
        if (sendLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each nested block gets the same lifecycle owner as this binding.
        receiveLayout.setLifecycleOwner(lifecycleOwner);
        exchangeLayout.setLifecycleOwner(lifecycleOwner);
        sendLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field id 0 is handled. Any other id returns false, meaning nothing here was marked
        // dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeExchangeLayout((LayoutMainSelectBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeExchangeLayout(LayoutMainSelectBinding ExchangeLayout, int fieldId) {
        // field id 0 means any property of the included binding changed
        if (fieldId == 0) {
            // Sets bit 0x1 and returns true to report the change. executeBindings does not test
            // this bit, so such a change skips the label block, while the nested bindings still
            // run.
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
            // Copies and clears the flags under the lock and then works from the copy, so a change
            // arriving mid-pass sets mDirtyFlags again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: right after construction dirtyFlags is 0x2, and 0x2 & 0x2 is nonzero, so all
        // six setters run. After only an exchange change dirtyFlags is 0x1, and 0x1 & 0x2 is 0, so
        // the block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            exchangeLayout.setName(getRoot().getResources().getString(R.string.change));
            // Strings and drawables are read from the root view's resources and context on each
            // pass through this block. AppCompatResources lets vector drawables load on older
            // platform releases.
            exchangeLayout.setImage(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_change));
            receiveLayout.setName(getRoot().getResources().getString(R.string.receive));
            receiveLayout.setImage(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_receive));
            sendLayout.setName(getRoot().getResources().getString(R.string.send));
            sendLayout.setImage(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_send));
        }
        // The nested passes run after the names and images are set, so they apply the new values
        // in this same pass.
        executeBindingsOn(receiveLayout);
        executeBindingsOn(exchangeLayout);
        executeBindingsOn(sendLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ExchangeLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
