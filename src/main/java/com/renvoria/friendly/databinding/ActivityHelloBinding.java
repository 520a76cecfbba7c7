/*
 * Gives typed access to the activity_hello layout, which exposes no view fields, through static
 * inflate and bind factories. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and delegate to deprecated overloads, which call
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_hello. A concrete subclass
 * completes construction through the protected constructor.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;

public abstract class ActivityHelloBinding extends ViewDataBinding {

    /**
     * The layout exposes no views, so only the base state is passed through.
     */
    protected ActivityHelloBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public static ActivityHelloBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * instead of DataBindingComponent use Object
     * @Deprecated use
     * {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
     */
    @Deprecated
    public static ActivityHelloBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object component) {
        // With attachToRoot false, root is used only for layout parameters.
        return ViewDataBinding.<ActivityHelloBinding>inflateInternal(inflater, R.layout.activity_hello, root, attachToRoot, component);
    }
    public static ActivityHelloBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated use {@link #inflate(LayoutInflater)}.
     */
    @Deprecated
    public static ActivityHelloBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent gives the inflated root no parent layout parameters.
        return ViewDataBinding.<ActivityHelloBinding>inflateInternal(inflater, R.layout.activity_hello, null, false, component);
    }
    public static ActivityHelloBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @Deprecated use {@link #bind(View)}.
     */
    @Deprecated
    public static ActivityHelloBinding bind(View view, Object component) {
        // The cast relies on view being the root of an activity_hello layout.
        return (ActivityHelloBinding)bind(component, view, R.layout.activity_hello);
    }
}
