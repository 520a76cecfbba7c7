/*
 * Gives typed access to the activity_request layout, whose one exposed view is a
 * PullRefreshListView. The static inflate and bind methods create or attach instances. The
 * overloads without a component argument fetch DataBindingUtil's default component and forward to
 * the deprecated overloads. Those pass R.layout.activity_request to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. A subclass constructor fills the list
 * field.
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
import com.renvoria.friendly.views.PullRefreshListView;

/**
 * Abstract with a protected constructor, so callers get instances only through the static inflate
 * and bind methods below.
 */
public abstract class ActivityRequestBinding extends ViewDataBinding {
  @NonNull
  public final PullRefreshListView prListView;

  protected ActivityRequestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PullRefreshListView prListView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.prListView = prListView;
  }

  @NonNull
  public static ActivityRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot keep their LayoutInflater meaning: with attachToRoot false, root only
    // supplies layout parameters and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRequestBinding>inflateInternal(inflater, R.layout.activity_request, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root view is detached and
    // the caller must place it in a hierarchy.
    return ViewDataBinding.<ActivityRequestBinding>inflateInternal(inflater, R.layout.activity_request, null, false, component);
  }

  public static ActivityRequestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityRequestBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the generic ViewDataBinding returned for layout activity_request to this type.
    return (ActivityRequestBinding)bind(component, view, R.layout.activity_request);
  }
}
