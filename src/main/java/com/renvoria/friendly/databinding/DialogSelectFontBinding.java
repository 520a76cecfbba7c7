/*
 * Collects the fifteen views of the dialog_select_font layout, seven ImageViews, two
 * LinearLayouts, an EditText, a Spinner, a ListView, a Button, a plain View and a WheelView, into
 * final fields, and provides the static inflate and bind calls for that layout. Fields and
 * constructor parameters are in alphabetical order, and DialogSelectFontBindingImpl must pass its
 * array slots in exactly that order. In that Impl indexLayout is filled from slot 0, the layout's
 * root, so it is the same view as getRoot().
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;
import com.renvoria.friendly.views.WheelView;

public abstract class DialogSelectFontBinding extends ViewDataBinding {
  @NonNull
  public final ImageView boldImg;

  @NonNull
  public final ImageView centerImg;

  @NonNull
  public final LinearLayout colorLayout;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final ImageView delLineImg;

  @NonNull
  public final Spinner fieldSpinner;

  @NonNull
  public final ListView fontListView;

  @NonNull
  public final LinearLayout indexLayout;

  @NonNull
  public final ImageView italicImg;

  @NonNull
  public final ImageView leftImg;

  @NonNull
  public final ImageView rightImg;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View selectColorView;

  @NonNull
  public final EditText textEdit;

  @NonNull
  public final ImageView underLineImg;

  /**
   * WheelView is the app's own class from com.renvoria.friendly.views.
   */
  @NonNull
  public final WheelView wheelView;

  /**
   * Fifteen views in alphabetical order; swapping two of the same type, such as any of the seven
   * ImageViews, would compile and bind the wrong view.
   */
  protected DialogSelectFontBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView boldImg, ImageView centerImg, LinearLayout colorLayout, Button confirmBtn,
      ImageView delLineImg, Spinner fieldSpinner, ListView fontListView, LinearLayout indexLayout,
      ImageView italicImg, ImageView leftImg, ImageView rightImg, View selectColorView,
      EditText textEdit, ImageView underLineImg, WheelView wheelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boldImg = boldImg;
    this.centerImg = centerImg;
    this.colorLayout = colorLayout;
    this.confirmBtn = confirmBtn;
    this.delLineImg = delLineImg;
    this.fieldSpinner = fieldSpinner;
    this.fontListView = fontListView;
    this.indexLayout = indexLayout;
    this.italicImg = italicImg;
    this.leftImg = leftImg;
    this.rightImg = rightImg;
    this.selectColorView = selectColorView;
    this.textEdit = textEdit;
    this.underLineImg = underLineImg;
    this.wheelView = wheelView;
  }

  @NonNull
  public static DialogSelectFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless the app installs one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSelectFontBinding>inflateInternal(inflater, R.layout.dialog_select_font, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller decides where the returned root goes and its layout
    // parameters are not resolved against a container.
    return ViewDataBinding.<DialogSelectFontBinding>inflateInternal(inflater, R.layout.dialog_select_font, null, false, component);
  }

  @NonNull
  public static DialogSelectFontBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectFontBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only when view is the root of a dialog_select_font layout.
    return (DialogSelectFontBinding)bind(component, view, R.layout.dialog_select_font);
  }
}
