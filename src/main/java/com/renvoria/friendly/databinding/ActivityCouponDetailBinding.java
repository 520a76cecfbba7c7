/*
 * Holds typed references to the eight views of the coupon detail layout and offers static
 * factories that either inflate R.layout.activity_coupon_detail or attach to a view already
 * inflated from it. Each short overload fills in DataBindingUtil's default component and defers to
 * its longer form, and the longer forms hand the real work to ViewDataBinding. The constructor
 * only stores the views a concrete subclass has already looked up, so this abstract type carries
 * no binding logic of its own.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;

/**
 * Callers reach the views through the public final fields, which are assigned once in the
 * constructor and never change afterwards.
 */
public abstract class ActivityCouponDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button btSend;

  @NonNull
  public final ImageView ivCompany;

  @NonNull
  public final ImageView ivCoupon;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView tvArticle;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * The local field count goes straight to ViewDataBinding, which uses it to size its observer
   * slots; each view argument is stored exactly as it is passed in.
   */
  protected ActivityCouponDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btSend, ImageView ivCompany, ImageView ivCoupon, ImageView ivShare, TextView tvArticle,
      TextView tvCompany, TextView tvDesc, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSend = btSend;
    this.ivCompany = ivCompany;
    this.ivCoupon = ivCoupon;
    this.ivShare = ivShare;
    this.tvArticle = tvArticle;
    this.tvCompany = tvCompany;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityCouponDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated hierarchy is added to root; with false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityCouponDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through the binding machinery, which creates the
    // concrete binding class registered for this layout id.
    return ViewDataBinding.<ActivityCouponDetailBinding>inflateInternal(inflater, R.layout.activity_coupon_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCouponDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached to any parent, since the two-argument form passes a null root and
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityCouponDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root view's layout parameters from the XML are not resolved against
    // any container until the caller adds it to one.
    return ViewDataBinding.<ActivityCouponDetailBinding>inflateInternal(inflater, R.layout.activity_coupon_detail, null, false, component);
  }

  public static ActivityCouponDetailBinding bind(@NonNull View view) {
    // The view is expected to be the root of an inflated activity_coupon_detail layout, because
    // the lookup is keyed by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityCouponDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when the binding found for the view belongs to this layout, which the layout
    // id argument ties it to.
    return (ActivityCouponDetailBinding)bind(component, view, R.layout.activity_coupon_detail);
  }
}
