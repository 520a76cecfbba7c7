/*
 * Typed access to layout_title_bar, exposing two RelativeLayouts, a plain View and a TextView. The
 * inflate overloads pass the layout id to ViewDataBinding.inflateInternal with or without a
 * parent. The bind overloads attach to an existing view. The forms without a component use
 * DataBindingUtil.getDefaultComponent(). The subclass supplies titleLayout from the root and the
 * other three from id lookups.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;

public abstract class LayoutTitleBarBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout backLayout;

  /**
   * This is typed as a plain View, so callers get only View methods unless they cast it.
   */
  @NonNull
  public final View backView;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * The order must match the fields: backLayout, backView, labelName, titleLayout. The two
   * RelativeLayout parameters can be swapped without a type error.
   */
  protected LayoutTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout backLayout, View backView, TextView labelName, RelativeLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backLayout = backLayout;
    this.backView = backView;
    this.labelName = labelName;
    this.titleLayout = titleLayout;
  }

  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root provides layout params, and attachToRoot decides whether the view is added to it.
    return ViewDataBinding.<LayoutTitleBarBinding>inflateInternal(inflater, R.layout.layout_title_bar, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<LayoutTitleBarBinding>inflateInternal(inflater, R.layout.layout_title_bar, null, false, component);
  }

  @NonNull
  public static LayoutTitleBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTitleBarBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated, using the layout id to pick this layout's binding
    // before the cast.
    return (LayoutTitleBarBinding)bind(component, view, R.layout.layout_title_bar);
  }
}
