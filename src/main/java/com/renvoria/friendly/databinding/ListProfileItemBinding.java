/*
 * Gives typed access to the list_profile_item layout. There are no view fields and no variables,
 * so the class only provides the ways to get a binding. inflate creates the layout, optionally
 * under a parent, and bind wraps a view that was already inflated from it. The overloads without a
 * component pass DataBindingUtil's default component to the deprecated overloads, which pass
 * R.layout.list_profile_item to the base class.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;

public abstract class ListProfileItemBinding extends ViewDataBinding {
  /**
   * Takes only the root and the local field count, because the layout exposes no views.
   */
  protected ListProfileItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ListProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root. With false, root only lends layout
    // parameters.
    return ViewDataBinding.<ListProfileItemBinding>inflateInternal(inflater, R.layout.list_profile_item, root, attachToRoot, component);
  }

  @NonNull
  public static ListProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the returned root has no container layout parameters.
    return ViewDataBinding.<ListProfileItemBinding>inflateInternal(inflater, R.layout.list_profile_item, null, false, component);
  }

  @NonNull
  public static ListProfileItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListProfileItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the view was inflated from list_profile_item.
    return (ListProfileItemBinding)bind(component, view, R.layout.list_profile_item);
  }
}
