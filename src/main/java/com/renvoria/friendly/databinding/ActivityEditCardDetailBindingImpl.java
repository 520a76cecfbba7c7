/*
 * Binds a CardProfile into the card detail edit layout: the full name and English name fill two
 * EditTexts, and the checkbox is ticked only when is_open equals "1". Static tables place the name
 * edit, English name edit and checkbox in slots 1 to 3, the title bar include's binding in slot 4,
 * and two id-only views in slots 5 and 6. setCard raises dirty bit 0x1 and invalidateAll raises
 * 0x2; executeBindings takes both bits under the lock, reads the card once and writes all three
 * views if either bit was set. Every pass also runs the nested title bar binding, which follows
 * this binding's invalidation and lifecycle owner.
 */
package com.renvoria.friendly.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.renvoria.friendly.BR;
import com.renvoria.friendly.R;
import com.renvoria.friendly.models.CardProfile;

@SuppressWarnings("unchecked")
public class ActivityEditCardDetailBindingImpl extends ActivityEditCardDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 7 matches the slot count given to mapBindings; setIncludes(0, ...) places the
        // include under the root and its binding in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title_bar"},
            new int[] {4},
            new int[] {R.layout.layout_title_bar});
        // Only views without bindings of their own need ids here; the name edits and checkbox are
        // found through their binding tags in slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headImg, 5);
        sViewsWithIds.put(R.id.profileLayout, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LayoutTitleBarBinding mboundView01;

    public ActivityEditCardDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the highest slot in use (6) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityEditCardDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields: the card is not observed, so edits inside a CardProfile only
        // show after another setCard or invalidateAll.
        super(bindingComponent, root, 0
            , (EditText) bindings[2]
            , (ImageView) bindings[5]
            , (CheckBox) bindings[3]
            , (EditText) bindings[1]
            , (LinearLayout) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags mapBindings read from the bound views so they no longer carry binding
        // markers.
        this.nameEdit.setTag(null);
        this.ennameEdit.setTag(null);
        this.isOpenCheckBox.setTag(null);
        this.mboundView01 = (LayoutTitleBarBinding) bindings[4];
        // Registers the title bar binding as a child so its rebind requests go through this
        // binding.
        setContainedBinding(this.mboundView01);
        // Stores this binding on the root view so a later bind on the same root returns this
        // instance.
        setRootTag(root);
        // Schedules the first pass; with card still null it leaves both edits empty and the
        // checkbox unchecked.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit from the mapping below; executeBindings treats it
                // like a card change through its 0x3 mask.
                mDirtyFlags = 0x2L;
        }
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
        // Pending work in the title bar include also counts, since it only runs inside this
        // binding's pass.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the card variable is known; any other id returns false, and a value for BR.card
        // that is not a CardProfile fails the cast.
        if (BR.card == variableId) {
            setCard((CardProfile) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the card, raises bit 0x1, tells property listeners about BR.card and schedules a
     * rebind; passing null is allowed and clears the views on the next pass.
     */
    public void setCard(@Nullable CardProfile Card) {
        this.mCard = Card;
        synchronized(this) {
            // The OR keeps any other pending bit, such as 0x2, set until the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.card);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed to the child so the included title bar follows the same lifecycle.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and reset under one lock, so a setCard arriving during the pass
            // sets a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String cardFullName = null;
        String cardEnglishName = null;
        String cardIsOpen = null;
        boolean javaLangString1EqualsCardIsOpen = false;
        CardProfile card = mCard;

        // Mask 0x3 covers both the card bit and the invalidate-all bit; either one triggers a
        // fresh read.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null card all three values stay null.
                if (card != null) {
                    // read card.full_name
                    cardFullName = card.getFull_name();
                    // read card.english_name
                    cardEnglishName = card.getEnglish_name();
                    // read card.is_open
                    cardIsOpen = card.getIs_open();
                }
                // read "1".equals(card.is_open)
                javaLangString1EqualsCardIsOpen = "1".equals(cardIsOpen);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // All three views are written whenever either bit is set; null strings give empty
            // fields.
            TextViewBindingAdapter.setText(this.ennameEdit, cardEnglishName);
            this.isOpenCheckBox.setChecked(javaLangString1EqualsCardIsOpen);
            TextViewBindingAdapter.setText(this.nameEdit, cardFullName);
        }
        // Runs the title bar include's pending bindings in the same pass.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): card
        flag 1 (0x2L): null
    flag mapping end*/
}
