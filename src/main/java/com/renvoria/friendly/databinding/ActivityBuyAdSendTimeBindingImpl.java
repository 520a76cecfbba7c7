/*
 * Concrete binding for the activity_buy_ad_send_time layout: it maps seven view slots, exposes
 * five of them through the base class fields, and owns an included title-bar binding as a child.
 * Invalidation, pending-binding checks, the lifecycle owner and rebinds are each passed on to that
 * child after the parent's own single dirty bit is handled, so the title bar refreshes together
 * with this layout.
 */
package com.renvoria.friendly.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renvoria.friendly.R;

public class ActivityBuyAdSendTimeBindingImpl extends ActivityBuyAdSendTimeBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are seven slots: 0 is the root, which includes layout_title_bar into slot 1, and slots
    // 2 to 6 come from the id map below.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, 
            new String[] {"layout_title_bar"},
            new int[] {1},
            new int[] {R.layout.layout_title_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_num, 2);
    sViewsWithIds.put(R.id.ll_container, 3);
    sViewsWithIds.put(R.id.tv_title, 4);
    sViewsWithIds.put(R.id.iv_select, 5);
    sViewsWithIds.put(R.id.bt_buy, 6);
  }
  @NonNull
  private final LinearLayout mboundView01;
  @NonNull
  private final LayoutTitleBarBinding mboundView0;

  public ActivityBuyAdSendTimeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityBuyAdSendTimeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The local field count is 0 because nothing is observed; each cast takes a view from the slot
    // its id was mapped to, for example bt_buy from slot 6 and tv_num from slot 2.
    super(bindingComponent, root, 0
        , (Button) bindings[6]
        , (ImageView) bindings[5]
        , (LinearLayout) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[4]
        );
    this.mboundView01 = (LinearLayout) bindings[0];
    this.mboundView01.setTag(null);
    this.mboundView0 = (LayoutTitleBarBinding) bindings[1];
    // Registering the title bar as a contained binding ties it to this binding's rebind cycle.
    setContainedBinding(this.mboundView0);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    mboundView0.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // A pending change in the title bar counts as pending here even when this binding's own flags
    // are zero.
    if (mboundView0.hasPendingBindings()) {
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
    mboundView0.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    executeBindingsOn(mboundView0);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
