/*
 * Exposes the views of the activity_ocr_card_list layout as typed final fields, and offers static
 * factories that either inflate that layout or attach to a view tree that is already inflated. The
 * overloads without a component argument pass DataBindingUtil's default component to their
 * deprecated counterparts. Those counterparts call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout's id and cast the result to this type. A concrete subclass
 * looks up the views and hands them in through the protected constructor.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvoria.friendly.R;

@SuppressWarnings("unchecked")
public abstract class ActivityOcrCardListBinding extends ViewDataBinding {

    /**
     * Stores each view, already found by the subclass, in the final field of the same name.
     * _localFieldCount is passed unchanged to ViewDataWrite; the subclass passes 0 because the
     * layout observes no fields.
     */
    protected ActivityOcrCardListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout backLayout
        , View backView
        , RecyclerView cardRecyclerView
        , ImageView cardlistTitleCam
        , ImageView ivManager
        , ImageView ivSearch
        , TextView labelName
        , ExpandableListView listView
        , RelativeLayout titleLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount );
                this.backLayout=backLayout;
                this.backView=backView;
                this.cardRecyclerView=cardRecyclerView;
                this.cardlistTitleCam=cardlistTitleCam;
                this.ivManager=ivManager;
                this.ivSearch=ivSearch;
                this.labelName=labelName;
                this.listView=listView;
                this.titleLayout=titleLayout;
    }

    public final RelativeLayout backLayout;

    public final View backView;

    public final RecyclerView cardRecyclerView;

    public final ImageView cardlistTitleCam;

    public final ImageView ivManager;

    public final ImageView ivSearch;

    public final TextView labelName;

    public final ExpandableListView listView;

    public final RelativeLayout titleLayout;

    /**
     * Inflates a fresh copy of the layout. With attachToRoot true the new tree is added to root;
     * otherwise root, if given, only supplies layout parameters, as LayoutInflater does.
     */
    public static ActivityOcrCardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityOcrCardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityOcrCardListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_ocr_card_list, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent, so the new root view is neither attached nor given layout
     * parameters from a container.
     */
    public static ActivityOcrCardListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityOcrCardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ActivityOcrCardListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_ocr_card_list, null, false, bindingComponent);
    }
    /**
     * Wraps an existing view instead of inflating one; the view is expected to be the root of an
     * inflated activity_ocr_card_list tree.
     */
    public static ActivityOcrCardListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityOcrCardListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityOcrCardListBinding)bind(bindingComponent, view, R.layout.activity_ocr_card_list);
    }
}
