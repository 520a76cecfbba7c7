/*
 * Gives typed access to the list_add_filed layout and exposes its two text views, nameText and
 * valueText, as final fields. Callers either inflate the layout with the static inflate overloads
 * or wrap a view that is already inflated with bind. The overloads without a component pass
 * DataBindingUtil's default component on to the deprecated overloads, which hand
 * R.layout.list_add_filed to the base class. ListAddFiledBindingImpl finds the views and passes
 * them to the protected constructor.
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

import com.renvoria.friendly.R;

public abstract class ListAddFiledBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView valueText;

  /**
   * The views arrive already located. The subclass must pass each TextView to the matching
   * parameter, because swapping the two arguments would swap the fields with no error.
   */
  protected ListAddFiledBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.valueText = valueText;
  }

  @NonNull
  public static ListAddFiledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListAddFiledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root. With false, root only supplies layout
    // parameters, as with LayoutInflater.
    return ViewDataBinding.<ListAddFiledBinding>inflateInternal(inflater, R.layout.list_add_filed, root, attachToRoot, component);
  }

  @NonNull
  public static ListAddFiledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListAddFiledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent, so its root view has no container layout parameters
    // until the caller adds it to a view group.
    return ViewDataBinding.<ListAddFiledBinding>inflateInternal(inflater, R.layout.list_add_filed, null, false, component);
  }

  @NonNull
  public static ListAddFiledBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListAddFiledBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the view was inflated from list_add_filed.
    return (ListAddFiledBinding)bind(component, view, R.layout.list_add_filed);
  }
}
