/*
 * Holds the views of the OCR list row: an image, a FrameLayout and five text views. Static
 * factories inflate item_ocr_list, with or without a parent, or wrap a view already inflated from
 * it. Each factory returns the concrete subclass the data-binding library picks for that layout.
 * The overloads without a component pass DataBindingUtil's default component to the deprecated
 * ones that take it explicitly.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;

public abstract class ItemOcrListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cardImg;

  @NonNull
  public final FrameLayout flUnder;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvGrouping;

  protected ItemOcrListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cardImg, FrameLayout flUnder, TextView nameView, TextView timeView,
      TextView tvCompany, TextView tvDel, TextView tvGrouping) {
    // The parent is given the local field count so it can reserve slots for observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    // Fields are assigned in constructor parameter order. A subclass must pass views in exactly
    // this order, since several share the TextView type and a swap would not fail at compile time.
    this.cardImg = cardImg;
    this.flUnder = flUnder;
    this.nameView = nameView;
    this.timeView = timeView;
    this.tvCompany = tvCompany;
    this.tvDel = tvDel;
    this.tvGrouping = tvGrouping;
  }

  @NonNull
  public static ItemOcrListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOcrListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, the row gets layout params from the parent
    // without being added to it.
    return ViewDataBinding.<ItemOcrListBinding>inflateInternal(inflater, R.layout.item_ocr_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOcrListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOcrListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's XML layout params are not applied.
    return ViewDataBinding.<ItemOcrListBinding>inflateInternal(inflater, R.layout.item_ocr_list, null, false, component);
  }

  @NonNull
  public static ItemOcrListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOcrListBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view rather than inflating one. The cast succeeds only for a view inflated
    // from item_ocr_list.
    return (ItemOcrListBinding)bind(component, view, R.layout.item_ocr_list);
  }
}
