/*
 * Exposes the FrameLayout from the send-to-group layout as a typed field. It also offers static
 * factories that inflate activity_send_to_group or attach to a view that is already inflated. The
 * overloads without a component argument supply DataBindingUtil's default component and forward to
 * the deprecated overloads. Those do the work through ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind and return the result cast to this type.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;

public abstract class ActivitySendToGroupBinding extends ViewDataBinding {
  /**
   * Set once by the constructor; ActivitySendToGroupBindingImpl fills it from slot 2, which holds
   * R.id.container.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * A subclass supplies the view it resolved for container; _localFieldCount is the number of
   * observed fields it tracks.
   */
  protected ActivitySendToGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @NonNull
  public static ActivitySendToGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters and the new view is not added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivitySendToGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_send_to_group and returns the binding made for it.
    return ViewDataBinding.<ActivitySendToGroupBinding>inflateInternal(inflater, R.layout.activity_send_to_group, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySendToGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivitySendToGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a standalone view that has no parent layout
    // parameters.
    return ViewDataBinding.<ActivitySendToGroupBinding>inflateInternal(inflater, R.layout.activity_send_to_group, null, false, component);
  }

  public static ActivitySendToGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivitySendToGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an activity_send_to_group layout.
    return (ActivitySendToGroupBinding)bind(component, view, R.layout.activity_send_to_group);
  }
}
