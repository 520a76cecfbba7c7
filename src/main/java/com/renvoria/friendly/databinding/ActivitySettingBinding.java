/*
 * Holds typed references to the settings screen's twelve views: two row layouts, four switches,
 * five text rows and a logout button. Static factories inflate activity_setting or bind a view
 * that is already inflated. Each field is final and assigned once in the protected constructor,
 * and a subclass supplies the arguments from its own slot array. The inflate and bind overloads
 * without a component add DataBindingUtil's default component and forward to the deprecated ones,
 * which call ViewDataBinding.inflateInternal or ViewDataBinding.bind.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;

public abstract class ActivitySettingBinding extends ViewDataBinding {
  /**
   * Set from the view with id R.id.cacheLayout, which is slot 3 in ActivitySettingBindingImpl.
   */
  @NonNull
  public final RelativeLayout cacheLayout;

  @NonNull
  public final Button logoutBtn;

  /**
   * Holds R.id.new_msg_sound_switch; the field name is the camel-case form of that id.
   */
  @NonNull
  public final Switch newMsgSoundSwitch;

  @NonNull
  public final Switch newMsgVibratorSwitch;

  /**
   * Holds R.id.notify_run_background_switch, slot 4 in ActivitySettingBindingImpl.
   */
  @NonNull
  public final Switch notifyRunBackgroundSwitch;

  @NonNull
  public final Switch noviceGuideSwitch;

  /**
   * Holds R.id.profileLayout, slot 2 in ActivitySettingBindingImpl.
   */
  @NonNull
  public final RelativeLayout profileLayout;

  @NonNull
  public final TextView setAbout;

  @NonNull
  public final TextView setFeedback;

  /**
   * Holds R.id.set_language, slot 8 in ActivitySettingBindingImpl.
   */
  @NonNull
  public final TextView setLanguage;

  @NonNull
  public final TextView setPrivatePolicy;

  @NonNull
  public final TextView setUserAgree;

  /**
   * The parameters come in alphabetical order of field name, so a subclass must pass views in that
   * order, not in layout order.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout cacheLayout, Button logoutBtn, Switch newMsgSoundSwitch,
      Switch newMsgVibratorSwitch, Switch notifyRunBackgroundSwitch, Switch noviceGuideSwitch,
      RelativeLayout profileLayout, TextView setAbout, TextView setFeedback, TextView setLanguage,
      TextView setPrivatePolicy, TextView setUserAgree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cacheLayout = cacheLayout;
    this.logoutBtn = logoutBtn;
    this.newMsgSoundSwitch = newMsgSoundSwitch;
    this.newMsgVibratorSwitch = newMsgVibratorSwitch;
    this.notifyRunBackgroundSwitch = notifyRunBackgroundSwitch;
    this.noviceGuideSwitch = noviceGuideSwitch;
    this.profileLayout = profileLayout;
    this.setAbout = setAbout;
    this.setFeedback = setFeedback;
    this.setLanguage = setLanguage;
    this.setPrivatePolicy = setPrivatePolicy;
    this.setUserAgree = setUserAgree;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and keeps no reference to the
    // new view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_setting and returns the binding created for it.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no parent layout parameters apply.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an activity_setting layout.
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
