/*
 * Gives typed access to the views of the activity_forgot layout: one TextView, three EditText
 * inputs and two Buttons, each held in a public final field. Every static inflate and bind factory
 * ends in ViewDataBinding with R.layout.activity_forgot. The concrete subclass locates the views
 * in the inflated tree and hands them to the protected constructor, which stores them.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;

public abstract class ActivityForgotBinding extends ViewDataBinding {
  @NonNull
  public final TextView areaCode;

  @NonNull
  public final Button codeBtn;

  @NonNull
  public final EditText codeEdit;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final Button submitBtn;

  /**
   * Each argument is stored in the field of the same name, so a subclass must pass the six views
   * in exactly this order after the three base arguments.
   */
  protected ActivityForgotBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView areaCode, Button codeBtn, EditText codeEdit, EditText passwordEdit,
      EditText phoneEdit, Button submitBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.areaCode = areaCode;
    this.codeBtn = codeBtn;
    this.codeEdit = codeEdit;
    this.passwordEdit = passwordEdit;
    this.phoneEdit = phoneEdit;
    this.submitBtn = submitBtn;
  }

  /**
   * Preferred entry point: it supplies the default binding component and defers to the
   * four-argument overload. With attachToRoot false, root only provides layout parameters and the
   * new view is not added to it.
   */
  @NonNull
  public static ActivityForgotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityForgotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_forgot and returns the binding created for it,
    // typed by the explicit generic argument.
    return ViewDataBinding.<ActivityForgotBinding>inflateInternal(inflater, R.layout.activity_forgot, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout parameters on the layout's top element take effect only
   * once the view is added to a container.
   */
  @NonNull
  public static ActivityForgotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityForgotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityForgotBinding>inflateInternal(inflater, R.layout.activity_forgot, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_forgot; the cast in the two-argument overload
   * relies on the view coming from that layout.
   */
  public static ActivityForgotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityForgotBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityForgotBinding)bind(component, view, R.layout.activity_forgot);
  }
}
