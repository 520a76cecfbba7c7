/*
 * Holds typed references to four views of the mixture message edit layout, a title and content
 * EditText plus an image and a delete image, and offers static factories to inflate
 * R.layout.activity_edit_mixture_msg or attach to a view already inflated from it. Short overloads
 * add DataBindingUtil's default component and call their longer forms, which delegate to
 * ViewDataBinding. The abstract class only keeps the views its concrete subclass passes to the
 * constructor.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;

/**
 * Callers reach the views through these public final fields, which are set once in the
 * constructor.
 */
public abstract class ActivityEditMixtureMsgBinding extends ViewDataBinding {
  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivImage;

  /**
   * The local field count sizes ViewDataBinding's observer slots; the four views are stored as
   * passed.
   */
  protected ActivityEditMixtureMsgBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etContent, EditText etTitle, ImageView ivDelete,
      ImageView ivImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.etTitle = etTitle;
    this.ivDelete = ivDelete;
    this.ivImage = ivImage;
  }

  @NonNull
  public static ActivityEditMixtureMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the hierarchy is added to root or root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityEditMixtureMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates the layout and creates the concrete binding class registered for
    // this layout id.
    return ViewDataBinding.<ActivityEditMixtureMsgBinding>inflateInternal(inflater, R.layout.activity_edit_mixture_msg, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditMixtureMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // The result stays detached, since the two-argument form passes a null parent and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityEditMixtureMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the root's layout parameters unresolved until the caller attaches the
    // view.
    return ViewDataBinding.<ActivityEditMixtureMsgBinding>inflateInternal(inflater, R.layout.activity_edit_mixture_msg, null, false, component);
  }

  public static ActivityEditMixtureMsgBinding bind(@NonNull View view) {
    // The view should be the root of an inflated activity_edit_mixture_msg layout, as the lookup
    // uses that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityEditMixtureMsgBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed ties the found binding to this type, which the cast relies on.
    return (ActivityEditMixtureMsgBinding)bind(component, view, R.layout.activity_edit_mixture_msg);
  }
}
