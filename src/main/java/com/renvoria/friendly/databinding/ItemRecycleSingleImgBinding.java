/*
 * Holds the single ImageView of a one-image list row. The static factories either inflate
 * item_recycle_single_img or wrap a view already inflated from it. Each returns the concrete
 * binding the data-binding library creates for that layout. Overloads without a component forward
 * DataBindingUtil's default component to the deprecated ones.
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

public abstract class ItemRecycleSingleImgBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgAvatar;

  protected ItemRecycleSingleImgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgAvatar) {
    // The local field count lets the parent reserve listener slots for observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAvatar = imgAvatar;
  }

  @NonNull
  public static ItemRecycleSingleImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecycleSingleImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false with a root applies that parent's layout params but does not add the
    // image to it.
    return ViewDataBinding.<ItemRecycleSingleImgBinding>inflateInternal(inflater, R.layout.item_recycle_single_img, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecycleSingleImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecycleSingleImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's XML layout params are not applied.
    return ViewDataBinding.<ItemRecycleSingleImgBinding>inflateInternal(inflater, R.layout.item_recycle_single_img, null, false, component);
  }

  @NonNull
  public static ItemRecycleSingleImgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecycleSingleImgBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view without inflating; the cast holds only for a view inflated from
    // item_recycle_single_img.
    return (ItemRecycleSingleImgBinding)bind(component, view, R.layout.item_recycle_single_img);
  }
}
