/*
 * Wraps the fragment_card_request layout, exposing a single RecyclerView, and offers static
 * inflate and bind calls keyed by R.layout.fragment_card_request. The object returned is
 * FragmentCardRequestBindingImpl, which fills recyclerView through the protected constructor.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvoria.friendly.R;

public abstract class FragmentCardRequestBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Subclasses pass the RecyclerView found in the inflated tree and their observed field count, 0
   * in the Impl.
   */
  protected FragmentCardRequestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentCardRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and adds the default DataBindingUtil component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCardRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCardRequestBinding>inflateInternal(inflater, R.layout.fragment_card_request, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCardRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCardRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent null and attachToRoot false, so the inflated root is returned unattached.
    return ViewDataBinding.<FragmentCardRequestBinding>inflateInternal(inflater, R.layout.fragment_card_request, null, false, component);
  }

  @NonNull
  public static FragmentCardRequestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCardRequestBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of a fragment_card_request layout.
    return (FragmentCardRequestBinding)bind(component, view, R.layout.fragment_card_request);
  }
}
