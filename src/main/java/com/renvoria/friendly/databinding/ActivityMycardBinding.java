/*
 * Exposes the activity_mycard layout as a binding with no view fields of its own. It offers only
 * static factories that inflate that layout or attach to a view already inflated from it. Each
 * overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the
 * activity_mycard resource, filling in DataBindingUtil.getDefaultComponent() when no component is
 * given.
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

public abstract class ActivityMycardBinding extends ViewDataBinding {
  /**
   * Only forwards to the base class; the subclass keeps the root and included-layout references
   * itself.
   */
  protected ActivityMycardBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityMycardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root. With false, root is used only for
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityMycardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMycardBinding>inflateInternal(inflater, R.layout.activity_mycard, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMycardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityMycardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ActivityMycardBinding>inflateInternal(inflater, R.layout.activity_mycard, null, false, component);
  }

  public static ActivityMycardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityMycardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when the view came from activity_mycard.
    return (ActivityMycardBinding)bind(component, view, R.layout.activity_mycard);
  }
}
