/*
 * Gives typed access to four views of the activity_login layout and to the user model shown in it.
 * It builds the concrete binding either by inflating that layout or by attaching to a view already
 * inflated from it. Each factory overload without a component argument passes DataBindingUtil's
 * default component to the deprecated overload that does the work. Storing a user is left to the
 * subclass, which must also schedule the view refresh; getUser only reads the stored field.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;
import com.renvoria.friendly.models.User;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView areaCode;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final EditText phoneEdit;

  /**
   * Stays null until setUser runs, so getUser on a fresh binding returns null.
   */
  @Bindable
  protected User mUser;

  /**
   * The subclass passes 0 for _localFieldCount because it observes no fields.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView areaCode, Button loginBtn, EditText passwordEdit, EditText phoneEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.areaCode = areaCode;
    this.loginBtn = loginBtn;
    this.passwordEdit = passwordEdit;
    this.phoneEdit = phoneEdit;
  }

  /**
   * The implementation stores the user, marks it dirty and requests a rebind; null is accepted and
   * gives the phone and password fields null text on the next pass.
   */
  public abstract void setUser(@Nullable User user);

  @Nullable
  public User getUser() {
    return mUser;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; the cast requires the result
    // to be an ActivityLoginBinding.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned binding's root itself.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the binding found for this view to be an ActivityLoginBinding.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
