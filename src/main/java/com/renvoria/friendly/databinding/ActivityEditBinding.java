/*
 * Holds typed references to the eleven views of the edit layout, among them the app's
 * PictureTagLayout and WheelView, a direction pad of four move images inside a RelativeLayout, and
 * a full-screen FrameLayout. Static factories inflate R.layout.activity_edit or attach to an
 * already inflated root; each short overload fills in DataBindingUtil's default component and
 * calls its longer form, which delegates to ViewDataBinding. The abstract class only keeps the
 * views its concrete subclass passes to the constructor.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;
import com.renvoria.friendly.views.PictureTagLayout;
import com.renvoria.friendly.views.WheelView;

/**
 * The public final fields are assigned once in the constructor and give callers direct access to
 * each view.
 */
public abstract class ActivityEditBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addImg;

  @NonNull
  public final RelativeLayout directionLayout;

  @NonNull
  public final ImageView editImg;

  @NonNull
  public final ImageView fontImg;

  @NonNull
  public final FrameLayout fullLayout;

  @NonNull
  public final ImageView moveDownImg;

  @NonNull
  public final ImageView moveLeftImg;

  @NonNull
  public final ImageView moveRightImg;

  @NonNull
  public final ImageView moveUpImg;

  /**
   * Typed as the app's PictureTagLayout, so the layout must use that class at this id for the
   * subclass cast to work.
   */
  @NonNull
  public final PictureTagLayout picTagLayout;

  /**
   * Typed as the app's WheelView, with the same requirement on the layout as the other custom
   * view.
   */
  @NonNull
  public final WheelView wheelView;

  /**
   * The local field count sizes ViewDataBinding's observer slots; the eleven views are stored
   * exactly as given.
   */
  protected ActivityEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addImg, RelativeLayout directionLayout, ImageView editImg, ImageView fontImg,
      FrameLayout fullLayout, ImageView moveDownImg, ImageView moveLeftImg, ImageView moveRightImg,
      ImageView moveUpImg, PictureTagLayout picTagLayout, WheelView wheelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addImg = addImg;
    this.directionLayout = directionLayout;
    this.editImg = editImg;
    this.fontImg = fontImg;
    this.fullLayout = fullLayout;
    this.moveDownImg = moveDownImg;
    this.moveLeftImg = moveLeftImg;
    this.moveRightImg = moveRightImg;
    this.moveUpImg = moveUpImg;
    this.picTagLayout = picTagLayout;
    this.wheelView = wheelView;
  }

  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot chooses between adding the hierarchy to root and using root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates the layout and creates the concrete binding class registered for
    // this layout id.
    return ViewDataBinding.<ActivityEditBinding>inflateInternal(inflater, R.layout.activity_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater) {
    // The result stays detached, since the two-argument form passes a null parent and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the root's layout parameters unresolved until the caller attaches the
    // view.
    return ViewDataBinding.<ActivityEditBinding>inflateInternal(inflater, R.layout.activity_edit, null, false, component);
  }

  public static ActivityEditBinding bind(@NonNull View view) {
    // The view is expected to be the root of an inflated activity_edit layout, since the lookup
    // uses that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed ties the found binding to this type, which the cast relies on.
    return (ActivityEditBinding)bind(component, view, R.layout.activity_edit);
  }
}
