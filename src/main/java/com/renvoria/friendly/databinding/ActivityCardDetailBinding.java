package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

/**
 * Base type for R.layout.activity_card_detail. It holds eighteen views plus two included bindings,
 * all non-null after construction.
 */
public abstract class ActivityCardDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button accpetBtn;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final FrameLayout cardFlyContaint;

  @NonNull
  public final RelativeLayout cardRlyContaint;

  @NonNull
  public final ImageView editImg;

  @NonNull
  public final RelativeLayout editLayout;

  @NonNull
  public final View editView;

  @NonNull
  public final View forwardView;

  @NonNull
  public final ImageView ivForward;

  @NonNull
  public final ImageView moreImg;

  @NonNull
  public final View moreView;

  @NonNull
  public final LinearLayout profileLayout;

  @NonNull
  public final Button refauseBtn;

  @NonNull
  public final RelativeLayout rlForward;

  @NonNull
  public final RelativeLayout rlMore;

  @NonNull
  public final RelativeLayout rlyTitleContaint;

  @NonNull
  public final ObservableScrollView scrollView;

  /**
   * Binding of the included title bar. The constructor registers it as a child.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBarLayout;

  /**
   * Binding of the included top layout, also registered as a child.
   */
  @NonNull
  public final LayoutCardDetailTopLayoutBinding topLayoutBinding;

  @NonNull
  public final FrameLayout webViewContainer;

  /**
   * Parameters follow field order, not slot order. The concrete class maps each slot index to its
   * parameter, so adding a view means changing both lists.
   */
  protected ActivityCardDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button accpetBtn, LinearLayout bottomLayout, FrameLayout cardFlyContaint,
      RelativeLayout cardRlyContaint, ImageView editImg, RelativeLayout editLayout, View editView,
      View forwardView, ImageView ivForward, ImageView moreImg, View moreView,
      LinearLayout profileLayout, Button refauseBtn, RelativeLayout rlForward,
      RelativeLayout rlMore, RelativeLayout rlyTitleContaint, ObservableScrollView scrollView,
      LayoutTitleBarBinding titleBarLayout, LayoutCardDetailTopLayoutBinding topLayoutBinding,
      FrameLayout webViewContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accpetBtn = accpetBtn;
    this.bottomLayout = bottomLayout;
    this.cardFlyContaint = cardFlyContaint;
    this.cardRlyContaint = cardRlyContaint;
    this.editImg = editImg;
    this.editLayout = editLayout;
    this.editView = editView;
    this.forwardView = forwardView;
    this.ivForward = ivForward;
    this.moreImg = moreImg;
    this.moreView = moreView;
    this.profileLayout = profileLayout;
    this.refauseBtn = refauseBtn;
    this.rlForward = rlForward;
    this.rlMore = rlMore;
    this.rlyTitleContaint = rlyTitleContaint;
    this.scrollView = scrollView;
    this.titleBarLayout = titleBarLayout;
    // Registering each include as a contained binding ties it to this binding's rebinds. It must
    // come after the field is assigned, because it takes the field's value.
    setContainedBinding(this.titleBarLayout);
    this.topLayoutBinding = topLayoutBinding;
    setContainedBinding(this.topLayoutBinding);
    this.webViewContainer = webViewContainer;
  }

  /**
   * Inflates a view and its view hierarchy contained within it, using the passed
   * {@link LayoutInflater} and
   * <code>View</code> as the parent view. This method will bind views contained
   * by the newly inflated hierarchy, using the default DataBindingComponent.
   * @param inflater The LayoutInflater used to inflate the binding layout.
   * @param root The view that the inflated views will be attached to.
   * @param attachToRoot True to attempt to attach the inflated views to
   * 		the root view.
   * @return The binding for the inflated and bound views.
   */
  @NonNull
  public static ActivityCardDetailBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, which is null when none was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates a view and its view hierarchy contained within it, using the passed
   * {@link LayoutInflater} and
   * <code>View</code> as the parent view. This method will bind views contained
   * by the newly inflated hierarchy, using the passed binding component.
   * @param inflater The LayoutInflater used to inflate the binding layout.
   * @param root The view that the inflated views will be attached to.
   * @param attachToRoot True to attempt to attach the inflated views to the
   * 		root view.
   * @param bindingComponent The binding component instance.
   * @return The binding for the inflated and bound views.
   */
  @Deprecated
  @NonNull
  public static ActivityCardDetailBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // The layout id decides which binding class inflateInternal builds. The cast holds only for
    // this layout.
    return (ActivityCardDetailBinding)inflateInternal(inflater, R.layout.activity_card_detail, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates a view and its view hierarchy contained within it, using the passed
   * {@link LayoutInflater} without a parent view. This method will bind views contained
   * by the newly inflated hierarchy, using the default DataBindingComponent.
   * @param inflater The LayoutInflater used to inflate the binding layout.
   * @return The binding for the inflated and bound views.
   */
  @NonNull
  public static ActivityCardDetailBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates a view and its view hierarchy contained within it, using the passed
   * {@link LayoutInflater} without a parent view. This method will bind views contained
   * by the newly inflated hierarchy, using the passed binding component.
   * @param inflater The LayoutInflater used to inflate the binding layout.
   * @param bindingComponent The binding component instance.
   * @return The binding for the inflated and bound views.
   */
  @Deprecated
  @NonNull
  public static ActivityCardDetailBinding inflate(LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent the inflated root's layout_* attributes are not resolved against one. The
    // caller supplies layout params when attaching it.
    return (ActivityCardDetailBinding)inflateInternal(inflater, R.layout.activity_card_detail, null, false, bindingComponent);
  }

  /**
   * Bind a view and its view hierarchy, assuming that the view represents
   * the layout of this binding, using the default DataBindingComponent.
   * @param view The view that represents the inflated layout.
   * @return The binding for the inflated and bound views.
   */
  @NonNull
  public static ActivityCardDetailBinding bind(View view) {
    // Same as the two-argument bind, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Bind a view and its view hierarchy, assuming that the view represents
   * the layout of this binding.
   * @param view The view that represents the inflated layout.
   * @param bindingComponent The binding component instance.
   * @return The binding for the inflated and bound views.
   */
  @Deprecated
  @NonNull
  public static ActivityCardDetailBinding bind(View view, @Nullable Object bindingComponent) {
    // The view must be the root of a hierarchy inflated from R.layout.activity_card_detail, or the
    // binding built will not match this cast.
    return (ActivityCardDetailBinding)bind(bindingComponent, view, R.layout.activity_card_detail);
  }
}
