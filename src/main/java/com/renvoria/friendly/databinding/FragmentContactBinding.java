/*
 * Exposes the two lists of the fragment_contact layout, the RecyclerView cardRclView and the app's
 * PinnedHeaderRecyclerView recyclerContacts, together with static inflate and bind calls keyed by
 * R.layout.fragment_contact. The data binding mapper returns FragmentContactBindingImpl, which
 * passes both views into the protected constructor.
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
import com.renvoria.friendly.views.pinned_expand_list.PinnedHeaderRecyclerView;

public abstract class FragmentContactBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView cardRclView;

  /**
   * Typed as the app's own PinnedHeaderRecyclerView, so its extra methods are reachable without a
   * cast.
   */
  @NonNull
  public final PinnedHeaderRecyclerView recyclerContacts;

  /**
   * Parameter order is cardRclView then recyclerContacts; the Impl passes slots 1 and 2 in that
   * order.
   */
  protected FragmentContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView cardRclView, PinnedHeaderRecyclerView recyclerContacts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardRclView = cardRclView;
    this.recyclerContacts = recyclerContacts;
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root; the binding is returned either
    // way.
    return ViewDataBinding.<FragmentContactBinding>inflateInternal(inflater, R.layout.fragment_contact, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent to supply layout parameters.
    return ViewDataBinding.<FragmentContactBinding>inflateInternal(inflater, R.layout.fragment_contact, null, false, component);
  }

  @NonNull
  public static FragmentContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of a fragment_contact layout.
    return (FragmentContactBinding)bind(component, view, R.layout.fragment_contact);
  }
}
