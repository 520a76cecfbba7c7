/*
 * Gives callers typed access to the fragment_my layout, which holds two FrameLayout sections, a
 * RecyclerView, an ImageView and a Banner slider from the com.youth.banner library. The static
 * inflate and bind overloads all end in ViewDataBinding calls keyed on R.layout.fragment_my. The
 * forms without a component argument fill in DataBindingUtil.getDefaultComponent() and delegate to
 * the deprecated forms that take one.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvoria.friendly.R;

import com.youth.banner.Banner;

public abstract class FragmentMyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final FrameLayout messageLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout settingLayout;

  @NonNull
  public final Banner slider;

  /**
   * Takes the five views in alphabetical field order, not in tree order, so subclasses must line
   * their lookups up with this parameter list; each is stored in a final field.
   */
  protected FragmentMyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivVip, FrameLayout messageLayout, RecyclerView recyclerView,
      FrameLayout settingLayout, Banner slider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivVip = ivVip;
    this.messageLayout = messageLayout;
    this.recyclerView = recyclerView;
    this.settingLayout = settingLayout;
    this.slider = slider;
  }

  /**
   * With attachToRoot true the inflated tree joins root; with false, root only lends layout
   * parameters and may be null.
   */
  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyBinding>inflateInternal(inflater, R.layout.fragment_my, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller must attach the returned root view itself.
   */
  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMyBinding>inflateInternal(inflater, R.layout.fragment_my, null, false, component);
  }

  @NonNull
  public static FragmentMyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMyBinding)bind(component, view, R.layout.fragment_my);
  }
}
