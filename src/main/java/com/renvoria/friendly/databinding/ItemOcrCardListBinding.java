/*
 * Holds the views of the OCR card list row. Each public final field keeps one view from that
 * layout, and the static factories either inflate item_ocr_card_list or wrap a view already
 * inflated from it. Each factory returns the concrete binding that the data-binding library
 * creates for the layout. The shorter overloads pass DataBindingUtil's default component to the
 * deprecated variants that take one explicitly.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public abstract class ItemOcrCardListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cardImg;

  @NonNull
  public final TextView del;

  @NonNull
  public final TextView edit;

  @NonNull
  public final LinearLayout itemOcrCardview;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final SwipeMenuLayout swipe;

  @NonNull
  public final TextView timeView;

  protected ItemOcrCardListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cardImg, TextView del, TextView edit, LinearLayout itemOcrCardview,
      TextView nameView, SwipeMenuLayout swipe, TextView timeView) {
    // The local field count lets the parent size its table of listeners for observed fields.
    // Subclasses pass 0 when nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardImg = cardImg;
    this.del = del;
    this.edit = edit;
    this.itemOcrCardview = itemOcrCardview;
    this.nameView = nameView;
    this.swipe = swipe;
    this.timeView = timeView;
  }

  @NonNull
  public static ItemOcrCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a non-null root with attachToRoot false still applies the XML layout params from
    // that parent but leaves the row unattached. List adapters need this form when creating rows.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOcrCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOcrCardListBinding>inflateInternal(inflater, R.layout.item_ocr_card_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOcrCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOcrCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the root's XML layout params are dropped, so the row may not size as the
    // layout declares.
    return ViewDataBinding.<ItemOcrCardListBinding>inflateInternal(inflater, R.layout.item_ocr_card_list, null, false, component);
  }

  @NonNull
  public static ItemOcrCardListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOcrCardListBinding bind(@NonNull View view, @Nullable Object component) {
    // Does not inflate; it wraps an existing view. The cast holds only for a view that came from
    // item_ocr_card_list.
    return (ItemOcrCardListBinding)bind(component, view, R.layout.item_ocr_card_list);
  }
}
