/*
 * Gives typed access to the list_search_child layout. The class exposes no view fields and no
 * variables, so it only offers ways to obtain a binding. inflate creates the layout, optionally
 * under a parent, and bind wraps a view that was already inflated from it. The component-free
 * overloads forward DataBindingUtil's default component to the deprecated overloads, which supply
 * R.layout.list_search_child to the base class.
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

public abstract class ListSearchChildBinding extends ViewDataBinding {
  /**
   * Receives only the root and the local field count, because the layout has no exposed views.
   */
  protected ListSearchChildBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ListSearchChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListSearchChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new tree to root. false uses root only for layout parameters.
    return ViewDataBinding.<ListSearchChildBinding>inflateInternal(inflater, R.layout.list_search_child, root, attachToRoot, component);
  }

  @NonNull
  public static ListSearchChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListSearchChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root has no container layout parameters until it is added to a view
    // group.
    return ViewDataBinding.<ListSearchChildBinding>inflateInternal(inflater, R.layout.list_search_child, null, false, component);
  }

  @NonNull
  public static ListSearchChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListSearchChildBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from list_search_child.
    return (ListSearchChildBinding)bind(component, view, R.layout.list_search_child);
  }
}
