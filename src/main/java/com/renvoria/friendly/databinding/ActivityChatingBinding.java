package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;

/**
 * Base type for the binding of R.layout.activity_chating. It exposes no view fields, so callers
 * reach the layout only through getRoot().
 */
public abstract class ActivityChatingBinding extends ViewDataBinding {
  /**
   * The local field count is how many observable fields the concrete binding watches. The concrete
   * class passes 0.
   */
  protected ActivityChatingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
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
  public static ActivityChatingBinding inflate(LayoutInflater inflater, ViewGroup root,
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
  public static ActivityChatingBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // The layout id decides which binding class inflateInternal builds. The cast holds only for
    // this layout.
    return (ActivityChatingBinding)inflateInternal(inflater, R.layout.activity_chating, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates a view and its view hierarchy contained within it, using the passed
   * {@link LayoutInflater} without a parent view. This method will bind views contained
   * by the newly inflated hierarchy, using the default DataBindingComponent.
   * @param inflater The LayoutInflater used to inflate the binding layout.
   * @return The binding for the inflated and bound views.
   */
  @NonNull
  public static ActivityChatingBinding inflate(LayoutInflater inflater) {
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
  public static ActivityChatingBinding inflate(LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent the inflated root's layout_* attributes are not resolved against one. The
    // caller supplies layout params when attaching it.
    return (ActivityChatingBinding)inflateInternal(inflater, R.layout.activity_chating, null, false, bindingComponent);
  }

  /**
   * Bind a view and its view hierarchy, assuming that the view represents
   * the layout of this binding, using the default DataBindingComponent.
   * @param view The view that represents the inflated layout.
   * @return The binding for the inflated and bound views.
   */
  @NonNull
  public static ActivityChatingBinding bind(View view) {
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
  public static ActivityChatingBinding bind(View view, @Nullable Object bindingComponent) {
    // The view must be the root of a hierarchy inflated from R.layout.activity_chating, or the
    // binding built will not match this cast.
    return (ActivityChatingBinding)bind(bindingComponent, view, R.layout.activity_chating);
  }
}
