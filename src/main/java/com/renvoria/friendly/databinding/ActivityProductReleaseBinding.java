/*
 * Gives typed access to the twenty-four views of activity_product_release that have ids: seven
 * EditTexts, a RadioGroup with two RadioButtons, two SelectImagesView instances, a ScrollView, a
 * RichTextScrollView, two LinearLayouts and eight TextViews. The concrete subclass finds the views
 * and passes them to the protected constructor, which keeps them in final public fields. The
 * static inflate and bind overloads fill in DataBindingUtil's default component and route through
 * ViewDataBinding with this layout's id.
 */
package com.renvoria.friendly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.R;
import com.renvoria.friendly.views.SelectImagesView;

@SuppressWarnings("unchecked")
public abstract class ActivityProductReleaseBinding extends ViewDataBinding {

    /**
     * Parameters are ordered by field name, not by position in the layout. Long runs share one
     * type (seven EditTexts, then eight TextViews at the end), so swapped arguments still compile
     * but attach the wrong view to a field.
     */
    protected ActivityProductReleaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText etIntroduce
        , android.widget.EditText etKeyword
        , android.widget.EditText etName
        , android.widget.EditText etNo
        , android.widget.EditText etOriginalPrice
        , android.widget.EditText etOurPrice
        , android.widget.EditText etStock
        , android.widget.LinearLayout llRich
        , android.widget.LinearLayout llRichBar
        , android.widget.RadioButton rbNo
        , android.widget.RadioButton rbYes
        , android.widget.RadioGroup rgPostage
        , SelectImagesView selectImage
        , SelectImagesView selectImages
        , ScrollView svInfo
        , com.renvoria.friendly.views.RichTextScrollView svRich
        , android.widget.TextView tvClassify1
        , android.widget.TextView tvClassify2
        , android.widget.TextView tvClassify3
        , android.widget.TextView tvClassify4
        , android.widget.TextView tvDelete
        , android.widget.TextView tvHeader
        , android.widget.TextView tvImage
        , android.widget.TextView tvText
    ) {
        super(_bindingComponent, _root, _localFieldCount );
                this.etIntroduce=etIntroduce;
                this.etKeyword=etKeyword;
                this.etName=etName;
                this.etNo=etNo;
                this.etOriginalPrice=etOriginalPrice;
                this.etOurPrice=etOurPrice;
                this.etStock=etStock;
                this.llRich=llRich;
                this.llRichBar=llRichBar;
                this.rbNo=rbNo;
                this.rbYes=rbYes;
                this.rgPostage=rgPostage;
                this.selectImage=selectImage;
                this.selectImages=selectImages;
                this.svInfo=svInfo;
                this.svRich=svRich;
                this.tvClassify1=tvClassify1;
                this.tvClassify2=tvClassify2;
                this.tvClassify3=tvClassify3;
                this.tvClassify4=tvClassify4;
                this.tvDelete=tvDelete;
                this.tvHeader=tvHeader;
                this.tvImage=tvImage;
                this.tvText=tvText;
    }

    /**
     * The seven EditText fields keep their input in the widgets themselves; this binding holds no
     * variables, so any text must be read from these fields directly.
     */
    public final android.widget.EditText etIntroduce;

    public final android.widget.EditText etKeyword;

    public final android.widget.EditText etName;

    public final android.widget.EditText etNo;

    public final android.widget.EditText etOriginalPrice;

    public final android.widget.EditText etOurPrice;

    public final android.widget.EditText etStock;

    public final android.widget.LinearLayout llRich;

    public final android.widget.LinearLayout llRichBar;

    public final android.widget.RadioButton rbNo;

    public final android.widget.RadioButton rbYes;

    /**
     * rgPostage is a separate field from rbYes and rbNo, which the subclass takes from slots 16
     * and 17, right after the group's slot 15.
     */
    public final android.widget.RadioGroup rgPostage;

    /**
     * selectImage and selectImages are both SelectImagesView; the subclass fills them from slots
     * 13 and 14, so only their ids tell them apart.
     */
    public final SelectImagesView selectImage;

    public final SelectImagesView selectImages;

    /**
     * svInfo is a plain ScrollView, while svRich (slot 25) is the custom RichTextScrollView.
     */
    public final ScrollView svInfo;

    public final com.renvoria.friendly.views.RichTextScrollView svRich;

    /**
     * The four classify TextViews come from consecutive slots 7 to 10, in the same order as their
     * numeric suffixes.
     */
    public final android.widget.TextView tvClassify1;

    public final android.widget.TextView tvClassify2;

    public final android.widget.TextView tvClassify3;

    public final android.widget.TextView tvClassify4;

    public final android.widget.TextView tvDelete;

    public final android.widget.TextView tvHeader;

    public final android.widget.TextView tvImage;

    public final android.widget.TextView tvText;

    /**
     * With attachToRoot true the inflated tree is added to root; otherwise root, if given, only
     * supplies layout parameters.
     */
    public static ActivityProductReleaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityProductReleaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityProductReleaseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_product_release, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent, so the returned root is neither attached nor given layout
     * parameters from a container.
     */
    public static ActivityProductReleaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityProductReleaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ActivityProductReleaseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_product_release, null, false, bindingComponent);
    }
    /**
     * Wraps an existing view, which is expected to be the root of an activity_product_release
     * tree.
     */
    public static ActivityProductReleaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityProductReleaseBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityProductReleaseBinding)bind(bindingComponent, view, R.layout.activity_product_release);
    }
}
