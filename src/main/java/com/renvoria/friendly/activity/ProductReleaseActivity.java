/*
 * Builds the screen where a seller creates a new product or edits an existing one, then posts the
 * whole form to the server. onCreate reads goodsId, token and the two domains from the launching
 * Intent and prefixes every relative endpoint with the API domain. It then calls initData, which
 * fetches both category trees in sequence and, when editing, the stored product, whose fields
 * initProductInfo copies into the views. Picked images go through compressCrop (Luban compression,
 * then UCrop), return in onActivityResult, and are uploaded by uploadImage, which adds the
 * returned URL to an image picker or to the rich-text column. release serialises every field,
 * including the rich-text children through getRichTextString, and finishes with RESULT_OK once the
 * server reports error code 0.
 */
package com.renvoria.friendly.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renvoria.friendly.GlideApp;
import com.renvoria.friendly.R;
import com.renvoria.friendly.common.CropUtils;
import com.renvoria.friendly.common.MatisseGlideEngine;
import com.renvoria.friendly.databinding.ActivityProductReleaseBinding;
import com.renvoria.friendly.models.ProductClassifyModel;
import com.renvoria.friendly.models.ProductInfoModel;
import com.renvoria.friendly.models.ProductSaveModel;
import com.renvoria.friendly.models.ShopUploadImageModel;
import com.renvoria.friendly.models.StoreClassifyModel;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.LocaleUtils;
import com.renvoria.friendly.utils.Utils;
import com.renvoria.friendly.views.SelectImagesView;
import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Network callbacks run on OkHttp threads, so every view change they cause goes through
 * runOnUiThread or through the dialog helpers, which check the current looper themselves.
 */
