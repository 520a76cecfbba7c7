/*
 * Gives typed access to twenty-four views of activity_main_include: twelve ImageViews, six
 * LinearLayouts, two RelativeLayouts, two TextViews, one FrameLayout and the project's MenuChart.
 * Instances are made by inflating that layout or by binding a view already inflated from it, and
 * ActivityMainBinding holds one as its mainLayout child. Overloads without a component argument
 * pass DataBindingUtil's default component to the deprecated overloads that do the work. No model
 * data is held.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;
import com.renvoria.friendly.views.main_menu.MenuChart;

public abstract class ActivityMainIncludeBinding extends ViewDataBinding {
  /**
   * The subclass fills this from slot 18.
   */
  @NonNull
  public final FrameLayout idContent;

  @NonNull
  public final ImageView ivBatchSend;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final ImageView ivCardGroup;

  @NonNull
  public final ImageView ivExchangeCard;

  @NonNull
  public final ImageView ivGroup;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final ImageView ivNotify;

  @NonNull
  public final ImageView ivNotifyUnread;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llFragmentMenu;

  @NonNull
  public final LinearLayout llPrivateGroup;

  /**
   * Not the binding's root view: the subclass keeps the RelativeLayout root privately in slot 0
   * and fills this LinearLayout from slot 1.
   */
  @NonNull
  public final LinearLayout mainRootView;

  /**
   * Filled from slot 24, the highest slot in the subclass's id map.
   */
  @NonNull
  public final MenuChart menuChart;

  @NonNull
  public final RelativeLayout messageLayout;

  @NonNull
  public final RelativeLayout settingLayout;

  @NonNull
  public final LinearLayout tabChangeLayout;

  @NonNull
  public final ImageView tabMsgImg;

  @NonNull
  public final LinearLayout tabMsgLayout;

  @NonNull
  public final ImageView tabMyImg;

  @NonNull
  public final LinearLayout tabMyLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvPrivateGroup;

  /**
   * Parameters follow the fields' declaration order, which is alphabetical by name, not slot
   * order, so callers must pass views in exactly this sequence. Twelve of them are ImageViews, so
   * a swapped pair still compiles but wires the wrong view.
   */
  protected ActivityMainIncludeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout idContent, ImageView ivBatchSend, ImageView ivCard, ImageView ivCardGroup,
      ImageView ivExchangeCard, ImageView ivGroup, ImageView ivMsg, ImageView ivNotify,
      ImageView ivNotifyUnread, ImageView ivSearch, ImageView ivSetting,
      LinearLayout llFragmentMenu, LinearLayout llPrivateGroup, LinearLayout mainRootView,
      MenuChart menuChart, RelativeLayout messageLayout, RelativeLayout settingLayout,
      LinearLayout tabChangeLayout, ImageView tabMsgImg, LinearLayout tabMsgLayout,
      ImageView tabMyImg, LinearLayout tabMyLayout, TextView title, TextView tvPrivateGroup) {
    // The subclass passes 0 for _localFieldCount because nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.idContent = idContent;
    this.ivBatchSend = ivBatchSend;
    this.ivCard = ivCard;
    this.ivCardGroup = ivCardGroup;
    this.ivExchangeCard = ivExchangeCard;
    this.ivGroup = ivGroup;
    this.ivMsg = ivMsg;
    this.ivNotify = ivNotify;
    this.ivNotifyUnread = ivNotifyUnread;
    this.ivSearch = ivSearch;
    this.ivSetting = ivSetting;
    this.llFragmentMenu = llFragmentMenu;
    this.llPrivateGroup = llPrivateGroup;
    this.mainRootView = mainRootView;
    this.menuChart = menuChart;
    this.messageLayout = messageLayout;
    this.settingLayout = settingLayout;
    this.tabChangeLayout = tabChangeLayout;
    this.tabMsgImg = tabMsgImg;
    this.tabMsgLayout = tabMsgLayout;
    this.tabMyImg = tabMyImg;
    this.tabMyLayout = tabMyLayout;
    this.title = title;
    this.tvPrivateGroup = tvPrivateGroup;
  }

  @NonNull
  public static ActivityMainIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityMainIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; the cast requires the result
    // to be this binding type.
    return ViewDataBinding.<ActivityMainIncludeBinding>inflateInternal(inflater, R.layout.activity_main_include, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityMainIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the caller must attach the returned root itself.
    return ViewDataBinding.<ActivityMainIncludeBinding>inflateInternal(inflater, R.layout.activity_main_include, null, false, component);
  }

  public static ActivityMainIncludeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityMainIncludeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the binding found for the view to be an ActivityMainIncludeBinding.
    return (ActivityMainIncludeBinding)bind(component, view, R.layout.activity_main_include);
  }
}
