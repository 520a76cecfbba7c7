/*
 * Exposes the two TextViews and the Banner slider of the dialog_select_card layout, along with the
 * static inflate and bind entry points that create a binding for it. Every entry point passes
 * R.layout.dialog_select_card to the data binding machinery, which returns the concrete
 * DialogSelectCardBindingImpl with the three fields already set.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;

import com.youth.banner.Banner;

public abstract class DialogSelectCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView refauseBtn;

  @NonNull
  public final TextView sendCardBtn;

  /**
   * Banner comes from the com.youth.banner library; the layout must declare a view of that class
   * for the cast in the Impl to succeed.
   */
  @NonNull
  public final Banner slider;

  /**
   * Subclasses pass refauseBtn, sendCardBtn and slider in this order, with 0 as the observed field
   * count in the Impl.
   */
  protected DialogSelectCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView refauseBtn, TextView sendCardBtn, Banner slider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refauseBtn = refauseBtn;
    this.sendCardBtn = sendCardBtn;
    this.slider = slider;
  }

  @NonNull
  public static DialogSelectCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root, and the binding is still what
    // comes back, not the parent.
    return ViewDataBinding.<DialogSelectCardBinding>inflateInternal(inflater, R.layout.dialog_select_card, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogSelectCardBinding>inflateInternal(inflater, R.layout.dialog_select_card, null, false, component);
  }

  @NonNull
  public static DialogSelectCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the root of a dialog_select_card layout.
    return (DialogSelectCardBinding)bind(component, view, R.layout.dialog_select_card);
  }
}