public class ProductReleaseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes work in pairs: each SELECT_* picker result is cropped under the matching
     * REQUEST_CROP_* code. That pairing is how onActivityResult knows whether the upload belongs
     * to the main image, the window images or the rich-text column.
     */
    private static final int SELECT_SINGLE = 111;
    private static final int SELECT_MULTIPLE = 112;
    private static final int REQUEST_CROP_SINGLE = 113;
    private static final int REQUEST_CROP_MULTIPLE = 114;
    private static final int SELECT_DETAIL = 115;
    private static final int REQUEST_CROP_DETAIL = 116;

    private ActivityProductReleaseBinding mBinding;
    /**
     * Padding in pixels for the rich-text children, converted from 5dp in onCreate.
     */
    private int mEditPadding;
    private String mToken;
    private String mApiDomain;
    private String mSourceDomain;
    private Handler mHandler = new Handler();
    private ProgressDialog mProgressDialog;
    /**
     * True only when the Intent's goodsId is exactly "0"; any other value, including a missing
     * extra, puts the screen in edit mode.
     */
    private boolean isRelease = false;

    /**
     * These start as relative paths. onCreate overwrites each one with the API domain prepended,
     * so they hold full URLs only after onCreate has run.
     */
    private String classify_product_url = "/Seller/api/getCat";
    private String classify_store_url = "/Seller/api/getStoreCat";
    private String product_release_url = "/Seller/api/saveGoods";
    private String product_info_url = "/Seller/api/getGoodsInfo/goodsId/";
    private String upload_img_url = "/Seller/api/uploadPic";

    /**
     * Category trees filled by initData. The classify pickers and initProductInfo index into them,
     * so both must be loaded before any category view is used.
     */
    private ProductClassifyModel mProductClassifyModel;
    private StoreClassifyModel mStoreClassifyModel;
    /**
     * Selected category ids in level order, with the empty string meaning unset. release sends
     * them as cat_id2, cat_id3, store_cat_id1 and store_cat_id2.
     */
    private String mClassifyId1 = "";
    private String mClassifyId2 = "";
    private String mClassifyId3 = "";
    private String mClassifyId4 = "";
    private String mGoodsId;
    /**
     * Path of the file most recently handed to UCrop by compressCrop, kept so a failed crop can
     * still upload the uncropped image.
     */
    private String cropErrorFilePath;
    /**
     * Title label looked up by id; onResume swaps its text when editing.
     */
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_product_release);
        mBinding.tvClassify1.setOnClickListener(this);
        mBinding.tvClassify2.setOnClickListener(this);
        mBinding.tvClassify3.setOnClickListener(this);
        mBinding.tvClassify4.setOnClickListener(this);
        mBinding.tvText.setOnClickListener(this);
        mBinding.tvHeader.setOnClickListener(this);
        mBinding.tvImage.setOnClickListener(this);
        mBinding.tvDelete.setOnClickListener(this);
        // The main-image picker holds one image and the window-image picker up to nine.
        mBinding.selectImage.setMaxSelectNum(1);
        mBinding.selectImages.setMaxSelectNum(9);
        // Opens Matisse for one JPEG, PNG or BMP, with camera capture through the app's file
        // provider. The three pickers in this activity differ only in request code, and that code
        // alone decides where the result ends up.
        mBinding.selectImage.addImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Matisse.from(context)
                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP))
                        .showSingleMediaType(true)
                        .countable(true)
                        .maxSelectable(1)
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.renvoria.friendly.provider"))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)//显示方式屏幕的百分比所以不用考虑不同手机分辨率对其的影响
                        .imageEngine(new MatisseGlideEngine())//加载方式
                        .theme(R.style.Matisse_Dracula)//主题  暗色主题 R.style.Matisse_Dracula
                        .forResult(SELECT_SINGLE);
            }
        });
        // The window-image picker also selects a single image per trip; each finished upload is
        // added to selectImages one at a time through addImage.
        mBinding.selectImages.addImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Matisse.from(context)
                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP))
                        .showSingleMediaType(true)
                        .countable(true)
                        .maxSelectable(1)
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.renvoria.friendly.provider"))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)//显示方式屏幕的百分比所以不用考虑不同手机分辨率对其的影响
                        .imageEngine(new MatisseGlideEngine())//加载方式
                        .theme(R.style.Matisse_Dracula)//主题  暗色主题 R.style.Matisse_Dracula
                        .forResult(SELECT_MULTIPLE);
            }
        });
        // Sizes the rich-text scroll view once, just before the first draw, when the toolbar's
        // measured height is known.
        mBinding.llRichBar.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener is removed at once, so the height is computed only on the
                        // first pre-draw pass and not on every frame.
                        mBinding.llRichBar.getViewTreeObserver().removeOnPreDrawListener(this);
                        //获取富文本高度
                        int height = getScreenHeight() - mBinding.llRichBar.getHeight()
                                - Utils.dip2px(context, 45)
                                - Utils.getStatusBarHeight(context);
                        // The height is the screen height minus the toolbar, 45dp and the status
                        // bar. For example, a 1920 px screen with a 120 px toolbar, 45dp
                        // converting to 135 px and a 72 px status bar gives the scroll view 1593
                        // px.
                        mBinding.svRich.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, height));
                        return true;
                    }
                });
        // Not cancelable, so the user cannot dismiss it while a request runs; only
        // cancelProgressDialog closes it. The same instance is reused for every load, upload and
        // save.
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setCancelable(false);
        mEditPadding = Utils.dip2px(context, 5);
        Intent intent = getIntent();
        mGoodsId = intent.getStringExtra("goodsId");
        mToken = intent.getStringExtra("token");
        mApiDomain = intent.getStringExtra("api_domain");
        mSourceDomain = intent.getStringExtra("source_domain");
        if ("0".equals(mGoodsId)) {//goodsId 为 0：发布新商品
            isRelease = true;
        } else {//编辑商品：需加载数据
            isRelease = false;
        }
        mTvTitle = findViewById(R.id.labelName);
        classify_product_url = mApiDomain + classify_product_url;
        classify_store_url = mApiDomain + classify_store_url;
        product_release_url = mApiDomain + product_release_url;
        // The info URL is built only when editing, because initData requests it only in that mode;
        // it ends with the goods id.
        if (!isRelease) product_info_url = mApiDomain + product_info_url + mGoodsId;
        upload_img_url = mApiDomain + upload_img_url;
        // Must come after the URLs are built, since every request in initData reads them.
        initData();
    }

    /**
     * Loads data in a fixed chain. Product categories are requested asynchronously; then store
     * categories and, when editing, the product itself are fetched synchronously on the same
     * callback thread. Each failure it checks shows a blocking alert whose button finishes the
     * activity.
     */
    private void initData() {
        showProgressDialog("");
        //1 获取商品一级二级栏目
        Request request = new Request.Builder()
                .url(classify_product_url)
                .build();
        // Enqueuing the first request keeps the UI thread free; the later execute() calls block
        // only the OkHttp callback thread.
        getOkHttpClient(mToken).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showAlertDialog(getString(R.string.load_product_classify_error));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response is closed explicitly on this path because its body is never read.
                if (!response.isSuccessful()) {
                    response.close();
                    showAlertDialog(getString(R.string.load_product_classify_error));
                    return;
                }
                Gson gson = new Gson();
                // Reading string() consumes the body, which also releases the response.
                mProductClassifyModel = gson.fromJson(response.body().string(), ProductClassifyModel.class);
                // The server reports success with error code 0 inside the JSON, separately from
                // the HTTP status.
                if (!isRequestOk(mProductClassifyModel.getError())) {
                    showAlertDialog(getString(R.string.load_product_classify_error));
                    return;
                }
                //2 获取店铺三级四级栏目
                response = getOkHttpClient(mToken).newCall(new Request.Builder()
                        .url(classify_store_url)
                        .build()).execute();
                // Running the store-category request on this same thread keeps it strictly after
                // the product categories, so both models are set before the progress dialog is
                // dismissed.
                if (!response.isSuccessful()) {
                    response.close();
                    showAlertDialog(getString(R.string.load_store_classify_error));
                    return;
                }
                mStoreClassifyModel = gson.fromJson(response.body().string(), StoreClassifyModel.class);
                if (!isRequestOk(mStoreClassifyModel.getError())) {
                    showAlertDialog(getString(R.string.load_store_classify_error));
                    return;
                }
                // Edit mode only: the saved product is loaded last, so the category trees are
                // already available when its ids are matched to names.
                if (!isRelease) {
                    //初始化一个商品（编辑：加载数据）
                    response = getOkHttpClient(mToken).newCall(new Request.Builder()
                            .url(product_info_url)
                            .build()).execute();
                    if (!response.isSuccessful()) {
                        response.close();
                        showAlertDialog(getString(R.string.load_product_info_error));
                        return;
                    }
                    ProductInfoModel productInfoModel = gson.fromJson(response.body().string(), ProductInfoModel.class);
                    if (!isRequestOk(productInfoModel.getError())) {
                        // Here the alert shows the server's own message rather than a fixed
                        // string.
                        showAlertDialog(productInfoModel.getMessage());
                        return;
                    }
                    // The dialog is dismissed before the form is filled; initProductInfo posts its
                    // view work to the UI thread.
                    cancelProgressDialog(null);
                    initProductInfo(productInfoModel.getData());
                } else {
                    //初始化一个空商品（发布）
                    cancelProgressDialog(null);
                }
            }
        });
    }

    /**
     * Copies a loaded product into the form on the UI thread. Category ids are restored first, and
     * a label is shown only when its id is found in the loaded tree. A level-2 label needs a
     * level-1 match, and a level-4 label needs a level-3 match. Rich-text entries are appended in
     * server order by type.
     */
    private void initProductInfo(ProductInfoModel.DataBean dataBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //基本信息
                mBinding.etName.setText(dataBean.getGoods_name());//商品主标题
                mBinding.etIntroduce.setText(dataBean.getGoods_remark());//商品副标题
                mBinding.etNo.setText(dataBean.getGoods_sn());//商品编号

                // The ids are kept even when no matching name is found, so release sends them back
                // unchanged.
                mClassifyId1 = dataBean.getCat_id2();
                mClassifyId2 = dataBean.getCat_id3();
                mClassifyId3 = dataBean.getStore_cat_id1();
                mClassifyId4 = dataBean.getStore_cat_id2();
                // Both trees are guarded against null or empty data before the index lookups.
                if (isValidList(mProductClassifyModel.getData())) {
                    int position1 = getClassify1CheckItemIndex(mProductClassifyModel.getData(),
                            mClassifyId1);
                    if (position1 != -1) {
                        mBinding.tvClassify1.setText(mProductClassifyModel.getData().get(position1).getName());//栏目1
                        int position2 = getClassify2CheckItemIndex(mProductClassifyModel.getData().
                                get(position1).getSub_cat_list(), mClassifyId2);
                        if (position2 != -1) {//栏目2
                            mBinding.tvClassify2.setText(mProductClassifyModel.getData().get(position1).
                                    getSub_cat_list().get(position2).getName());
                        }
                    }
                }
                if (isValidList(mStoreClassifyModel.getData())) {
                    int position3 = getClassify3CheckItemIndex(mStoreClassifyModel.getData(),
                            mClassifyId3);
                    if (position3 != -1) {
                        mBinding.tvClassify3.setText(mStoreClassifyModel.getData().get(position3).getCat_name());//栏目3
                        int position4 = getClassify4CheckItemIndex(mStoreClassifyModel.getData().
                                get(position3).getSub_store_goods_class(), mClassifyId4);
                        if (position4 != -1) {//栏目4
                            mBinding.tvClassify4.setText(mStoreClassifyModel.getData().get(position3).
                                    getSub_store_goods_class().get(position4).getCat_name());
                        }
                    }
                }
                mBinding.etOurPrice.setText(dataBean.getShop_price());//本店价
                mBinding.etOriginalPrice.setText(dataBean.getMarket_price());//原价
                //商品图
                if (!TextUtils.isEmpty(dataBean.getOriginal_img())) {
                    // The stored image path is relative, so the source domain is prepended for
                    // loading.
                    mBinding.selectImage.addImage(mSourceDomain + dataBean.getOriginal_img());
                }
                //橱窗图
                if (isValidList(dataBean.getGoods_images()))
                    mBinding.selectImages.addImages(getProductImages(dataBean.getGoods_images()));
                // Only the string "1" checks the free-shipping button; any other value checks no.
                mBinding.rgPostage.check(dataBean.getIs_free_shipping().equals("1") ? R.id.rb_yes : R.id.rb_no);//是否包邮
                mBinding.etStock.setText(dataBean.getStore_count());//库存
                mBinding.etKeyword.setText(dataBean.getKeywords());//商品关键字
                //富文本
                List<ProductInfoModel.DataBean.GoodsContentBean> goods_content = dataBean.getGoods_content();
                // Entries are appended without focus (isFocus false), so they keep the server's
                // order instead of being inserted after a focused child.
                if (isValidList(goods_content)) {
                    for (ProductInfoModel.DataBean.GoodsContentBean bean : goods_content) {
                        String content = bean.getContent();
                        // Types other than header, text and img are skipped. Image entries get no
                        // local path, so insertImage loads them from the network.
                        if (bean.getType().equals("header"))
                            insertHeader(content, false);
                        else if (bean.getType().equals("text"))
                            insertText(content, false);
                        else if (bean.getType().equals("img"))
                            insertImage(mSourceDomain + content, null, false);
                    }
                }
            }
        });
    }

    /**
     * False for a null list as well as an empty one.
     */
    private boolean isValidList(List mList) {
        return mList != null && mList.size() > 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In edit mode the title is set on every resume, replacing whatever the layout shows.
        if (!isRelease) {
            if (mTvTitle != null)
                mTvTitle.setText(getString(R.string.product_edit));
        }
    }

    @Override
    public void onClick(View v) {
        // The four category views, the three rich-text toolbar buttons and the delete button all
        // route here.
        switch (v.getId()) {
            case R.id.tv_classify1:
                clickClassify1();
                break;
            case R.id.tv_classify2:
                clickClassify2();
                break;
            case R.id.tv_classify3:
                clickClassify3();
                break;
            case R.id.tv_classify4:
                clickClassify4();
                break;
            case R.id.tv_text:
                // New text and header blocks are inserted right after the focused child and take
                // focus.
                insertText("", true);
                break;
            case R.id.tv_header:
                insertHeader("", true);
                break;
            case R.id.tv_image:
                // Picker for rich-text images; the result is compressed, cropped, uploaded and
                // finally inserted into llRich.
                Matisse.from(context)
                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP))
                        .showSingleMediaType(true)
                        .countable(true)
                        .maxSelectable(1)
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.renvoria.friendly.provider"))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)//显示方式屏幕的百分比所以不用考虑不同手机分辨率对其的影响
                        .imageEngine(new MatisseGlideEngine())//加载方式
                        .theme(R.style.Matisse_Dracula)//主题  暗色主题 R.style.Matisse_Dracula
                        .forResult(SELECT_DETAIL);
                break;
            case R.id.tv_delete: {
                // Only the focused child of the rich-text column is deleted; when nothing is
                // focused the button does nothing.
                View focusedView = mBinding.llRich.getFocusedChild();
                if (focusedView != null) {
                    // The new focus index must be computed before removal, while the focused child
                    // is still in the column. For example, with children A, B and C and B focused,
                    // index 1 is returned, and C slides into index 1 and gets focus. With C
                    // focused, index 1 gives B instead.
                    int newFocusIndex = getDeletedNewFocusIndex();
                    mBinding.llRich.removeView(focusedView);
                    //删除后给新位置的view赋予焦点
                    final View newFocusedView = mBinding.llRich.getChildAt(newFocusIndex);
                    // Null when the column is now empty or the index is out of range, in which
                    // case no view gets focus.
                    if (newFocusedView != null) {
                        newFocusedView.requestFocus();
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results start compressCrop with the matching crop code. Crop results upload the
        // cropped file to the main picker, the window picker, or, with a null view, the rich-text
        // column.
        if (resultCode == RESULT_OK) {
            // Only the first path is used, since every picker here allows a single selection.
            if (requestCode == SELECT_MULTIPLE && data != null) {
                List<String> uriList = Matisse.obtainPathResult(data);
                if (uriList != null && uriList.size() > 0) {
                    compressCrop(uriList.get(0), REQUEST_CROP_MULTIPLE);
                }
            } else if (requestCode == SELECT_SINGLE && data != null) {
                List<String> uriList = Matisse.obtainPathResult(data);
                if (uriList != null && uriList.size() > 0) {
                    compressCrop(uriList.get(0), REQUEST_CROP_SINGLE);
                }
            } else if (requestCode == SELECT_DETAIL && data != null) {
                List<String> uriList = Matisse.obtainPathResult(data);
                if (uriList != null && uriList.size() > 0) {
                    compressCrop(uriList.get(0), REQUEST_CROP_DETAIL);
                }
            } else if (requestCode == REQUEST_CROP_SINGLE) {
                // The output is the file URI given to UCrop in compressCrop, so getPath yields the
                // cropped file's path.
                Uri resultUri = UCrop.getOutput(data);
                uploadImage(new File(resultUri.getPath()), mBinding.selectImage);
            } else if (requestCode == REQUEST_CROP_MULTIPLE) {
                Uri resultUri = UCrop.getOutput(data);
                uploadImage(new File(resultUri.getPath()), mBinding.selectImages);
            } else if (requestCode == REQUEST_CROP_DETAIL) {
                Uri resultUri = UCrop.getOutput(data);
                uploadImage(new File(resultUri.getPath()), null);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // When a crop fails, the file that UCrop was given is uploaded instead, using the path
            // compressCrop stored in cropErrorFilePath. If no path was recorded, nothing is
            // uploaded.
            if (requestCode == REQUEST_CROP_SINGLE || requestCode == REQUEST_CROP_MULTIPLE
                    || requestCode == REQUEST_CROP_DETAIL) {
                showToast(R.string.ucrop_error);
                Throwable cropError = (Throwable) data.getSerializableExtra(UCrop.EXTRA_ERROR);
                Log.d("fff", "onActivityResult: " + cropError.toString());
                //裁剪失败时直接上传未裁剪的图片
                if (cropErrorFilePath == null) return;
                // The same three destinations as a successful crop, chosen by the crop request
                // code.
                if (requestCode == REQUEST_CROP_SINGLE) {
                    uploadImage(new File(cropErrorFilePath), mBinding.selectImage);
                } else if (requestCode == REQUEST_CROP_MULTIPLE) {
                    uploadImage(new File(cropErrorFilePath), mBinding.selectImages);
                } else if (requestCode == REQUEST_CROP_DETAIL) {
                    uploadImage(new File(cropErrorFilePath), null);
                }
            }
        }
    }

    /**
     * 发布（编辑）点击
     */
    public void release(View view) {
        // Sends every form field as a URL-encoded POST to one endpoint that serves both new and
        // edited products; goods_id is "0" for a new one. Nothing is validated here, and the
        // server's error code decides the outcome.
        showProgressDialog("");
        //普通形式键值对提交
        FormBody.Builder formBuilder = new FormBody.Builder();
        // Every text field is trimmed by getEditContent before it is sent.
        formBuilder.add("goods_name", getEditContent(mBinding.etName));//商品主标题
        formBuilder.add("goods_remark", getEditContent(mBinding.etIntroduce));//商品副标题
        formBuilder.add("goods_sn", getEditContent(mBinding.etNo));//商品编号
        // cat_id1 is always sent as this fixed value; only the four levels picked on screen vary.
        formBuilder.add("cat_id1", "848");//上级栏目
        // Levels that were never picked are sent as empty strings.
        formBuilder.add("cat_id2", mClassifyId1);//栏目1
        formBuilder.add("cat_id3", mClassifyId2);//栏目2
        formBuilder.add("store_cat_id1", mClassifyId3);//栏目3
        formBuilder.add("store_cat_id2", mClassifyId4);//栏目4
        formBuilder.add("shop_price", getEditContent(mBinding.etOurPrice));//本店价
        formBuilder.add("market_price", getEditContent(mBinding.etOriginalPrice));//原价
        //商品图
        formBuilder.add("original_img", mBinding.selectImage.getFirstImage(mSourceDomain));
        //橱窗图
        formBuilder.add("goods_images", new Gson().toJson(mBinding.selectImages.getFormatImages(mSourceDomain)));
        // The window images are sent as a JSON array string built from the picker's formatted
        // list. Anything other than the no button, including no selection at all, is sent as free
        // shipping "1".
        formBuilder.add("is_free_shipping", mBinding.rgPostage.getCheckedRadioButtonId() ==
                R.id.rb_no ? "0" : "1");//是否包邮
        formBuilder.add("store_count", getEditContent(mBinding.etStock));//库存
        formBuilder.add("keywords", getEditContent(mBinding.etKeyword));//商品关键字
        //富文本
        formBuilder.add("goods_content", getRichTextString());

        // The rich text is sent as the JSON list of content beans built by getRichTextString.
        formBuilder.add("goods_id", mGoodsId);//商品id
        // Fields this screen does not edit are sent with fixed empty strings or zeros.
        formBuilder.add("spu", "");
        formBuilder.add("sku", "");
        formBuilder.add("brand_id", "0");
        formBuilder.add("cost_price", "0");
        formBuilder.add("weight", "0");
        formBuilder.add("give_integral", "0");
        formBuilder.add("exchange_integral", "0");

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(product_release_url);
        requestBuilder.post(formBuilder.build());
        // The progress dialog stays up until one of the callbacks below closes it with a success
        // or error toast.
        getOkHttpClient(mToken).newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (isRelease) cancelProgressDialog(getString(R.string.product_release_error));
                else cancelProgressDialog(getString(R.string.product_edit_error));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    if (isRelease) cancelProgressDialog(getString(R.string.product_release_error));
                    else cancelProgressDialog(getString(R.string.product_edit_error));
                    return;
                }
                Gson gson = new Gson();
                ProductSaveModel productSaveModel = gson.fromJson(response.body().string(), ProductSaveModel.class);
                // On success the caller receives RESULT_OK and this activity finishes. On failure
                // the dialog closes with the server's message, and the form stays open so the user
                // can change it and try again.
                if (isRequestOk(productSaveModel.getError())) {
                    if (isRelease) cancelProgressDialog(getString(R.string.product_release_succ));
                    else cancelProgressDialog(getString(R.string.product_edit_succ));
                    setResult(RESULT_OK);
                    ProductReleaseActivity.this.finish();
                } else {
                    cancelProgressDialog(productSaveModel.getMessage());
                }
            }
        });
    }

    /**
     * Shows a toast from any thread by posting it to the UI thread.
     */
    private void requestErrorToast(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(msg);
            }
        });
    }

    /**
     * Leading and trailing whitespace is dropped from the field's text.
     */
    private String getEditContent(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Can be called from any thread. Off the main looper it posts to the UI thread; on it, the
     * dialog is shown at once. The message replaces the previous one because the same dialog
     * instance is reused.
     */
    private void showProgressDialog(final String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProgressDialog.setMessage(msg);
                    mProgressDialog.show();
                }
            });
        } else {
            mProgressDialog.setMessage(msg);
            mProgressDialog.show();
        }
    }

    /**
     * Dismisses the shared dialog from any thread and shows the toast only when it is non-empty,
     * so passing null just closes the dialog.
     */
    private void cancelProgressDialog(final String toast) {
        if (mProgressDialog == null && !mProgressDialog.isShowing()) return;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProgressDialog.dismiss();
                    if (!TextUtils.isEmpty(toast))
                        showToast(toast);
                }
            });
        } else {
            mProgressDialog.dismiss();
            if (!TextUtils.isEmpty(toast))
                showToast(toast);
        }
    }

    /**
     * 图片上传
     */
    private void uploadImage(final File file, final SelectImagesView selectImagesView) {
        // Uploads one file as the multipart field uploadImg. When the error code is 0, the
        // returned relative URL is prefixed with the source domain and routed to the given picker.
        // With a null view it is inserted into the rich-text column instead, together with the
        // local path.
        showProgressDialog(getString(R.string.uploading));
        // The file is sent with a generic octet-stream media type under its own file name.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uploadImg", file.getName(), RequestBody.create(
                        MediaType.parse("application/octet-stream"), file))
                .build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(upload_img_url);
        requestBuilder.post(body);
        getOkHttpClient(mToken).newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                cancelProgressDialog(getString(R.string.upload_failed));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    cancelProgressDialog(getString(R.string.upload_failed));
                    return;
                }
                Gson gson = new Gson();
                ShopUploadImageModel model = gson.fromJson(response.body().string(), ShopUploadImageModel.class);
                if (!isRequestOk(model.getError())) {
                    cancelProgressDialog(model.getMessage());
                    return;
                }
                // The view update is posted because addImage and insertImage touch views, while
                // this callback runs on an OkHttp thread.
                final String imageUrl = mSourceDomain + model.getData().getUrl();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelProgressDialog(null);
                        if (selectImagesView != null) {
                            selectImagesView.addImage(imageUrl);
                        } else {
                            // Passing the local path lets insertImage read the image's size from
                            // disk instead of downloading it first.
                            insertImage(imageUrl, file.getPath(), true);
                        }
                    }
                });
            }
        });
    }

    /**
     * Compresses the picked image with Luban, using an ignoreBy threshold of 900, then opens UCrop
     * with the given request code so the result returns to onActivityResult. If compression fails,
     * the original file is cropped instead.
     */
    private void compressCrop(final String path, final int selectType) {
        // The crop target lives under shop/ in the external cache and is named with the current
        // millis followed by the source name. Repeated picks of the same file therefore never
        // share a target.
        final String uCropPath = getExternalCacheDir() + "/shop/"
                + System.currentTimeMillis() + new File(path).getName();
        final File uCropFile = new File(uCropPath);
        // Creates the shop directory on first use so UCrop can write its output there.
        if (!uCropFile.getParentFile().exists()) uCropFile.getParentFile().mkdirs();
        // Luban calls onStart before compressing, so the progress dialog covers the compression.
        Luban.with(context)
                .load(path).ignoreBy(900)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showProgressDialog("");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Records the compressed file as the fallback to upload if cropping fails.
                        cropErrorFilePath = file.getPath();
                        cancelProgressDialog(null);
                        UCrop.of(Uri.fromFile(file),
                                Uri.fromFile(uCropFile))
                                .withOptions(CropUtils.getUCropOption(context))
                                .start(context, selectType);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Compression failed, so the original path is both cropped and recorded as
                        // the fallback.
                        cropErrorFilePath = path;
                        cancelProgressDialog(null);
                        UCrop.of(Uri.fromFile(new File(path)),
                                Uri.fromFile(uCropFile))
                                .withOptions(CropUtils.getUCropOption(context))
                                .start(context, selectType);
                    }
                })
                .launch();
    }

    /**
     * Runs the same crop step as compressCrop without compressing: it builds a unique cache target
     * and starts UCrop with the given request code.
     */
    private void crop(String path, int selectType) {
        final String uCropPath = getExternalCacheDir() + "/shop/"
                + System.currentTimeMillis() + new File(path).getName();
        final File uCropFile = new File(uCropPath);
        if (!uCropFile.getParentFile().exists()) uCropFile.getParentFile().mkdirs();
        UCrop.of(Uri.fromFile(new File(path)), Uri.fromFile(uCropFile))
                .withOptions(CropUtils.getUCropOption(context))
                .start(context, selectType);
    }

    /**
     * Adds a 14sp editable text block. With isFocus it goes right after the focused child and
     * takes focus; otherwise it is appended at the end, as when saved content is loaded.
     */
    private void insertText(String text, boolean isFocus) {
        EditText editText = new EditText(context);
        // getRichTextString recognises text blocks by this tag and reads their trimmed text.
        editText.setTag(R.id.tag_key, "text");
        editText.setTextSize(14);
        editText.setFocusable(true);
        editText.setText(text);
        editText.setHint(getString(R.string.please_input_text));
        editText.setPadding(mEditPadding, mEditPadding, 0, mEditPadding);
        editText.setBackgroundResource(R.drawable.selector_rect_rich_focus_bg);
        if (isFocus) {
            mBinding.llRich.addView(editText, getInsertIndex());
            editText.requestFocus();
        } else {
            mBinding.llRich.addView(editText);
        }
    }

    /**
     * Works like insertText, but the block is tagged "header", uses 18sp text and is drawn in fake
     * bold.
     */
    private void insertHeader(String text, boolean isFocus) {
        EditText editText = new EditText(context);
        editText.setTag(R.id.tag_key, "header");
        editText.setTextSize(18);
        editText.setText(text);
        editText.setFocusable(true);
        editText.setHint(getString(R.string.please_input_header));
        editText.setPadding(mEditPadding, mEditPadding, 0, mEditPadding);
        editText.setBackgroundResource(R.drawable.selector_rect_rich_focus_bg);
        TextPaint tp = editText.getPaint();
        // Fake bold thickens the stroke of the regular typeface instead of switching to a bold
        // font.
        tp.setFakeBoldText(true);
        if (isFocus) {
            mBinding.llRich.addView(editText, getInsertIndex());
            editText.requestFocus();
        } else {
            mBinding.llRich.addView(editText);
        }
    }

    /**
     * Adds an image block to the rich-text column. It starts as a square as wide as the scroll
     * view and is then resized to keep the image's aspect ratio.
     */
    private void insertImage(String url, final String imagePath, boolean isFocus) {
        // The width of the rich-text area, read when the block is added, drives both the initial
        // square and the scaled height.
        final int width = mBinding.svRich.getWidth();
        final ImageView imageView = new ImageView(context);
        imageView.setFocusable(true);
        imageView.setFocusableInTouchMode(true);
        imageView.setClickable(true);
        // The full URL is the tag. getRichTextString treats any tag starting with the source
        // domain as an image and strips the domain on save.
        imageView.setTag(R.id.tag_key, url);
        imageView.setPadding(mEditPadding, mEditPadding, mEditPadding, mEditPadding);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackground(getResources().getDrawable(R.drawable.selector_rect_rich_focus_bg));
        if (isFocus) {
            mBinding.llRich.addView(imageView, getInsertIndex()
                    , new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, width));
            imageView.requestFocus();
        } else {
            mBinding.llRich.addView(imageView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, width));
        }
        // Without a readable local file, a placeholder is shown first, and the remote image is
        // then fetched as a Drawable so its size can be read.
        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
            //无本地路径
            GlideApp.with(context).load(getResources().getDrawable(
                    R.mipmap.icon_empty_photo)).into(imageView);
            GlideApp.with(context).load(url)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            int imageWidth = bitmap.getWidth();
                            int imageHeight = bitmap.getHeight();
                            // The height scales with the width. For example, a 1080 px area and an
                            // 800×600 image give (1080 / 800) × 600 = 810 px.
                            int height = (int) ((width * 1.0f / imageWidth) * imageHeight);
                            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, height));
                            // The bitmap that was already decoded is loaded into the view, so the
                            // image is not fetched a second time.
                            GlideApp.with(context).load(bitmap).into(imageView);
                        }
                    });
        } else {
            //有本地路径
            File file = new File(imagePath);
            //获取本地图片的宽高
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating the pixel data.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            int imageWidth = options.outWidth;
            int imageHeight = options.outHeight;
            // Uses the same aspect-ratio formula as the network branch, applied to the size read
            // from the file.
            int height = (int) ((width * 1.0f / imageWidth) * imageHeight);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height));
            // The placeholder is shown until Glide finishes loading the local file.
            GlideApp.with(context).load(file).placeholder(R.mipmap.icon_empty_photo)
                    .into(imageView);
        }
    }

    /**
     * Returns the index just after the focused child of llRich, or the end of the column when
     * nothing is focused. For example, with three children and the first one focused it returns 1.
     */
    public int getInsertIndex() {
        for (int i = 0; i < mBinding.llRich.getChildCount(); i++) {
            // isFocused matches only the child that itself holds focus; the rich-text blocks are
            // direct children, so this finds the current block.
            if (mBinding.llRich.getChildAt(i).isFocused())
                return i + 1;
        }
        return mBinding.llRich.getChildCount();
    }

    /**
     * Works out where focus should land once the focused child is removed. That is either the same
     * index, which the next child will occupy, or the previous index when the last child is
     * focused. Returns 0 when nothing is focused.
     */
    public int getDeletedNewFocusIndex() {
        for (int i = 0; i < mBinding.llRich.getChildCount(); i++) {
            if (mBinding.llRich.getChildAt(i).isFocused()) {
                // When the only child is focused this gives -1, and getChildAt(-1) returns null,
                // so no view gets focus after the delete.
                if (i + 1 == mBinding.llRich.getChildCount())
                    return i - 1;
                else return i;
            }
        }
        return 0;
    }

    /**
     * Walks llRich in display order and turns each child into a content bean according to its tag.
     * Text and header blocks give their trimmed text, and images give their URL without the source
     * domain. The resulting JSON list is sent as goods_content.
     */
    private String getRichTextString() {
        List<ProductInfoModel.DataBean.GoodsContentBean> list = new ArrayList<>();
        int childCount = mBinding.llRich.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mBinding.llRich.getChildAt(i);
            ProductInfoModel.DataBean.GoodsContentBean bean = new ProductInfoModel.DataBean.GoodsContentBean();
            // The tag was set by insertText, insertHeader or insertImage; that tag alone decides
            // how the child is saved.
            String tag = (String) child.getTag(R.id.tag_key);
            if ("text".equals(tag)) {
                bean.setType("text");
                bean.setContent(getEditContent((EditText) child));
                list.add(bean);
            } else if ("header".equals(tag)) {
                bean.setType("header");
                bean.setContent(getEditContent((EditText) child));
                list.add(bean);
            } else if (tag.startsWith(mSourceDomain)) {
                // An image is saved with type img so that initProductInfo, on a later edit,
                // rebuilds it through insertImage.
                bean.setType("img");
                // replace removes the domain, leaving the relative path the server returned, which
                // initProductInfo prefixes again on load.
                bean.setContent(tag.replace(mSourceDomain, ""));
                list.add(bean);
            }
        }
        // Serialises the list in the same order as the children on screen.
        return new Gson().toJson(list);
    }

    /**
     * Builds a new client on each call from the builder RestClient supplies, adding a network
     * interceptor that stamps headers on every request this activity sends.
     */
    private OkHttpClient getOkHttpClient(final String token) {
        //添加拦截器
        Interceptor interceptor = new Interceptor() {
            // header() replaces any existing value, so the token, language, app version code and a
            // dev value of "android" are set exactly once per request.
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                //这里可以对http请求统一处理，增加head等
                Request mRequest = request.newBuilder()
                        .header("token", token)
                        .header("language", LocaleUtils.getServerLocale(context))
                        .header("version", Utils.getVersionCode(context) + "")
                        .header("dev", "android")
                        .build();
                // As a network interceptor it runs once per network request, including redirects.
                return chain.proceed(mRequest);
            }
        };
        // Each call adds one interceptor and builds a separate client; all of this activity's
        // requests go through here.
        OkHttpClient httpClient = RestClient.getSingleton().getOkHttpBuilder()
                .addNetworkInterceptor(interceptor)//增加头部信息
                .build();
        return httpClient;
    }

    @Override
    protected boolean questFinish() {
        return true;
    }

    /**
     * Closes the progress dialog and shows a non-cancelable alert from any thread. Its only button
     * finishes the activity, so any load error that reaches here ends the screen.
     */
    private void showAlertDialog(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The progress dialog is closed first so the alert is not hidden behind it.
                cancelProgressDialog(null);
                new AlertDialog.Builder(context)
                        .setMessage(message)
                        .setPositiveButton(R.string.prompt_confirm,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        ProductReleaseActivity.this.finish();
                                    }
                                }).setCancelable(false)
                        .show();
            }
        });
    }

    /**
     * Lists the top-level product categories as single-choice items, with the current id
     * pre-checked (-1 checks none).
     */
    private void clickClassify1() {
        final List<ProductClassifyModel.DataBean> list = mProductClassifyModel.getData();
        List<String> nameList = new ArrayList<>();
        for (ProductClassifyModel.DataBean bean : list) {
            nameList.add(bean.getName());
        }
        final String[] items = nameList.toArray(new String[nameList.size()]);
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(items, getClassify1CheckItemIndex(list, mClassifyId1)
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Picking a different category clears the level-2 id and label,
                                // since level-2 options belong to the level-1 category; picking
                                // the same one again keeps them.
                                if (!TextUtils.equals(mClassifyId1, list.get(which).getId())) {
                                    mBinding.tvClassify1.setText(items[which]);
                                    mClassifyId1 = list.get(which).getId();
                                    mClassifyId2 = "";
                                    mBinding.tvClassify2.setText(R.string.please_choose_classify);
                                }
                                dialog.dismiss();
                            }
                        }).show();
    }

    private void clickClassify2() {
        // Refuses with a toast until a level-1 id that exists in the loaded tree is chosen.
        if (TextUtils.isEmpty(mClassifyId1)
                || getClassify1CheckItemIndex(mProductClassifyModel.getData(), mClassifyId1) == -1) {
            showToast(R.string.please_choose_upper_classify);
            return;
        }
        // The level-1 index is looked up again here; the check above guarantees it is not -1.
        final List<ProductClassifyModel.DataBean.SubCatListBean> list = mProductClassifyModel.getData().
                get(getClassify1CheckItemIndex(mProductClassifyModel.getData(), mClassifyId1)).getSub_cat_list();
        List<String> nameList = new ArrayList<>();
        for (ProductClassifyModel.DataBean.SubCatListBean bean : list) {
            nameList.add(bean.getName());
        }
        final String[] items = nameList.toArray(new String[nameList.size()]);
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(items, getClassify2CheckItemIndex(list, mClassifyId2)
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Level 2 has no dependent level, so a pick simply overwrites the
                                // id and label.
                                mBinding.tvClassify2.setText(items[which]);
                                mClassifyId2 = list.get(which).getId();
                                dialog.dismiss();
                            }
                        }).show();
    }

    /**
     * Lists the top-level store categories; it works like clickClassify1, but uses cat_name and
     * cat_id from the store tree.
     */
    private void clickClassify3() {
        final List<StoreClassifyModel.DataBean> list = mStoreClassifyModel.getData();
        List<String> nameList = new ArrayList<>();
        for (StoreClassifyModel.DataBean bean : list) {
            nameList.add(bean.getCat_name());
        }
        final String[] items = nameList.toArray(new String[nameList.size()]);
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(items, getClassify3CheckItemIndex(list, mClassifyId3)
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A different level-3 pick resets level 4, because its options
                                // depend on level 3.
                                if (!TextUtils.equals(mClassifyId3, list.get(which).getCat_id())) {
                                    mBinding.tvClassify3.setText(items[which]);
                                    mClassifyId3 = list.get(which).getCat_id();
                                    mClassifyId4 = "";
                                    mBinding.tvClassify4.setText(R.string.please_choose_classify);
                                }
                                dialog.dismiss();
                            }
                        }).show();
    }

    /**
     * Like clickClassify2, it requires a level-3 id that exists in the store tree before offering
     * that category's sub-list.
     */
    private void clickClassify4() {
        if (TextUtils.isEmpty(mClassifyId3)
                || getClassify3CheckItemIndex(mStoreClassifyModel.getData(), mClassifyId3) == -1) {
            showToast(R.string.please_choose_upper_classify);
            return;
        }
        // The level-3 index is looked up again here; the guard above ensures it is found.
        final List<StoreClassifyModel.DataBean.SubStoreGoodsClassBean> list = mStoreClassifyModel.
                getData().get(getClassify3CheckItemIndex(mStoreClassifyModel.getData(), mClassifyId3))
                .getSub_store_goods_class();
        List<String> nameList = new ArrayList<>();
        for (StoreClassifyModel.DataBean.SubStoreGoodsClassBean bean : list) {
            nameList.add(bean.getCat_name());
        }
        final String[] items = nameList.toArray(new String[nameList.size()]);
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(items, getClassify4CheckItemIndex(list, mClassifyId4)
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A level-4 pick just overwrites the id and label.
                                mBinding.tvClassify4.setText(items[which]);
                                mClassifyId4 = list.get(which).getCat_id();
                                dialog.dismiss();
                            }
                        }).show();
    }

    /**
     * Linear search by id that returns the first match or -1. The dialogs read -1 as "check
     * nothing", and the other callers read it as "not found". equals is called on the item's id,
     * so an empty or unmatched argument simply finds nothing.
     */
    private int getClassify1CheckItemIndex(List<ProductClassifyModel.DataBean> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(id))
                return i;
        }
        return -1;
    }

    private int getClassify2CheckItemIndex(List<ProductClassifyModel.DataBean.SubCatListBean> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(id))
                return i;
        }
        return -1;
    }

    private int getClassify3CheckItemIndex(List<StoreClassifyModel.DataBean> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCat_id().equals(id))
                return i;
        }
        return -1;
    }

    private int getClassify4CheckItemIndex(List<StoreClassifyModel.DataBean.SubStoreGoodsClassBean> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCat_id().equals(id))
                return i;
        }
        return -1;
    }

    //获取橱窗图list
    private List<String> getProductImages(List<ProductInfoModel.DataBean.GoodsImagesBean> goods_images) {
        // Turns each relative image path into a full URL by prefixing the source domain, keeping
        // the server's order.
        List<String> images = new ArrayList<>();
        for (ProductInfoModel.DataBean.GoodsImagesBean bean : goods_images) {
            images.add(mSourceDomain + bean.getImage_url());
        }
        return images;
    }

    /**
     * The API uses error code 0 for success; any other value is treated as failure.
     */
    private boolean isRequestOk(int error) {
        return error == 0;
    }
}
