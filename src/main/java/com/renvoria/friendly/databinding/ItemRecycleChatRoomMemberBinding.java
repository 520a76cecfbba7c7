/*
 * Holds the chat room member row's views: an avatar image and three text views for name, company
 * and position. Static factories inflate item_recycle_chat_room_member or wrap a view already
 * inflated from it. They return the concrete binding the data-binding library creates for that
 * layout. Overloads without a component pass DataBindingUtil's default component to the deprecated
 * variants.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;

public abstract class ItemRecycleChatRoomMemberBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPosition;

  protected ItemRecycleChatRoomMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgAvatar, TextView tvCompany, TextView tvName, TextView tvPosition) {
    // The parent uses the local field count to allocate listener slots for observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    // Three of the four views are TextViews, so a subclass passing them out of order would compile
    // and run, but would fill the wrong fields.
    this.imgAvatar = imgAvatar;
    this.tvCompany = tvCompany;
    this.tvName = tvName;
    this.tvPosition = tvPosition;
  }

  @NonNull
  public static ItemRecycleChatRoomMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecycleChatRoomMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false gives the row its parent's layout params without
    // attaching it.
    return ViewDataBinding.<ItemRecycleChatRoomMemberBinding>inflateInternal(inflater, R.layout.item_recycle_chat_room_member, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecycleChatRoomMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecycleChatRoomMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root's XML layout params are dropped.
    return ViewDataBinding.<ItemRecycleChatRoomMemberBinding>inflateInternal(inflater, R.layout.item_recycle_chat_room_member, null, false, component);
  }

  @NonNull
  public static ItemRecycleChatRoomMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecycleChatRoomMemberBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view; the cast only holds for a view inflated from
    // item_recycle_chat_room_member.
    return (ItemRecycleChatRoomMemberBinding)bind(component, view, R.layout.item_recycle_chat_room_member);
  }
}
