/*
 * Gives typed access to ten views of the activity_group_info layout: three Buttons, an ImageView,
 * a RecyclerView, four TextViews and a LinearLayout. Each view is kept in a public final field.
 * Instances come only from the static inflate and bind factories, which end in ViewDataBinding
 * with R.layout.activity_group_info. The concrete subclass finds the views and passes them to the
 * protected constructor.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvoria.friendly.R;

public abstract class ActivityGroupInfoBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAgree;

  @NonNull
  public final Button btnDel;

  @NonNull
  public final Button btnRefuse;

  @NonNull
  public final ImageView imgGroupLogo;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvGroupDesc;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvGroupNotice;

  @NonNull
  public final TextView tvGroupNumber;

  @NonNull
  public final LinearLayout viewStartMemeber;

  /**
   * Each argument fills the field of the same name; subclasses must keep this order of ten views
   * after the three base arguments.
   */
  protected ActivityGroupInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAgree, Button btnDel, Button btnRefuse, ImageView imgGroupLogo,
      RecyclerView recyclerView, TextView tvGroupDesc, TextView tvGroupName, TextView tvGroupNotice,
      TextView tvGroupNumber, LinearLayout viewStartMemeber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAgree = btnAgree;
    this.btnDel = btnDel;
    this.btnRefuse = btnRefuse;
    this.imgGroupLogo = imgGroupLogo;
    this.recyclerView = recyclerView;
    this.tvGroupDesc = tvGroupDesc;
    this.tvGroupName = tvGroupName;
    this.tvGroupNotice = tvGroupNotice;
    this.tvGroupNumber = tvGroupNumber;
    this.viewStartMemeber = viewStartMemeber;
  }

  /**
   * Preferred inflation call: it adds the default binding component and delegates. With
   * attachToRoot false, root is used only for layout parameters and does not receive the view.
   */
  @NonNull
  public static ActivityGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_group_info and returns its binding, typed by the
    // explicit generic argument.
    return ViewDataBinding.<ActivityGroupInfoBinding>inflateInternal(inflater, R.layout.activity_group_info, root, attachToRoot, component);
  }

  /**
   * Parentless inflation: layout parameters on the layout's top element take effect only once the
   * view is placed in a container.
   */
  @NonNull
  public static ActivityGroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixed null root and false attach, matching the single-argument overload.
    return ViewDataBinding.<ActivityGroupInfoBinding>inflateInternal(inflater, R.layout.activity_group_info, null, false, component);
  }

  /**
   * Binds a view already inflated from activity_group_info, using the default component.
   */
  public static ActivityGroupInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityGroupInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view having come from activity_group_info, the layout id given to
    // ViewDataBinding.bind.
    return (ActivityGroupInfoBinding)bind(component, view, R.layout.activity_group_info);
  }
}
