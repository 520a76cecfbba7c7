/*
 * Describes the binding for the profile edit layout, which exposes no views as fields and carries
 * two string variables, name and value. Callers create it through the inflate or bind factories.
 * Each factory forwards to ViewDataBinding with the layout_edit_profile id, and the shorter forms
 * add the default component from DataBindingUtil. The strings are set through abstract setters
 * that a subclass implements and are read back from the protected fields.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;

public abstract class LayoutEditProfileBinding extends ViewDataBinding {
  /**
   * Last name string passed to setName. It is null until set.
   */
  @Bindable
  protected String mName;

  /**
   * Last value string passed to setValue. It is null until set.
   */
  @Bindable
  protected String mValue;

  /**
   * No view fields are passed up. The layout's views are reachable only through the subclass or
   * the root.
   */
  protected LayoutEditProfileBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return mName;
  }

  public abstract void setValue(@Nullable String value);

  @Nullable
  public String getValue() {
    return mValue;
  }

  @NonNull
  public static LayoutEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutEditProfileBinding>inflateInternal(inflater, R.layout.layout_edit_profile, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent, so the caller must add the root to a container.
    return ViewDataBinding.<LayoutEditProfileBinding>inflateInternal(inflater, R.layout.layout_edit_profile, null, false, component);
  }

  @NonNull
  public static LayoutEditProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEditProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view belongs to layout_edit_profile.
    return (LayoutEditProfileBinding)bind(component, view, R.layout.layout_edit_profile);
  }
}
