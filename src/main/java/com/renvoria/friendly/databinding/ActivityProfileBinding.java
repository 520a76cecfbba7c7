/*
 * Binding for activity_profile that, unlike the other screens here, carries a bindable UserProfile
 * variable next to its views, plus a nested DataActivityProfileBinding for an included section.
 * setProfile is abstract, so the concrete subclass decides how a new profile is stored and applied
 * to the views. getProfile returns whatever mProfile currently holds, which is null until
 * something assigns it. The static inflate and bind overloads go through ViewDataBinding with the
 * activity_profile layout id.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;
import com.renvoria.friendly.models.UserProfile;

@SuppressWarnings("unchecked")
public abstract class ActivityProfileBinding extends ViewDataBinding {

  /**
   * Binding of the included section, linked to this one in the constructor.
   */
  @NonNull
  public final DataActivityProfileBinding dataLayout;

  @NonNull
  public final Button editBtn;

  @NonNull
  public final ImageView headImg;

  @NonNull
  public final TextView integralView;

  @NonNull
  public final TextView nameView;

  @Bindable
  protected UserProfile mProfile;

  protected ActivityProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DataActivityProfileBinding dataLayout, Button editBtn, ImageView headImg,
      TextView integralView, TextView nameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dataLayout = dataLayout;
    // Links the nested binding to this one as its container right after the field is assigned.
    setContainedBinding(this.dataLayout);
    this.editBtn = editBtn;
    this.headImg = headImg;
    this.integralView = integralView;
    this.nameView = nameView;
  }

  /**
   * getProfile reads mProfile, so an implementation has to store the value there for the getter to
   * return it; the parameter may be null.
   */
  public abstract void setProfile(@Nullable UserProfile profile);

  @Nullable
  public UserProfile getProfile() {
    return mProfile;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityProfileBinding)ViewDataBinding.<ActivityProfileBinding>inflateInternal(inflater, R.layout.activity_profile, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivityProfileBinding)ViewDataBinding.<ActivityProfileBinding>inflateInternal(inflater, R.layout.activity_profile, null, false, bindingComponent);
  }

  /**
   * Attaches to a view that is already inflated and is expected to be the root of an
   * activity_profile tree.
   */
  @NonNull
  public static ActivityProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProfileBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ActivityProfileBinding)bind(bindingComponent, view, R.layout.activity_profile);
  }
}
