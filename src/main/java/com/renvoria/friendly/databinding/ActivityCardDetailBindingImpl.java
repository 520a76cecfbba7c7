/*
 * Concrete binding for the activity_card_detail layout, mapping 21 view slots and two included
 * bindings, a title bar and a top section. The included bindings are observed as local fields 0
 * and 1: a change reported for either sets its own dirty bit, and a rebind clears the flags and
 * runs both children's pending bindings. invalidateAll, hasPendingBindings and setLifecycleOwner
 * each reach both children, so they stay in step with this layout.
 */
package com.renvoria.friendly.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renvoria.friendly.R;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

public class ActivityCardDetailBindingImpl extends ActivityCardDetailBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root FrameLayout, slot 1 a RelativeLayout that includes the top layout into
    // slot 3, and slot 2 the title container that includes the title bar into slot 4; slots 5 to
    // 20 come from the id map.
    sIncludes = new ViewDataBinding.IncludedLayouts(21);
    sIncludes.setIncludes(2, 
            new String[] {"layout_title_bar"},
            new int[] {4},
            new int[] {R.layout.layout_title_bar});
    sIncludes.setIncludes(1, 
            new String[] {"layout_card_detail_top_layout"},
            new int[] {3},
            new int[] {R.layout.layout_card_detail_top_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.card_rly_containt, 5);
    sViewsWithIds.put(R.id.scrollView, 6);
    sViewsWithIds.put(R.id.profileLayout, 7);
    sViewsWithIds.put(R.id.webView_container, 8);
    sViewsWithIds.put(R.id.rl_forward, 9);
    sViewsWithIds.put(R.id.forwardView, 10);
    sViewsWithIds.put(R.id.iv_forward, 11);
    sViewsWithIds.put(R.id.editLayout, 12);
    sViewsWithIds.put(R.id.editView, 13);
    sViewsWithIds.put(R.id.editImg, 14);
    sViewsWithIds.put(R.id.rl_more, 15);
    sViewsWithIds.put(R.id.moreView, 16);
    sViewsWithIds.put(R.id.moreImg, 17);
    sViewsWithIds.put(R.id.bottomLayout, 18);
    sViewsWithIds.put(R.id.refauseBtn, 19);
    sViewsWithIds.put(R.id.accpetBtn, 20);
  }
  @NonNull
  private final RelativeLayout mboundView01;

  public ActivityCardDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }
  private ActivityCardDetailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 2 reserves the two observed slots that onFieldChange switches on;
    // bindings[0] becomes cardFlyContaint, the root.
    super(bindingComponent, root, 2
        , (Button) bindings[20]
        , (LinearLayout) bindings[18]
        , (FrameLayout) bindings[0]
        , (RelativeLayout) bindings[5]
        , (ImageView) bindings[14]
        , (RelativeLayout) bindings[12]
        , (View) bindings[13]
        , (View) bindings[10]
        , (ImageView) bindings[11]
        , (ImageView) bindings[17]
        , (View) bindings[16]
        , (LinearLayout) bindings[7]
        , (Button) bindings[19]
        , (RelativeLayout) bindings[9]
        , (RelativeLayout) bindings[15]
        , (RelativeLayout) bindings[2]
        , (ObservableScrollView) bindings[6]
        , (LayoutTitleBarBinding) bindings[4]
        , (LayoutCardDetailTopLayoutBinding) bindings[3]
        , (FrameLayout) bindings[8]
        );
    // These three views are not in the id map and are found by tag, so their tags are cleared once
    // mapped; setRootTag then stores this binding on the root.
    this.cardFlyContaint.setTag(null);
    this.mboundView01 = (RelativeLayout) bindings[1];
    this.mboundView01.setTag(null);
    this.rlyTitleContaint.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the whole-layout bit; the two lower bits track the included bindings.
        mDirtyFlags = 0x4L;
    }
    topLayoutBinding.invalidateAll();
    titleBarLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (topLayoutBinding.hasPendingBindings()) {
        return true;
    }
    if (titleBarLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    topLayoutBinding.setLifecycleOwner(lifecycleOwner);
    titleBarLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field 0 is the title bar and field 1 the top layout; any other id falls through and returns
    // false.
    switch (localFieldId) {
      case 0 :
        return onChangeTitleBarLayout((LayoutTitleBarBinding) object, fieldId);
      case 1 :
        return onChangeTopLayoutBinding((LayoutCardDetailTopLayoutBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTitleBarLayout(LayoutTitleBarBinding TitleBarLayout, int fieldId) {
    // field id 0 means the whole included binding changed
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTopLayoutBinding(LayoutCardDetailTopLayoutBinding TopLayoutBinding,
      int fieldId) {
    // field id 0 means the whole included binding changed
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // All three bits are cleared, then the top layout's pending bindings run before the title
    // bar's.
    synchronized(this) {
        mDirtyFlags = 0;
    }
    executeBindingsOn(topLayoutBinding);
    executeBindingsOn(titleBarLayout);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): titleBarLayout
      flag 1 (0x2L): topLayoutBinding
      flag 2 (0x4L): null
    flag mapping end*/
}
