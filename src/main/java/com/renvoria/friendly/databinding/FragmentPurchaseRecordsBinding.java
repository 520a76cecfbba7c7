/*
 * Gives callers typed access to the fragment_purchase_records layout: three TextViews, a
 * RecyclerView and a SmartRefreshLayout. The inflate and bind overloads all lead to
 * ViewDataBinding calls keyed on R.layout.fragment_purchase_records. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() on to the deprecated overloads
 * that accept one.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvoria.friendly.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentPurchaseRecordsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvExpirationDate;

  @NonNull
  public final TextView tvExpire;

  @NonNull
  public final TextView tvRemainTimes;

  /**
   * Parameters come in alphabetical field order; a subclass must pass its views in exactly this
   * order, because the types alone do not tell the three TextViews apart.
   */
  protected FragmentPurchaseRecordsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout, TextView tvExpirationDate,
      TextView tvExpire, TextView tvRemainTimes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvExpirationDate = tvExpirationDate;
    this.tvExpire = tvExpire;
    this.tvRemainTimes = tvRemainTimes;
  }

  /**
   * root may be null when attachToRoot is false; with true, the tree is added to root immediately.
   */
  @NonNull
  public static FragmentPurchaseRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPurchaseRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPurchaseRecordsBinding>inflateInternal(inflater, R.layout.fragment_purchase_records, root, attachToRoot, component);
  }

  /**
   * Inflates detached with no parent, so the caller must add the root view to a container.
   */
  @NonNull
  public static FragmentPurchaseRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPurchaseRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPurchaseRecordsBinding>inflateInternal(inflater, R.layout.fragment_purchase_records, null, false, component);
  }

  /**
   * Binds an existing view of this layout rather than inflating a fresh tree.
   */
  @NonNull
  public static FragmentPurchaseRecordsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPurchaseRecordsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPurchaseRecordsBinding)bind(component, view, R.layout.fragment_purchase_records);
  }
}
