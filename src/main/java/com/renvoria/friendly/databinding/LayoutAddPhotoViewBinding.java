/*
 * Typed access to layout_add_photo_view, exposing its RecyclerView. The inflate overloads call
 * ViewDataBinding.inflateInternal with that layout id, either with a parent and an attach choice
 * or with no parent. The bind overloads wrap an existing view. The forms without a component pass
 * DataBindingUtil.getDefaultComponent(). The subclass supplies the RecyclerView to the constructor
 * after mapping.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvoria.friendly.R;

public abstract class LayoutAddPhotoViewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stores the RecyclerView that the subclass found. The local field count goes to the parent
   * unchanged.
   */
  protected LayoutAddPhotoViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static LayoutAddPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAddPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Following LayoutInflater rules, root supplies layout params, and attachToRoot decides
    // whether the new view becomes its child.
    return ViewDataBinding.<LayoutAddPhotoViewBinding>inflateInternal(inflater, R.layout.layout_add_photo_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAddPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAddPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned view stays detached.
    return ViewDataBinding.<LayoutAddPhotoViewBinding>inflateInternal(inflater, R.layout.layout_add_photo_view, null, false, component);
  }

  @NonNull
  public static LayoutAddPhotoViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAddPhotoViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view, using the layout id to pick this layout's binding before the
    // cast.
    return (LayoutAddPhotoViewBinding)bind(component, view, R.layout.layout_add_photo_view);
  }
}
