/*
 * Gives typed access to the four id-bearing views of the activity_modern_beauty layout: an image,
 * two text views and a ZBar scanner view. Static factories either inflate that layout or attach to
 * a view already inflated from it. Every factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the same layout resource, passing the default DataBindingComponent
 * when the caller gives none. The concrete subclass resolves the view references and hands them to
 * the constructor.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.bingoogolapple.qrcode.zbar.ZBarView;
import com.renvoria.friendly.R;

public abstract class ActivityModernBeautyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBeauty;

  @NonNull
  public final TextView tvGo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ZBarView zbarview;

  /**
   * _localFieldCount sets how many observed fields the base class tracks. The views arrive already
   * resolved from the inflated tree and are stored once in final fields.
   */
  protected ActivityModernBeautyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBeauty, TextView tvGo, TextView tvName, ZBarView zbarview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBeauty = ivBeauty;
    this.tvGo = tvGo;
    this.tvName = tvName;
    this.zbarview = zbarview;
  }

  @NonNull
  public static ActivityModernBeautyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root. With false, root only supplies
    // layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityModernBeautyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityModernBeautyBinding>inflateInternal(inflater, R.layout.activity_modern_beauty, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityModernBeautyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the returned root view is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityModernBeautyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityModernBeautyBinding>inflateInternal(inflater, R.layout.activity_modern_beauty, null, false, component);
  }

  public static ActivityModernBeautyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityModernBeautyBinding bind(@NonNull View view, @Nullable Object component) {
    // The static bind resolves the binding for a view inflated from activity_modern_beauty, and
    // the cast holds only for that layout.
    return (ActivityModernBeautyBinding)bind(component, view, R.layout.activity_modern_beauty);
  }
}
