/*
 * Gives callers typed access to the item_card_image layout: a BadgeView, an ImageView and their
 * FrameLayout container. The static inflate and bind overloads all end in ViewDataBinding calls
 * keyed on R.layout.item_card_image. The forms without a component argument supply
 * DataBindingUtil.getDefaultComponent() to the deprecated forms that accept one.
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

import com.renvoria.friendly.R;
import com.renvoria.friendly.views.BadgeView;

public abstract class ItemCardImageBinding extends ViewDataBinding {
  @NonNull
  public final BadgeView badgeView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final FrameLayout cardLayout;

  /**
   * Parameters follow alphabetical field order, and each view is stored in a final field that
   * cannot be replaced later.
   */
  protected ItemCardImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BadgeView badgeView, ImageView cardImage, FrameLayout cardLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeView = badgeView;
    this.cardImage = cardImage;
    this.cardLayout = cardLayout;
  }

  /**
   * Useful when an adapter inflates one item per row; passing attachToRoot false lets the list add
   * the view itself while root supplies layout parameters.
   */
  @NonNull
  public static ItemCardImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCardImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCardImageBinding>inflateInternal(inflater, R.layout.item_card_image, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root must be attached by the caller.
   */
  @NonNull
  public static ItemCardImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCardImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCardImageBinding>inflateInternal(inflater, R.layout.item_card_image, null, false, component);
  }

  /**
   * Wraps an already-inflated item view of this layout instead of building a new one.
   */
  @NonNull
  public static ItemCardImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCardImageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCardImageBinding)bind(component, view, R.layout.item_card_image);
  }
}
