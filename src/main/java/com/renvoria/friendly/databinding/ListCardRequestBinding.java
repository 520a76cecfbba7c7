/*
 * Gives typed access to the list_card_request layout and exposes five of its views as final
 * fields: an image, two text views and two buttons. The static inflate overloads create the
 * layout, either under a parent or on its own, and bind wraps a view that was already inflated
 * from it. The overloads that take no component forward DataBindingUtil's default component to the
 * deprecated overloads, which pass R.layout.list_card_request to the base class. Each field name
 * matches the view id that ListCardRequestBindingImpl maps into it.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;

public abstract class ListCardRequestBinding extends ViewDataBinding {
  @NonNull
  public final Button accpetBtn;

  @NonNull
  public final ImageView cardImg;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final Button refauseBtn;

  /**
   * The parameters are ordered alphabetically by field name, not by where the views sit in the
   * layout. The subclass must pass each view to the parameter with the matching name.
   */
  protected ListCardRequestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button accpetBtn, ImageView cardImg, TextView contentView, TextView nameView,
      Button refauseBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accpetBtn = accpetBtn;
    this.cardImg = cardImg;
    this.contentView = contentView;
    this.nameView = nameView;
    this.refauseBtn = refauseBtn;
  }

  @NonNull
  public static ListCardRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListCardRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ListCardRequestBinding>inflateInternal(inflater, R.layout.list_card_request, root, attachToRoot, component);
  }

  @NonNull
  public static ListCardRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListCardRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root has no container layout parameters until it is
    // added to a view group.
    return ViewDataBinding.<ListCardRequestBinding>inflateInternal(inflater, R.layout.list_card_request, null, false, component);
  }

  @NonNull
  public static ListCardRequestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListCardRequestBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from list_card_request.
    return (ListCardRequestBinding)bind(component, view, R.layout.list_card_request);
  }
}
