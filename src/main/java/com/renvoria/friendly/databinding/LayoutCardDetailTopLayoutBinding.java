/*
 * Typed access to layout_card_detail_top_layout, exposing eleven views. These are image views,
 * text views, linear layouts, a FrameLayout, a ShineButton and a TickerView. The static inflate
 * and bind overloads all pass the layout id to ViewDataBinding. The forms without a component use
 * DataBindingUtil.getDefaultComponent(). The subclass maps the views and passes them to the
 * protected constructor, which stores each one in its public field.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;

import com.robinhood.ticker.TickerView;
import com.sackcentury.shinebuttonlib.ShineButton;

public abstract class LayoutCardDetailTopLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cardImg;

  @NonNull
  public final ImageView detailIvLike;

  @NonNull
  public final ShineButton detailSbLike;

  @NonNull
  public final TickerView detailTickerView;

  @NonNull
  public final TextView ennameView;

  @NonNull
  public final ImageView headImg;

  @NonNull
  public final LinearLayout headLayout;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final FrameLayout topLayout;

  @NonNull
  public final TextView tvBuy;

  /**
   * Parameters are in the same order as the fields, which is alphabetical by name. A caller must
   * pass the views in that order, not in the order of their mapped slots, because each cast only
   * checks the type, and views of the same type could be swapped unnoticed.
   */
  protected LayoutCardDetailTopLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cardImg, ImageView detailIvLike, ShineButton detailSbLike,
      TickerView detailTickerView, TextView ennameView, ImageView headImg, LinearLayout headLayout,
      LinearLayout llLike, TextView nameView, FrameLayout topLayout, TextView tvBuy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardImg = cardImg;
    this.detailIvLike = detailIvLike;
    this.detailSbLike = detailSbLike;
    this.detailTickerView = detailTickerView;
    this.ennameView = ennameView;
    this.headImg = headImg;
    this.headLayout = headLayout;
    this.llLike = llLike;
    this.nameView = nameView;
    this.topLayout = topLayout;
    this.tvBuy = tvBuy;
  }

  @NonNull
  public static LayoutCardDetailTopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCardDetailTopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root for layout params and adds the result to root only when attachToRoot is
    // true.
    return ViewDataBinding.<LayoutCardDetailTopLayoutBinding>inflateInternal(inflater, R.layout.layout_card_detail_top_layout, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCardDetailTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCardDetailTopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the view is returned detached and its root layout params have
    // no container.
    return ViewDataBinding.<LayoutCardDetailTopLayoutBinding>inflateInternal(inflater, R.layout.layout_card_detail_top_layout, null, false, component);
  }

  @NonNull
  public static LayoutCardDetailTopLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCardDetailTopLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view that is already inflated, the layout id picks the binding, which is then cast to
    // this type.
    return (LayoutCardDetailTopLayoutBinding)bind(component, view, R.layout.layout_card_detail_top_layout);
  }
}
