/*
 * Gives typed access to the main selection item layout: one LinearLayout field plus a name string
 * and an image drawable as bindable variables. The static inflate methods all end in
 * ViewDataBinding.inflateInternal with the layout_main_select id. The bind methods end in
 * ViewDataBinding.bind with that id. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). Subclasses implement the two setters, and the getters
 * return the stored fields unchanged.
 */
package com.renvoria.friendly.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;

public abstract class LayoutMainSelectBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout indexLayout;

  /**
   * Last name passed to setName. It is null until set.
   */
  @Bindable
  protected String mName;

  /**
   * Last drawable passed to setImage. The binding keeps this reference, not a copy.
   */
  @Bindable
  protected Drawable mImage;

  /**
   * Only indexLayout is passed up. Any other views in the layout are held by the subclass.
   */
  protected LayoutMainSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout indexLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indexLayout = indexLayout;
  }

  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return mName;
  }

  public abstract void setImage(@Nullable Drawable image);

  @Nullable
  public Drawable getImage() {
    return mImage;
  }

  @NonNull
  public static LayoutMainSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMainSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, the attachToRoot value has no effect.
    return ViewDataBinding.<LayoutMainSelectBinding>inflateInternal(inflater, R.layout.layout_main_select, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMainSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMainSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<LayoutMainSelectBinding>inflateInternal(inflater, R.layout.layout_main_select, null, false, component);
  }

  @NonNull
  public static LayoutMainSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMainSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from layout_main_select.
    return (LayoutMainSelectBinding)bind(component, view, R.layout.layout_main_select);
  }
}
