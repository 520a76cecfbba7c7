/*
 * Holds typed references to the SMS login screen's send button, two text inputs and area label.
 * Static factories inflate activity_sms_login or attach to a view that is already inflated. The
 * overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads, which call ViewDataBinding.inflateInternal or ViewDataBinding.bind and cast the
 * result to this type.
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

public abstract class ActivitySmsLoginBinding extends ViewDataBinding {
  /**
   * Holds R.id.bt_send, slot 5 in ActivitySmsLoginBindingImpl.
   */
  @NonNull
  public final Button btSend;

  /**
   * Holds R.id.et_code, slot 4 in ActivitySmsLoginBindingImpl.
   */
  @NonNull
  public final EditText etCode;

  /**
   * Holds R.id.et_phone, slot 3 in ActivitySmsLoginBindingImpl.
   */
  @NonNull
  public final EditText etPhone;

  /**
   * Holds R.id.tv_area, slot 2 in ActivitySmsLoginBindingImpl.
   */
  @NonNull
  public final TextView tvArea;

  /**
   * The parameters follow the alphabetical order of field names; a subclass passes its resolved
   * views in that order.
   */
  protected ActivitySmsLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btSend, EditText etCode, EditText etPhone, TextView tvArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSend = btSend;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.tvArea = tvArea;
  }

  @NonNull
  public static ActivitySmsLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivitySmsLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_sms_login and returns its binding.
    return ViewDataBinding.<ActivitySmsLoginBinding>inflateInternal(inflater, R.layout.activity_sms_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySmsLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivitySmsLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means no parent layout parameters are applied.
    return ViewDataBinding.<ActivitySmsLoginBinding>inflateInternal(inflater, R.layout.activity_sms_login, null, false, component);
  }

  public static ActivitySmsLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivitySmsLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an activity_sms_login layout.
    return (ActivitySmsLoginBinding)bind(component, view, R.layout.activity_sms_login);
  }
}
