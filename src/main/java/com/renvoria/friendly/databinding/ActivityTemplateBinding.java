/*
 * Holds typed references to the template screen's views: a Spinner, the LinearLayout around it, a
 * TextView and a PullRefreshListView. Static factories inflate activity_template or bind a view
 * that is already inflated. The overloads without a component argument add DataBindingUtil's
 * default component and forward to the deprecated ones, which call ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind and cast the result to this type.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;
import com.renvoria.friendly.views.PullRefreshListView;

public abstract class ActivityTemplateBinding extends ViewDataBinding {
  /**
   * Holds R.id.cateSpinner, slot 4 in ActivityTemplateBindingImpl.
   */
  @NonNull
  public final Spinner cateSpinner;

  /**
   * Holds R.id.ll_spinner, slot 2 in ActivityTemplateBindingImpl.
   */
  @NonNull
  public final LinearLayout llSpinner;

  /**
   * Holds R.id.prListView, slot 5 in ActivityTemplateBindingImpl.
   */
  @NonNull
  public final PullRefreshListView prListView;

  /**
   * Holds R.id.tv_spinner, slot 3 in ActivityTemplateBindingImpl.
   */
  @NonNull
  public final TextView tvSpinner;

  /**
   * The parameters follow the alphabetical order of the field names, and a subclass must pass
   * views in that order.
   */
  protected ActivityTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Spinner cateSpinner, LinearLayout llSpinner, PullRefreshListView prListView,
      TextView tvSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cateSpinner = cateSpinner;
    this.llSpinner = llSpinner;
    this.prListView = prListView;
    this.tvSpinner = tvSpinner;
  }

  @NonNull
  public static ActivityTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters and the view stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_template and returns the binding created for it.
    return ViewDataBinding.<ActivityTemplateBinding>inflateInternal(inflater, R.layout.activity_template, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so no parent layout parameters apply.
    return ViewDataBinding.<ActivityTemplateBinding>inflateInternal(inflater, R.layout.activity_template, null, false, component);
  }

  public static ActivityTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an activity_template layout.
    return (ActivityTemplateBinding)bind(component, view, R.layout.activity_template);
  }
}
