/*
 * Gives typed access to three views of the activity_group_invite layout: a RecyclerView, an
 * ExpandableListView and a TextView, each held in a public final field. All static inflate and
 * bind factories end in ViewDataBinding with R.layout.activity_group_invite. The concrete subclass
 * locates the views and passes them to the protected constructor.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvoria.friendly.R;

public abstract class ActivityGroupInviteBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView cardRclView;

  @NonNull
  public final ExpandableListView listView;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Stores each view in the field of the same name; subclasses must pass them in this order after
   * the three base arguments.
   */
  protected ActivityGroupInviteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView cardRclView, ExpandableListView listView, TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardRclView = cardRclView;
    this.listView = listView;
    this.tvConfirm = tvConfirm;
  }

  /**
   * Preferred inflate call: it supplies the default binding component. With attachToRoot false,
   * root contributes only layout parameters.
   */
  @NonNull
  public static ActivityGroupInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityGroupInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_group_invite and returns its binding, typed by
    // the generic argument.
    return ViewDataBinding.<ActivityGroupInviteBinding>inflateInternal(inflater, R.layout.activity_group_invite, root, attachToRoot, component);
  }

  /**
   * With no parent, layout parameters on the layout's top element apply only once the view is
   * added to a container.
   */
  @NonNull
  public static ActivityGroupInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityGroupInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupInviteBinding>inflateInternal(inflater, R.layout.activity_group_invite, null, false, component);
  }

  /**
   * For a view already inflated from activity_group_invite, using the default component.
   */
  public static ActivityGroupInviteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityGroupInviteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view belongs to activity_group_invite.
    return (ActivityGroupInviteBinding)bind(component, view, R.layout.activity_group_invite);
  }
}
