/*
 * Gives typed access to the views of the company row in the card editor: three edit texts, a
 * spinner and a delete icon, plus the row model bound to them. The inflate overloads all reach
 * ViewDataBinding.inflateInternal with the company row layout id. The bind overloads reach
 * ViewDataBinding.bind with the same id. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent(). The model is written through the abstract setRow and read
 * back through getRow.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;
import com.renvoria.friendly.models.CardProfile;

public abstract class LayoutEditCardCompanyRowBinding extends ViewDataBinding {
  @NonNull
  public final EditText companyEdit;

  @NonNull
  public final ImageView delImg;

  @NonNull
  public final Spinner nameSpinner;

  @NonNull
  public final EditText partEdit;

  @NonNull
  public final EditText positionEdit;

  /**
   * Holds the row last passed to setRow. It stays null until a row is set, and getRow returns it
   * without copying.
   */
  @Bindable
  protected CardProfile.RowProfile mRow;

  /**
   * The three EditText parameters share a type, so an order mix-up among companyEdit, partEdit and
   * positionEdit compiles silently. The expected order is company, delete icon, spinner, part,
   * position.
   */
  protected LayoutEditCardCompanyRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText companyEdit, ImageView delImg, Spinner nameSpinner,
      EditText partEdit, EditText positionEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.companyEdit = companyEdit;
    this.delImg = delImg;
    this.nameSpinner = nameSpinner;
    this.partEdit = partEdit;
    this.positionEdit = positionEdit;
  }

  public abstract void setRow(@Nullable CardProfile.RowProfile row);

  @Nullable
  public CardProfile.RowProfile getRow() {
    return mRow;
  }

  @NonNull
  public static LayoutEditCardCompanyRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEditCardCompanyRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths pass the same layout id. Changing the layout file name means both the
    // inflate and bind calls resolve the new id.
    return ViewDataBinding.<LayoutEditCardCompanyRowBinding>inflateInternal(inflater, R.layout.layout_edit_card_company_row, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutEditCardCompanyRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEditCardCompanyRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attachment. The caller is responsible for adding the returned root to
    // a container.
    return ViewDataBinding.<LayoutEditCardCompanyRowBinding>inflateInternal(inflater, R.layout.layout_edit_card_company_row, null, false, component);
  }

  @NonNull
  public static LayoutEditCardCompanyRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEditCardCompanyRowBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having come from layout_edit_card_company_row.
    return (LayoutEditCardCompanyRowBinding)bind(component, view, R.layout.layout_edit_card_company_row);
  }
}
