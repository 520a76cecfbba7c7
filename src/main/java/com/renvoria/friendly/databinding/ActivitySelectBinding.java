/*
 * Gives typed access to the activity_select layout and exposes one of its included
 * layout_main_select blocks as a nested LayoutMainSelectBinding. The constructor stores that
 * nested binding and links it as contained. The static inflate and bind methods fetch the default
 * component and forward to ViewDataBinding with R.layout.activity_select.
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

public abstract class ActivitySelectBinding extends ViewDataBinding {
  @NonNull
  public final LayoutMainSelectBinding exchangeLayout;

  protected ActivitySelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutMainSelectBinding exchangeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exchangeLayout = exchangeLayout;
    // Links the included binding to this one as its container, so its passes run from this
    // binding's passes.
    setContainedBinding(this.exchangeLayout);
  }

  @NonNull
  public static ActivitySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot false means root only supplies layout parameters; the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivitySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectBinding>inflateInternal(inflater, R.layout.activity_select, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivitySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false: the caller must attach the returned root view.
    return ViewDataBinding.<ActivitySelectBinding>inflateInternal(inflater, R.layout.activity_select, null, false, component);
  }

  public static ActivitySelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivitySelectBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the generic result of binding an existing view as layout activity_select.
    return (ActivitySelectBinding)bind(component, view, R.layout.activity_select);
  }
}
