/*
 * Shapes the binding for data_activity_profile, which displays a UserProfile. Public fields exist
 * only for sexView and tvAge, the two views reached by id. The text views filled from the profile
 * stay private in the concrete subclass. setProfile is abstract so that subclass can raise its
 * dirty flag and schedule a pass, and getProfile returns what was stored last. The inflate and
 * bind overloads are keyed to this layout and resolve to that subclass.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;
import com.renvoria.friendly.models.UserProfile;

public abstract class DataActivityProfileBinding extends ViewDataBinding {
  /**
   * No expression writes to sexView or tvAge, so any text they show must be set outside the
   * binding pass.
   */
  @NonNull
  public final TextView sexView;

  @NonNull
  public final TextView tvAge;

  @Bindable
  protected UserProfile mProfile;

  protected DataActivityProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView sexView, TextView tvAge) {
    // The count passed up is the number of observables tracked; DataActivityProfileBindingImpl
    // passes zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.sexView = sexView;
    this.tvAge = tvAge;
  }

  /**
   * Implementations store the value in mProfile so getProfile can return it.
   */
  public abstract void setProfile(@Nullable UserProfile profile);

  @Nullable
  public UserProfile getProfile() {
    // Null before any setProfile call, or after setProfile(null).
    return mProfile;
  }

  @NonNull
  public static DataActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DataActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Root supplies layout parameters, and it receives the tree only if attachToRoot is true.
    return ViewDataBinding.<DataActivityProfileBinding>inflateInternal(inflater, R.layout.data_activity_profile, root, attachToRoot, component);
  }

  @NonNull
  public static DataActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DataActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: no parent, so no parent layout parameters are applied.
    return ViewDataBinding.<DataActivityProfileBinding>inflateInternal(inflater, R.layout.data_activity_profile, null, false, component);
  }

  @NonNull
  public static DataActivityProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DataActivityProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The library uses the layout id to build the matching binding for view, then casts it to this
    // type.
    return (DataActivityProfileBinding)bind(component, view, R.layout.data_activity_profile);
  }
}
