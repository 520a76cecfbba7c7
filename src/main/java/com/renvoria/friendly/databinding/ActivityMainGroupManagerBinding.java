/*
 * Gives typed access to three views of activity_main_group_manager: a RecyclerView, the project's
 * DragListView and a TextView. Static factories inflate the layout or attach to a view already
 * inflated from it. Overloads without a component argument pass DataBindingUtil's default
 * component to the deprecated overloads that do the work. No model data is held, and only the
 * subclass keeps the included title bar's binding.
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
import androidx.recyclerview.widget.RecyclerView;

import com.renvoria.friendly.R;
import com.renvoria.friendly.views.DragListView;

public abstract class ActivityMainGroupManagerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView cardRclView;

  @NonNull
  public final DragListView grougLView;

  @NonNull
  public final TextView tvEmpty;

  /**
   * The subclass passes 0 for _localFieldCount and supplies the views from slots 2, 4 and 3, in
   * that order.
   */
  protected ActivityMainGroupManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView cardRclView, DragListView grougLView, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardRclView = cardRclView;
    this.grougLView = grougLView;
    this.tvEmpty = tvEmpty;
  }

  @NonNull
  public static ActivityMainGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityMainGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; the cast requires the result
    // to be this binding type.
    return ViewDataBinding.<ActivityMainGroupManagerBinding>inflateInternal(inflater, R.layout.activity_main_group_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainGroupManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityMainGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the caller must attach the returned root itself.
    return ViewDataBinding.<ActivityMainGroupManagerBinding>inflateInternal(inflater, R.layout.activity_main_group_manager, null, false, component);
  }

  public static ActivityMainGroupManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityMainGroupManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the binding found for the view to be an ActivityMainGroupManagerBinding.
    return (ActivityMainGroupManagerBinding)bind(component, view, R.layout.activity_main_group_manager);
  }
}
