/*
 * Typed handle for the activity_ocr_result layout, holding its custom PinchImageView, its
 * RecyclerView and its RelativeLayout as final fields. The static inflate and bind overloads
 * resolve the default binding component and funnel into ViewDataBinding's helpers with this
 * layout's id. They return the concrete subclass cast to this type.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;

@SuppressWarnings("unchecked")
public abstract class ActivityOcrResultBinding extends ViewDataBinding {

    /**
     * The subclass supplies the three views in this argument order; the constructor only stores
     * them after the parent constructor has run.
     */
    protected ActivityOcrResultBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.renvoria.friendly.views.PinchImageView ocrPickView
        , androidx.recyclerview.widget.RecyclerView ocrRcView
        , RelativeLayout ocrRoot
    ) {
        super(_bindingComponent, _root, _localFieldCount );
                this.ocrPickView=ocrPickView;
                this.ocrRcView=ocrRcView;
                this.ocrRoot=ocrRoot;
    }

    public final com.renvoria.friendly.views.PinchImageView ocrPickView;

    public final androidx.recyclerview.widget.RecyclerView ocrRcView;

    /**
     * The subclass fills this field from slot 0, so it is the outermost view of the inflated tree,
     * not a child of it.
     */
    public final RelativeLayout ocrRoot;

    /**
     * Adds the inflated tree to root only when attachToRoot is true; with false, root only
     * supplies layout parameters.
     */
    public static ActivityOcrResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityOcrResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityOcrResultBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_ocr_result, root, attachToRoot, bindingComponent);
    }
    public static ActivityOcrResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityOcrResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ActivityOcrResultBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_ocr_result, null, false, bindingComponent);
    }
    /**
     * Attaches to a view that is already inflated; the view is expected to be the root of an
     * activity_ocr_result tree.
     */
    public static ActivityOcrResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityOcrResultBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityOcrResultBinding)bind(bindingComponent, view, R.layout.activity_ocr_result);
    }
}
