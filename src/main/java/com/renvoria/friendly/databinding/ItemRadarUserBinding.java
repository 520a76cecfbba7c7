/*
 * Holds the four views of the radar user row: a check box, a circular head image, a name text and
 * a second image. Static factories inflate item_radar_user or wrap a view already inflated from
 * it. They return the concrete binding the data-binding library creates for that layout. Each
 * overload without a component forwards DataBindingUtil's default component to the matching
 * deprecated variant.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemRadarUserBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final CircleImageView headImg;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView takeImg;

  protected ItemRadarUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox, CircleImageView headImg, TextView nameText, ImageView takeImg) {
    // The local field count sizes the parent's listener table for observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    // Views arrive in parameter order. A subclass passing them in another order would fail at
    // runtime only where the types differ.
    this.checkbox = checkbox;
    this.headImg = headImg;
    this.nameText = nameText;
    this.takeImg = takeImg;
  }

  @NonNull
  public static ItemRadarUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRadarUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false with a root lets the inflater apply the parent's layout params without
    // adding the row.
    return ViewDataBinding.<ItemRadarUserBinding>inflateInternal(inflater, R.layout.item_radar_user, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRadarUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRadarUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent to measure against, the root's XML layout params are ignored.
    return ViewDataBinding.<ItemRadarUserBinding>inflateInternal(inflater, R.layout.item_radar_user, null, false, component);
  }

  @NonNull
  public static ItemRadarUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRadarUserBinding bind(@NonNull View view, @Nullable Object component) {
    // Does not inflate; it wraps a view that must already come from item_radar_user for the cast
    // to hold.
    return (ItemRadarUserBinding)bind(component, view, R.layout.item_radar_user);
  }
}
