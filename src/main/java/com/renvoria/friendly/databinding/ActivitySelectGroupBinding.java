/*
 * Gives typed access to the activity_select_group layout, whose one exposed view is a plain
 * ListView. The overloads without a component argument fetch DataBindingUtil's default component
 * and forward to the deprecated overloads. Those pass R.layout.activity_select_group to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. A subclass constructor supplies the
 * list.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;

/**
 * Abstract with a protected constructor; callers get instances only from the static inflate and
 * bind methods.
 */
public abstract class ActivitySelectGroupBinding extends ViewDataBinding {
  @NonNull
  public final ListView groupLView;

  protected ActivitySelectGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView groupLView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupLView = groupLView;
  }

  @NonNull
  public static ActivitySelectGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters; with true, the inflated view
    // is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivitySelectGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectGroupBinding>inflateInternal(inflater, R.layout.activity_select_group, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivitySelectGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the returned root view is detached until the caller
    // attaches it.
    return ViewDataBinding.<ActivitySelectGroupBinding>inflateInternal(inflater, R.layout.activity_select_group, null, false, component);
  }

  public static ActivitySelectGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivitySelectGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the generic result of binding an existing view as layout activity_select_group.
    return (ActivitySelectGroupBinding)bind(component, view, R.layout.activity_select_group);
  }
}
