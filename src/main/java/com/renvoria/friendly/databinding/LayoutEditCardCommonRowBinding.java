/*
 * Gives typed access to the views of the common editable card row layout and holds the row model
 * bound to it. Every static factory ends in one of two ViewDataBinding entry points that take this
 * layout's resource id: inflateInternal for new inflation, and bind for a view that already
 * exists. The short overloads fill in DataBindingUtil.getDefaultComponent() and delegate to the
 * longer ones. Callers read the four view fields directly and pass the model in through setRow,
 * which a subclass implements.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;
import com.renvoria.friendly.models.CardProfile;

public abstract class LayoutEditCardCommonRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView areaCode;

  @NonNull
  public final ImageView delImg;

  @NonNull
  public final Spinner nameSpinner;

  @NonNull
  public final EditText valueEdit;

  /**
   * Backing store for the row variable. getRow returns it as is, and it stays null until a
   * subclass's setRow assigns it.
   */
  @Bindable
  protected CardProfile.RowProfile mRow;

  /**
   * The views must arrive in the order areaCode, delImg, nameSpinner, valueEdit. EditText is a
   * TextView, so swapping valueEdit into the areaCode slot would still compile.
   */
  protected LayoutEditCardCommonRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView areaCode, ImageView delImg, Spinner nameSpinner, EditText valueEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.areaCode = areaCode;
    this.delImg = delImg;
    this.nameSpinner = nameSpinner;
    this.valueEdit = valueEdit;
  }

  public abstract void setRow(@Nullable CardProfile.RowProfile row);

  @Nullable
  public CardProfile.RowProfile getRow() {
    return mRow;
  }

  @NonNull
  public static LayoutEditCardCommonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Has the same attachToRoot behaviour as LayoutInflater: the flag only matters when root is
    // non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEditCardCommonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutEditCardCommonRowBinding>inflateInternal(inflater, R.layout.layout_edit_card_common_row, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutEditCardCommonRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEditCardCommonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment. The root's XML layout parameters are therefore
    // not resolved against a parent until the caller adds the view somewhere.
    return ViewDataBinding.<LayoutEditCardCommonRowBinding>inflateInternal(inflater, R.layout.layout_edit_card_common_row, null, false, component);
  }

  @NonNull
  public static LayoutEditCardCommonRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEditCardCommonRowBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from layout_edit_card_common_row.
    return (LayoutEditCardCommonRowBinding)bind(component, view, R.layout.layout_edit_card_common_row);
  }
}
