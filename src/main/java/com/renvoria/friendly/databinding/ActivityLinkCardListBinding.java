/*
 * Gives typed access to the activity_link_card_list layout by exposing its RecyclerView as
 * cardRecyclerView, and provides static factories. Each overload without a component supplies
 * DataBindingUtil.getDefaultComponent() and delegates to a deprecated overload, which calls
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_link_card_list. A concrete
 * subclass fills the field once through the protected constructor.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvoria.friendly.R;

public abstract class ActivityLinkCardListBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor; items and adapter are set by callers.
     */
    public final RecyclerView cardRecyclerView;

    protected ActivityLinkCardListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView cardRecyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardRecyclerView = cardRecyclerView;
    }
    public static ActivityLinkCardListBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * instead of DataBindingComponent use Object
     * @Deprecated use
     * {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
     */
    @Deprecated
    public static ActivityLinkCardListBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object component) {
        // With attachToRoot false, root only supplies layout parameters and the new view is not
        // added.
        return ViewDataBinding.<ActivityLinkCardListBinding>inflateInternal(inflater, R.layout.activity_link_card_list, root, attachToRoot, component);
    }
    public static ActivityLinkCardListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated use {@link #inflate(LayoutInflater)}.
     */
    @Deprecated
    public static ActivityLinkCardListBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent means the layout root gets no parent layout parameters.
        return ViewDataBinding.<ActivityLinkCardListBinding>inflateInternal(inflater, R.layout.activity_link_card_list, null, false, component);
    }
    public static ActivityLinkCardListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated use {@link #bind(View)}.
     */
    @Deprecated
    public static ActivityLinkCardListBinding bind(View view, Object component) {
        // The cast holds only when view is the root of an activity_link_card_list layout.
        return (ActivityLinkCardListBinding)bind(component, view, R.layout.activity_link_card_list);
    }
}
