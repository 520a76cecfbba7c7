/*
 * Gives typed access to the activity_group_setting layout by exposing its RecyclerView as a public
 * final field, and provides static factories that build the binding. Each overload without a
 * component passes DataBindingUtil.getDefaultComponent() to the deprecated overload that takes an
 * Object component. That overload calls ViewDataBinding.inflateInternal with the layout id, and
 * bind works the same way for a view that already exists. A subclass supplies the view references
 * through the protected constructor.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvoria.friendly.R;

public abstract class ActivityGroupSettingBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    protected ActivityGroupSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Assigned once from the view the subclass mapped for the recyclerView id.
        this.recyclerView = recyclerView;
    }
    public static ActivityGroupSettingBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * instead of DataBindingComponent use Object
     * @Deprecated use
     * {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
     */
    @Deprecated
    public static ActivityGroupSettingBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object component) {
        // When attachToRoot is false, root only supplies layout parameters and the new view is not
        // added to it.
        return ViewDataBinding.<ActivityGroupSettingBinding>inflateInternal(inflater, R.layout.activity_group_setting, root, attachToRoot, component);
    }
    public static ActivityGroupSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated use {@link #inflate(LayoutInflater)}.
     */
    @Deprecated
    public static ActivityGroupSettingBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent means the layout root receives no parent layout parameters.
        return ViewDataBinding.<ActivityGroupSettingBinding>inflateInternal(inflater, R.layout.activity_group_setting, null, false, component);
    }
    public static ActivityGroupSettingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated use {@link #bind(View)}.
     */
    @Deprecated
    public static ActivityGroupSettingBinding bind(View view, Object component) {
        // The cast holds only when view is the root of an activity_group_setting layout.
        return (ActivityGroupSettingBinding)bind(component, view, R.layout.activity_group_setting);
    }
}
