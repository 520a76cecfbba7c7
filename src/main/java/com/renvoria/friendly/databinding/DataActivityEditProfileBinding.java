/*
 * Shapes the binding for the data_activity_edit_profile form. It holds one public final field per
 * view that has an id, plus the bindable UserProfile the form shows. The constructor only stores
 * views chosen by the concrete subclass, which decides which mapped slot feeds each field.
 * setProfile is abstract so that subclass can record the change and schedule a rebind, while
 * getProfile returns whatever was stored last. The static inflate and bind overloads resolve to
 * the concrete binding for this layout, and the plain ones supply the default component.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;
import com.renvoria.friendly.models.UserProfile;

public abstract class DataActivityEditProfileBinding extends ViewDataBinding {
  /**
   * Fields, and the matching constructor parameters, are in alphabetical order rather than layout
   * order; the subclass picks the right mapped slot for each position.
   */
  @NonNull
  public final TextView areaCode;

  @NonNull
  public final TextView birthdayEdit;

  @NonNull
  public final EditText comUrlEdit;

  @NonNull
  public final EditText compAddEdit;

  @NonNull
  public final EditText companyEdit;

  @NonNull
  public final EditText emailEdit;

  @NonNull
  public final EditText enNameEdit;

  @NonNull
  public final TextView faxAreaCode;

  @NonNull
  public final EditText faxEdit;

  /**
   * Typed as a TextView rather than an EditText, yet the subclass still writes profile.habit into
   * it on each pass.
   */
  @NonNull
  public final TextView habitEdit;

  /**
   * Neither radio button is set from the profile during binding, so any selection state has to be
   * set and read by the code using the binding.
   */
  @NonNull
  public final RadioButton manBtn;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final EditText positionEdit;

  @NonNull
  public final EditText telEdit;

  @NonNull
  public final EditText unameEdit;

  @NonNull
  public final RadioButton womanBtn;

  @Bindable
  protected UserProfile mProfile;

  protected DataActivityEditProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView areaCode, TextView birthdayEdit, EditText comUrlEdit, EditText compAddEdit,
      EditText companyEdit, EditText emailEdit, EditText enNameEdit, TextView faxAreaCode,
      EditText faxEdit, TextView habitEdit, RadioButton manBtn, EditText nameEdit,
      EditText positionEdit, EditText telEdit, EditText unameEdit, RadioButton womanBtn) {
    // Views are only assigned here; none is configured, so the subclass clears tags and requests
    // the first pass after this returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.areaCode = areaCode;
    this.birthdayEdit = birthdayEdit;
    this.comUrlEdit = comUrlEdit;
    this.compAddEdit = compAddEdit;
    this.companyEdit = companyEdit;
    this.emailEdit = emailEdit;
    this.enNameEdit = enNameEdit;
    this.faxAreaCode = faxAreaCode;
    this.faxEdit = faxEdit;
    this.habitEdit = habitEdit;
    this.manBtn = manBtn;
    this.nameEdit = nameEdit;
    this.positionEdit = positionEdit;
    this.telEdit = telEdit;
    this.unameEdit = unameEdit;
    this.womanBtn = womanBtn;
  }

  /**
   * Implementations must put the value into mProfile, because getProfile reads that field.
   */
  public abstract void setProfile(@Nullable UserProfile profile);

  @Nullable
  public UserProfile getProfile() {
    // Null until setProfile runs, and null again if it is called with null.
    return mProfile;
  }

  @NonNull
  public static DataActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DataActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates data_activity_edit_profile, adding it to root only when attachToRoot is true.
    return ViewDataBinding.<DataActivityEditProfileBinding>inflateInternal(inflater, R.layout.data_activity_edit_profile, root, attachToRoot, component);
  }

  @NonNull
  public static DataActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DataActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree comes back detached without parent layout parameters.
    return ViewDataBinding.<DataActivityEditProfileBinding>inflateInternal(inflater, R.layout.data_activity_edit_profile, null, false, component);
  }

  @NonNull
  public static DataActivityEditProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DataActivityEditProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from data_activity_edit_profile for the cast to this type to hold.
    return (DataActivityEditProfileBinding)bind(component, view, R.layout.data_activity_edit_profile);
  }
}
