/*
 * Gives typed access to the single image view of activity_look_card. It builds the concrete
 * binding by inflating that layout, with or without a parent, or by attaching to a view already
 * inflated from it. Overloads without a component argument pass DataBindingUtil's default
 * component to the deprecated overloads that do the work. No model data is held.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;

public abstract class ActivityLookCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgView;

  /**
   * The subclass passes 0 for _localFieldCount because nothing is observed.
   */
  protected ActivityLookCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgView = imgView;
  }

  @NonNull
  public static ActivityLookCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityLookCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; the cast requires the result
    // to be an ActivityLookCardBinding.
    return ViewDataBinding.<ActivityLookCardBinding>inflateInternal(inflater, R.layout.activity_look_card, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLookCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityLookCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the caller must attach the returned root itself.
    return ViewDataBinding.<ActivityLookCardBinding>inflateInternal(inflater, R.layout.activity_look_card, null, false, component);
  }

  public static ActivityLookCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityLookCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the binding found for this view to be an ActivityLookCardBinding.
    return (ActivityLookCardBinding)bind(component, view, R.layout.activity_look_card);
  }
}
