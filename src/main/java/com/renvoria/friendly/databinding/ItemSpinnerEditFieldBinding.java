/*
 * Typed access to the item_spinner_edit_field layout and its one TextView. The four inflate
 * overloads and two bind overloads all pass the layout id to ViewDataBinding. The two-argument and
 * three-argument forms without a component use DataBindingUtil.getDefaultComponent(). A concrete
 * subclass looks up the TextView and gives it to the protected constructor.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;

public abstract class ItemSpinnerEditFieldBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  /**
   * The local field count tells the parent how many observable fields to track. The Impl passes 0.
   */
  protected ItemSpinnerEditFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  @NonNull
  public static ItemSpinnerEditFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSpinnerEditFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If root is given but attachToRoot is false, root is used only for layout params, and the
    // caller must add the view itself.
    return ViewDataBinding.<ItemSpinnerEditFieldBinding>inflateInternal(inflater, R.layout.item_spinner_edit_field, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSpinnerEditFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSpinnerEditFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attaching.
    return ViewDataBinding.<ItemSpinnerEditFieldBinding>inflateInternal(inflater, R.layout.item_spinner_edit_field, null, false, component);
  }

  @NonNull
  public static ItemSpinnerEditFieldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSpinnerEditFieldBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was inflated elsewhere. The cast relies on the layout id selecting this
    // layout's binding.
    return (ItemSpinnerEditFieldBinding)bind(component, view, R.layout.item_spinner_edit_field);
  }
}
