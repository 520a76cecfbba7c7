/*
 * Gives typed access to the activity_join_membership layout through twelve public final views: a
 * title bar with back and confirm controls, a TabLayout with a ViewPager, an expiration date
 * label, a container with a title and selection icon, and a buy button. The overloads without a
 * component use DataBindingUtil.getDefaultComponent() and delegate to deprecated overloads, which
 * call ViewDataBinding.inflateInternal or bind with R.layout.activity_join_membership. A subclass
 * supplies every view through the protected constructor, in the same order as the fields.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.renvoria.friendly.R;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityJoinMembershipBinding extends ViewDataBinding {
    /**
     * Holds backView; both come from separately mapped slots.
     */
    public final RelativeLayout backLayout;
    public final View backView;
    public final Button btBuy;
    public final ImageView ivSelect;
    public final TextView labelName;
    public final LinearLayout llContainer;
    /**
     * TabLayout from the Material Components library; whether it is linked to viewPager is decided
     * outside this class.
     */
    public final TabLayout tabLayout;
    /**
     * The title bar container, which holds backLayout, labelName and tvConfirm.
     */
    public final RelativeLayout titleLayout;
    public final TextView tvConfirm;
    public final TextView tvExpirationDate;
    public final TextView tvTitle;
    public final ViewPager viewPager;

    protected ActivityJoinMembershipBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout backLayout
        , View backView
        , Button btBuy
        , ImageView ivSelect
        , TextView labelName
        , LinearLayout llContainer
        , TabLayout tabLayout
        , RelativeLayout titleLayout
        , TextView tvConfirm
        , TextView tvExpirationDate
        , TextView tvTitle
        , ViewPager viewPager
        ) {
        // The base class keeps the root and field count; the twelve views are stored only in these
        // fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.backLayout = backLayout;
        this.backView = backView;
        this.btBuy = btBuy;
        this.ivSelect = ivSelect;
        this.labelName = labelName;
        this.llContainer = llContainer;
        this.tabLayout = tabLayout;
        this.titleLayout = titleLayout;
        this.tvConfirm = tvConfirm;
        this.tvExpirationDate = tvExpirationDate;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }
    public static ActivityJoinMembershipBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * instead of DataBindingComponent use Object
     * @Deprecated use
     * {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
     */
    @Deprecated
    public static ActivityJoinMembershipBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object component) {
        // With attachToRoot false, root only supplies layout parameters.
        return ViewDataBinding.<ActivityJoinMembershipBinding>inflateInternal(inflater, R.layout.activity_join_membership, root, attachToRoot, component);
    }
    public static ActivityJoinMembershipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated use {@link #inflate(LayoutInflater)}.
     */
    @Deprecated
    public static ActivityJoinMembershipBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent gives the inflated root no parent layout parameters.
        return ViewDataBinding.<ActivityJoinMembershipBinding>inflateInternal(inflater, R.layout.activity_join_membership, null, false, component);
    }
    public static ActivityJoinMembershipBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated use {@link #bind(View)}.
     */
    @Deprecated
    public static ActivityJoinMembershipBinding bind(View view, Object component) {
        // The cast holds only when view is the root of an activity_join_membership layout.
        return (ActivityJoinMembershipBinding)bind(component, view, R.layout.activity_join_membership);
    }
}
