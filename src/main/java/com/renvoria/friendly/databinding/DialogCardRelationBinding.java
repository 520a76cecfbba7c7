/*
 * Holds typed references to the four views of the dialog_card_relation layout and the static calls
 * that produce them. Each inflate overload ends in inflateInternal and each bind overload in
 * ViewDataBinding.bind, both keyed by R.layout.dialog_card_relation, so the object handed back is
 * the concrete DialogCardRelationBindingImpl with every field already filled. The view fields are
 * final and set only in the constructor.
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

public abstract class DialogCardRelationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView myCardImg;

  @NonNull
  public final FrameLayout myCardLayout;

  @NonNull
  public final ImageView oppositeCardImg;

  @NonNull
  public final FrameLayout oppositeCardLayout;

  /**
   * Called only by subclasses, which must pass the views in this parameter order; _localFieldCount
   * is how many observable fields the subclass watches, and DialogCardRelationBindingImpl passes
   * 0.
   */
  protected DialogCardRelationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView myCardImg, FrameLayout myCardLayout, ImageView oppositeCardImg,
      FrameLayout oppositeCardLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myCardImg = myCardImg;
    this.myCardLayout = myCardLayout;
    this.oppositeCardImg = oppositeCardImg;
    this.oppositeCardLayout = oppositeCardLayout;
  }

  @NonNull
  public static DialogCardRelationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, which stays null unless the app sets one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCardRelationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCardRelationBinding>inflateInternal(inflater, R.layout.dialog_card_relation, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCardRelationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the root view comes back detached and
    // attaching it is left to the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCardRelationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogCardRelationBinding>inflateInternal(inflater, R.layout.dialog_card_relation, null, false, component);
  }

  @NonNull
  public static DialogCardRelationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCardRelationBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup and cast succeed only when view is the root of a dialog_card_relation layout.
    return (DialogCardRelationBinding)bind(component, view, R.layout.dialog_card_relation);
  }
}
