/*
 * Gives typed access to six id-bearing views of activity_qrcode_show: a ProgressBar, two
 * ImageViews, two TextViews and a WaveView. Its static overloads inflate the layout or bind to a
 * view already inflated from it. All of them end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_qrcode_show, using
 * DataBindingUtil.getDefaultComponent() when no component is given. The subclass locates the views
 * and passes them to the constructor, which stores each once in a final field.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;
import com.renvoria.friendly.views.WaveView;

public abstract class ActivityQrcodeShowBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar popLoading;

  @NonNull
  public final ImageView popQrIv;

  @NonNull
  public final ImageView qrshowIvHead;

  @NonNull
  public final TextView qrshowTvCompany;

  @NonNull
  public final TextView qrshowTvName;

  @NonNull
  public final WaveView waveView;

  /**
   * The six views must be the ones found in the inflated tree; _localFieldCount sets how many
   * observed fields the base class tracks.
   */
  protected ActivityQrcodeShowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar popLoading, ImageView popQrIv, ImageView qrshowIvHead, TextView qrshowTvCompany,
      TextView qrshowTvName, WaveView waveView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.popLoading = popLoading;
    this.popQrIv = popQrIv;
    this.qrshowIvHead = qrshowIvHead;
    this.qrshowTvCompany = qrshowTvCompany;
    this.qrshowTvName = qrshowTvName;
    this.waveView = waveView;
  }

  @NonNull
  public static ActivityQrcodeShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree is added to root. With false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityQrcodeShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityQrcodeShowBinding>inflateInternal(inflater, R.layout.activity_qrcode_show, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityQrcodeShowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root view stays detached until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityQrcodeShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityQrcodeShowBinding>inflateInternal(inflater, R.layout.activity_qrcode_show, null, false, component);
  }

  public static ActivityQrcodeShowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityQrcodeShowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from activity_qrcode_show.
    return (ActivityQrcodeShowBinding)bind(component, view, R.layout.activity_qrcode_show);
  }
}
