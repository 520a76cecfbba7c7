/*
 * Holds typed references to the ten views of the coupon publish layout, five text inputs, two
 * images, a SelectImagesView and two text labels, and offers static factories to inflate
 * R.layout.activity_coupon_publish or attach to a view already inflated from it. The short
 * overloads add DataBindingUtil's default component and call their longer forms, which pass the
 * work to ViewDataBinding. The abstract class only stores the views its concrete subclass has
 * looked up and cast.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;
import com.renvoria.friendly.views.SelectImagesView;

/**
 * Every field is public final and set once in the constructor, so callers read the views directly
 * from these fields.
 */
public abstract class ActivityCouponPublishBinding extends ViewDataBinding {
  @NonNull
  public final EditText etArticle;

  @NonNull
  public final EditText etCompany;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etNum;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivImage;

  /**
   * Typed as the app's own SelectImagesView, so the layout must declare that exact class at this
   * id or the cast in the subclass fails.
   */
  @NonNull
  public final SelectImagesView selectImagesView;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvStart;

  /**
   * The local field count is forwarded to ViewDataBinding to size its observer slots; the views
   * are stored as passed.
   */
  protected ActivityCouponPublishBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etArticle, EditText etCompany, EditText etContent, EditText etNum, EditText etTitle,
      ImageView ivDelete, ImageView ivImage, SelectImagesView selectImagesView, TextView tvEnd,
      TextView tvStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etArticle = etArticle;
    this.etCompany = etCompany;
    this.etContent = etContent;
    this.etNum = etNum;
    this.etTitle = etTitle;
    this.ivDelete = ivDelete;
    this.ivImage = ivImage;
    this.selectImagesView = selectImagesView;
    this.tvEnd = tvEnd;
    this.tvStart = tvStart;
  }

  @NonNull
  public static ActivityCouponPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new hierarchy is added to root or root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityCouponPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation goes through ViewDataBinding, which creates the concrete binding class registered
    // for this layout id.
    return ViewDataBinding.<ActivityCouponPublishBinding>inflateInternal(inflater, R.layout.activity_coupon_publish, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCouponPublishBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached hierarchy, since the two-argument form passes a null parent and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityCouponPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the root's layout parameters are not resolved until the caller adds the
    // view to a container.
    return ViewDataBinding.<ActivityCouponPublishBinding>inflateInternal(inflater, R.layout.activity_coupon_publish, null, false, component);
  }

  public static ActivityCouponPublishBinding bind(@NonNull View view) {
    // The view should be the root of an inflated activity_coupon_publish layout, because the
    // lookup is keyed by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityCouponPublishBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast matches because the layout id passed selects this layout's binding type.
    return (ActivityCouponPublishBinding)bind(component, view, R.layout.activity_coupon_publish);
  }
}
