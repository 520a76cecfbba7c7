/*
 * Gives typed access to the activity_send_to layout and exposes six views: a title area with back
 * area and label, a RecyclerView, and a confirm text view. The constructor only stores the views
 * its subclass resolves. The factory methods fetch the default binding component and forward to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_send_to.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvoria.friendly.R;

/**
 * Abstract with a protected constructor; callers get instances only through the static inflate and
 * bind methods.
 */
public abstract class ActivitySendToBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout backLayout;

  @NonNull
  public final View backView;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Parameters come in name order, not layout order, so a subclass must pass each view from its
   * matching lookup slot.
   */
  protected ActivitySendToBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout backLayout, View backView, TextView labelName, RecyclerView recyclerView,
      RelativeLayout titleLayout, TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backLayout = backLayout;
    this.backView = backView;
    this.labelName = labelName;
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
    this.tvConfirm = tvConfirm;
  }

  @NonNull
  public static ActivitySendToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot false means root only supplies layout parameters; true adds the inflated view
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivitySendToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySendToBinding>inflateInternal(inflater, R.layout.activity_send_to, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySendToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivitySendToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // view, for example as the activity's content view.
    return ViewDataBinding.<ActivitySendToBinding>inflateInternal(inflater, R.layout.activity_send_to, null, false, component);
  }

  public static ActivitySendToBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivitySendToBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the generic result of binding an existing view as layout activity_send_to.
    return (ActivitySendToBinding)bind(component, view, R.layout.activity_send_to);
  }
}
