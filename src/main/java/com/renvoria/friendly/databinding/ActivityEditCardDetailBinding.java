/*
 * Holds typed references to five views of the card detail edit layout and a bindable CardProfile
 * that feeds the name fields and the open checkbox. Static factories inflate
 * R.layout.activity_edit_card_detail or attach to an already inflated root; the short overloads
 * add DataBindingUtil's default component and call the longer forms, which delegate to
 * ViewDataBinding. The constructor stores the views, and writes to the card go through the
 * abstract setCard, so a concrete subclass can mark its state dirty and schedule a rebind.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;
import com.renvoria.friendly.models.CardProfile;

/**
 * Callers read views from the public final fields and change the bound data through setCard.
 */
public abstract class ActivityEditCardDetailBinding extends ViewDataBinding {
  @NonNull
  public final EditText ennameEdit;

  @NonNull
  public final ImageView headImg;

  @NonNull
  public final CheckBox isOpenCheckBox;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final LinearLayout profileLayout;

  /**
   * Holds the last card passed to setCard; null until a card is set, and null is also a valid
   * value to pass.
   */
  @Bindable
  protected CardProfile mCard;

  /**
   * The local field count sizes ViewDataBinding's observer slots; the five views are stored as
   * passed.
   */
  protected ActivityEditCardDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText ennameEdit, ImageView headImg, CheckBox isOpenCheckBox,
      EditText nameEdit, LinearLayout profileLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ennameEdit = ennameEdit;
    this.headImg = headImg;
    this.isOpenCheckBox = isOpenCheckBox;
    this.nameEdit = nameEdit;
    this.profileLayout = profileLayout;
  }

  /**
   * Abstract so the concrete binding can record the change and schedule a rebind, not just assign
   * the field.
   */
  public abstract void setCard(@Nullable CardProfile card);

  @Nullable
  public CardProfile getCard() {
    // Returns the last value given to setCard, or null if none has been set.
    return mCard;
  }

  @NonNull
  public static ActivityEditCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new hierarchy is added to root or root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityEditCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates the layout and creates the concrete binding class registered for
    // this layout id.
    return ViewDataBinding.<ActivityEditCardDetailBinding>inflateInternal(inflater, R.layout.activity_edit_card_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditCardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached, since the two-argument form passes a null parent and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityEditCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the root's layout parameters are not resolved until the caller attaches
    // the view.
    return ViewDataBinding.<ActivityEditCardDetailBinding>inflateInternal(inflater, R.layout.activity_edit_card_detail, null, false, component);
  }

  public static ActivityEditCardDetailBinding bind(@NonNull View view) {
    // The view should be the root of an inflated activity_edit_card_detail layout, because the
    // lookup uses that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityEditCardDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed ties the binding found to this type, which the cast relies on.
    return (ActivityEditCardDetailBinding)bind(component, view, R.layout.activity_edit_card_detail);
  }
}
