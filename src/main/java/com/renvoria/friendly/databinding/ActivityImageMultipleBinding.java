/*
 * Gives typed access to the activity_image_multiple layout through five public final views: a back
 * area with its back view, a bar container, a delete icon and a HackyViewPager. Static inflate and
 * bind overloads without a component substitute DataBindingUtil.getDefaultComponent() and delegate
 * to deprecated overloads, which call ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_image_multiple. A subclass fills the fields once through the protected
 * constructor.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;
import com.renvoria.friendly.views.HackyViewPager;

public abstract class ActivityImageMultipleBinding extends ViewDataBinding {
    /**
     * The container that holds backView; both are assigned from separate mapped slots.
     */
    public final RelativeLayout backLayout;
    public final View backView;
    /**
     * Assigned from the view with id fl_bar.
     */
    public final FrameLayout flBar;
    public final ImageView ivDelete;
    /**
     * Assigned from the view with id view_pager, typed as the custom HackyViewPager.
     */
    public final HackyViewPager viewPager;

    protected ActivityImageMultipleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout backLayout
        , View backView
        , FrameLayout flBar
        , ImageView ivDelete
        , HackyViewPager viewPager
        ) {
        // The base class receives the root and local field count; the views are kept only in the
        // fields below.
        super(_bindingComponent, _root, _localFieldCount);
        this.backLayout = backLayout;
        this.backView = backView;
        this.flBar = flBar;
        this.ivDelete = ivDelete;
        this.viewPager = viewPager;
    }
    public static ActivityImageMultipleBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * instead of DataBindingComponent use Object
     * @Deprecated use
     * {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
     */
    @Deprecated
    public static ActivityImageMultipleBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object component) {
        // With attachToRoot false, root contributes layout parameters only.
        return ViewDataBinding.<ActivityImageMultipleBinding>inflateInternal(inflater, R.layout.activity_image_multiple, root, attachToRoot, component);
    }
    public static ActivityImageMultipleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated use {@link #inflate(LayoutInflater)}.
     */
    @Deprecated
    public static ActivityImageMultipleBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent means no parent layout parameters are applied.
        return ViewDataBinding.<ActivityImageMultipleBinding>inflateInternal(inflater, R.layout.activity_image_multiple, null, false, component);
    }
    public static ActivityImageMultipleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated use {@link #bind(View)}.
     */
    @Deprecated
    public static ActivityImageMultipleBinding bind(View view, Object component) {
        // The cast holds only when view roots an activity_image_multiple layout.
        return (ActivityImageMultipleBinding)bind(component, view, R.layout.activity_image_multiple);
    }
}
