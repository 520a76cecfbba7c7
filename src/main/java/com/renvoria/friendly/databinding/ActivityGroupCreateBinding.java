/*
 * Gives typed access to the fifteen views of the activity_group_create layout: two Buttons, two
 * ImageViews, five LinearLayout rows, a RecyclerView and five TextViews. Callers get an instance
 * through the static factories. The inflate overloads end in ViewDataBinding.inflateInternal and
 * the bind overloads in ViewDataBinding.bind, both with R.layout.activity_group_create. The
 * concrete subclass locates the views and passes them to the protected constructor, which keeps
 * each in a public final field.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvoria.friendly.R;

public abstract class ActivityGroupCreateBinding extends ViewDataBinding {
  @NonNull
  public final Button btConfirm;

  @NonNull
  public final Button btDel;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llIntroduce;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final LinearLayout llNum;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvIntroduce;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvText;

  /**
   * Each view is copied into the field of the same name. A subclass must supply all fifteen in
   * this parameter order after the three base arguments, and the order does not follow the
   * layout's slot numbers.
   */
  protected ActivityGroupCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btConfirm, Button btDel, ImageView ivAdd, ImageView ivLogo, LinearLayout llIntroduce,
      LinearLayout llName, LinearLayout llNum, LinearLayout llStatus, LinearLayout llText,
      RecyclerView recyclerView, TextView tvIntroduce, TextView tvName, TextView tvNum,
      TextView tvStatus, TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btConfirm = btConfirm;
    this.btDel = btDel;
    this.ivAdd = ivAdd;
    this.ivLogo = ivLogo;
    this.llIntroduce = llIntroduce;
    this.llName = llName;
    this.llNum = llNum;
    this.llStatus = llStatus;
    this.llText = llText;
    this.recyclerView = recyclerView;
    this.tvIntroduce = tvIntroduce;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvStatus = tvStatus;
    this.tvText = tvText;
  }

  /**
   * Preferred inflation path: it fills in the default binding component and delegates. When
   * attachToRoot is false, root only supplies layout parameters and the inflated view is not added
   * to it.
   */
  @NonNull
  public static ActivityGroupCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityGroupCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_group_create and returns the binding made for
    // that layout, typed by the explicit generic argument.
    return ViewDataBinding.<ActivityGroupCreateBinding>inflateInternal(inflater, R.layout.activity_group_create, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout parameters declared on the layout's top element apply only
   * after a container adopts the view.
   */
  @NonNull
  public static ActivityGroupCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityGroupCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach are fixed here, matching the parentless single-argument overload
    // above.
    return ViewDataBinding.<ActivityGroupCreateBinding>inflateInternal(inflater, R.layout.activity_group_create, null, false, component);
  }

  /**
   * For a view already inflated from activity_group_create; it uses the default component and
   * delegates to the two-argument form.
   */
  public static ActivityGroupCreateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityGroupCreateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_group_create, the layout id handed to
    // ViewDataBinding.bind.
    return (ActivityGroupCreateBinding)bind(component, view, R.layout.activity_group_create);
  }
}
