/*
 * Gives typed access to the list_contact_group layout, which takes one bindable variable: a
 * GroupInfo held in mGroup. Callers obtain a binding through inflate or bind and then call
 * setGroup. The subclass stores the value and schedules the rebind that copies the group's name
 * and card total into the views. getGroup returns whatever was last set, or null before the first
 * call. The inflate and bind overloads without a component forward DataBindingUtil's default
 * component to the deprecated overloads, which pass R.layout.list_contact_group to the base class.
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
import com.renvoria.friendly.models.GroupInfo;

public abstract class ListContactGroupBinding extends ViewDataBinding {
  @Bindable
  protected GroupInfo mGroup;

  protected ListContactGroupBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * null is accepted. On the next rebind it leaves both text views empty.
   */
  public abstract void setGroup(@Nullable GroupInfo group);

  @Nullable
  public GroupInfo getGroup() {
    // Returns the stored reference, not a copy.
    return mGroup;
  }

  @NonNull
  public static ListContactGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListContactGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root. false uses root only for layout
    // parameters.
    return ViewDataBinding.<ListContactGroupBinding>inflateInternal(inflater, R.layout.list_contact_group, root, attachToRoot, component);
  }

  @NonNull
  public static ListContactGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListContactGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view has no container layout parameters.
    return ViewDataBinding.<ListContactGroupBinding>inflateInternal(inflater, R.layout.list_contact_group, null, false, component);
  }

  @NonNull
  public static ListContactGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListContactGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from list_contact_group.
    return (ListContactGroupBinding)bind(component, view, R.layout.list_contact_group);
  }
}
