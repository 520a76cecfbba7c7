/*
 * Holds the row layout of a card profile entry, together with one bindable CardProfile.RowList
 * value. Concrete subclasses implement setRow, and getRow reads back the protected field. Static
 * factories inflate item_show_card_profile or wrap an existing view from it. Each returns the
 * concrete binding the data-binding library picks for that layout. Overloads without a component
 * forward DataBindingUtil's default component.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;
import com.renvoria.friendly.models.CardProfile;

public abstract class ItemShowCardProfileBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rowLayout;

  @Bindable
  protected CardProfile.RowList mRow;

  protected ItemShowCardProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rowLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rowLayout = rowLayout;
  }

  /**
   * Left to the subclass, which decides how the new row reaches the field and the views.
   */
  public abstract void setRow(@Nullable CardProfile.RowList row);

  @Nullable
  public CardProfile.RowList getRow() {
    // Returns the field as it stands, which is null if no row has been assigned yet.
    return mRow;
  }

  @NonNull
  public static ItemShowCardProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemShowCardProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false with a root applies that parent's layout params without attaching the
    // row.
    return ViewDataBinding.<ItemShowCardProfileBinding>inflateInternal(inflater, R.layout.item_show_card_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ItemShowCardProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemShowCardProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root's XML layout params are ignored.
    return ViewDataBinding.<ItemShowCardProfileBinding>inflateInternal(inflater, R.layout.item_show_card_profile, null, false, component);
  }

  @NonNull
  public static ItemShowCardProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemShowCardProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view; the cast only holds for one inflated from
    // item_show_card_profile.
    return (ItemShowCardProfileBinding)bind(component, view, R.layout.item_show_card_profile);
  }
}
