/*
 * Gives typed access to six views of the dialog_link_check layout, three Buttons, an ImageView, a
 * TextView and a LinearLayout, and to the static calls that produce a binding for it. The inflate
 * overloads all reach inflateInternal with R.layout.dialog_link_check and the bind overloads reach
 * ViewDataBinding.bind with that id. The concrete DialogLinkCheckBindingImpl then fills the fields
 * through the protected constructor.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;

public abstract class DialogLinkCheckBinding extends ViewDataBinding {
  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final ImageView cardImg;

  @NonNull
  public final TextView descView;

  @NonNull
  public final LinearLayout llCardOpt;

  /**
   * Parameters follow the field order; a subclass passing views of the same type in another order
   * would still compile, so button1, button2 and button3 could swap without any error.
   */
  protected DialogLinkCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button1, Button button2, Button button3, ImageView cardImg, TextView descView,
      LinearLayout llCardOpt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.cardImg = cardImg;
    this.descView = descView;
    this.llCardOpt = llCardOpt;
  }

  @NonNull
  public static DialogLinkCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, null unless set through DataBindingUtil, and passes
    // root and attachToRoot through to the inflater unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLinkCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLinkCheckBinding>inflateInternal(inflater, R.layout.dialog_link_check, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLinkCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLinkCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to inflating with a null parent and attachToRoot false; the returned root is
    // detached.
    return ViewDataBinding.<DialogLinkCheckBinding>inflateInternal(inflater, R.layout.dialog_link_check, null, false, component);
  }

  @NonNull
  public static DialogLinkCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLinkCheckBinding bind(@NonNull View view, @Nullable Object component) {
    // Succeeds only for a view that is the root of a dialog_link_check layout.
    return (DialogLinkCheckBinding)bind(component, view, R.layout.dialog_link_check);
  }
}
