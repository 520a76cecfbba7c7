/*
 * Declares the views of the exchange screen that callers reach directly: a radar scan view with
 * its text, a RecyclerView, a banner slider, a select-all checkbox with its row, a text view and
 * three LinearLayout sections. The constructor only stores the views it is given. The static
 * inflate and bind overloads create an instance for the activity_exchange layout or attach one to
 * it, and the plain overloads use the default binding component.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvoria.friendly.R;
import com.renvoria.friendly.views.RadarScanView;
import com.renvoria.friendly.views.RadarTextView;
import com.youth.banner.Banner;

public abstract class ActivityExchangeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RecyclerView radarRclView;

  @NonNull
  public final RadarTextView radarText;

  @NonNull
  public final RadarScanView radarView;

  @NonNull
  public final CheckBox selectAllCheckBox;

  @NonNull
  public final LinearLayout selectRow;

  @NonNull
  public final Banner slider;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final LinearLayout upLayout;

  /**
   * The concrete subclass supplies these views from its mapped view array, and none of them are
   * checked for null here.
   */
  protected ActivityExchangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomLayout, RecyclerView radarRclView, RadarTextView radarText,
      RadarScanView radarView, CheckBox selectAllCheckBox, LinearLayout selectRow, Banner slider,
      TextView tvChange, LinearLayout upLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.radarRclView = radarRclView;
    this.radarText = radarText;
    this.radarView = radarView;
    this.selectAllCheckBox = selectAllCheckBox;
    this.selectRow = selectRow;
    this.slider = slider;
    this.tvChange = tvChange;
    this.upLayout = upLayout;
  }

  @NonNull
  public static ActivityExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default binding component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is
    // returned unattached.
    return ViewDataBinding.<ActivityExchangeBinding>inflateInternal(inflater, R.layout.activity_exchange, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view always comes back detached.
    return ViewDataBinding.<ActivityExchangeBinding>inflateInternal(inflater, R.layout.activity_exchange, null, false, component);
  }

  public static ActivityExchangeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityExchangeBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view under the activity_exchange layout id and narrows it to this
    // type.
    return (ActivityExchangeBinding)bind(component, view, R.layout.activity_exchange);
  }
}
