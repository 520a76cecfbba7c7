/*
 * Gives typed access to the read-only card row layout, with an icon and two text views for a key
 * and a value, and holds the row model bound to them. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the layout_show_card_row id. The bind overloads end in
 * ViewDataBinding.bind with that id. The shorter forms supply
 * DataBindingUtil.getDefaultComponent(). The model reaches the binding through the abstract setRow
 * and is read back by getRow.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;
import com.renvoria.friendly.models.CardProfile;

public abstract class LayoutShowCardRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icImg;

  @NonNull
  public final TextView keyView;

  @NonNull
  public final TextView valueView;

  /**
   * Holds the row last given to setRow. It is null until one is set, and getRow returns the same
   * reference.
   */
  @Bindable
  protected CardProfile.RowProfile mRow;

  /**
   * keyView and valueView are both TextView, so swapping them compiles without complaint. The
   * expected order is icon, key, value.
   */
  protected LayoutShowCardRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icImg, TextView keyView, TextView valueView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icImg = icImg;
    this.keyView = keyView;
    this.valueView = valueView;
  }

  public abstract void setRow(@Nullable CardProfile.RowProfile row);

  @Nullable
  public CardProfile.RowProfile getRow() {
    return mRow;
  }

  @NonNull
  public static LayoutShowCardRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutShowCardRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This is the overload every parented inflate call reaches. attachToRoot only takes effect
    // with a non-null root.
    return ViewDataBinding.<LayoutShowCardRowBinding>inflateInternal(inflater, R.layout.layout_show_card_row, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutShowCardRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutShowCardRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates the row with no parent, leaving the caller to add it to a container.
    return ViewDataBinding.<LayoutShowCardRowBinding>inflateInternal(inflater, R.layout.layout_show_card_row, null, false, component);
  }

  @NonNull
  public static LayoutShowCardRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutShowCardRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from layout_show_card_row.
    return (LayoutShowCardRowBinding)bind(component, view, R.layout.layout_show_card_row);
  }
}
