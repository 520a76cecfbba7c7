/*
 * Gives callers typed access to the item_link_card_list layout: an ImageView, three TextViews, a
 * LinearLayout and a SwipeMenuLayout from the swipemenulib library. All the static inflate and
 * bind overloads resolve the binding through ViewDataBinding with R.layout.item_link_card_list.
 * The forms without a component argument pass DataBindingUtil.getDefaultComponent() to the
 * deprecated forms that take one.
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

public abstract class ItemLinkCardListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cardImg;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final TextView del;

  @NonNull
  public final LinearLayout itemOcrCardview;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final SwipeMenuLayout swipe;

  /**
   * Views arrive in alphabetical field order, and the three TextViews share one type, so a
   * subclass must keep contentView, del and nameView in exactly this order.
   */
  protected ItemLinkCardListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cardImg, TextView contentView, TextView del, LinearLayout itemOcrCardview,
      TextView nameView, SwipeMenuLayout swipe) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardImg = cardImg;
    this.contentView = contentView;
    this.del = del;
    this.itemOcrCardview = itemOcrCardview;
    this.nameView = nameView;
    this.swipe = swipe;
  }

  /**
   * For list rows, pass the parent with attachToRoot false so the list attaches the view while
   * root supplies layout parameters.
   */
  @NonNull
  public static ItemLinkCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLinkCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLinkCardListBinding>inflateInternal(inflater, R.layout.item_link_card_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root view itself.
   */
  @NonNull
  public static ItemLinkCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLinkCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLinkCardListBinding>inflateInternal(inflater, R.layout.item_link_card_list, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, for example one being reused, instead of
   * inflating a new tree.
   */
  @NonNull
  public static ItemLinkCardListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLinkCardListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLinkCardListBinding)bind(component, view, R.layout.item_link_card_list);
  }
}
