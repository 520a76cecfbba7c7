/*
 * Lets the user compose a message with a title, content text and one image, then send it for the
 * card named by the "card_id" extra. On start it asks the server how many sends remain for that
 * card and offers the membership screen if none are left. Tapping the image checks storage
 * permissions, then runs Matisse to pick one picture, Luban to compress it, UCrop to crop it and
 * an upload whose returned URL is stored as the image view's tag. send() reads that tag, the pixel
 * size kept from the upload and the two text fields, builds JSON and posts it with card_id. The
 * remaining-send count mAdNumRemain is shared by the server fetch, the membership result and
 * send().
 */
package com.renvoria.friendly.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.renvoria.friendly.GlideApp;
import com.renvoria.friendly.R;
import com.renvoria.friendly.common.CropUtils;
import com.renvoria.friendly.common.MatisseGlideEngine;
import com.renvoria.friendly.databinding.ActivityEditMixtureMsgBinding;
import com.renvoria.friendly.models.AdTimeModel;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.MixtureMsgModel;
import com.renvoria.friendly.models.SendAdModel;
import com.renvoria.friendly.models.UploadImgModel;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.PermissionUtils;
import com.renvoria.friendly.utils.Var;
import com.renvoria.friendly.views.SelectImagesView;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 编辑图文混排
 */
public class EditMixtureMsgActivity extends BaseActivity implements View.OnClickListener {

    private ActivityEditMixtureMsgBinding mBinding;

    /**
     * Request codes for the screens launched here: the picker, the UCrop crop started from
     * compressCrop, and the membership screen; onActivityResult branches on them.
     */
    private static final int REQUEST_SELECT_DETAIL = 11;
    private static final int REQUEST_CROP_DETAIL = 33;
    private static final int REQUEST_SELECT_VIDEO = 44;
    private static final int REQUEST_CODE_BUY = 45;
    private String card_id;
    /**
     * Pixel size of the last uploaded file, set in uploadImage and sent alongside the image URL in
     * send(); both stay 0 until an upload succeeds.
     */
    private int imageWidth;
    private int imageHeight;
    int page = 1;
    /**
     * The file that was handed to UCrop (the compressed copy, or the original if compression
     * failed), uploaded uncropped when the crop reports an error.
     */
    private String cropErrorFilePath;

    @Override
    protected boolean questFinish() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_mixture_msg);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_edit_mixture_msg);
        mBinding.ivImage.setOnClickListener(this);
        mBinding.ivDelete.setOnClickListener(this);
        card_id = getIntent().getStringExtra("card_id");
        // true makes the buy prompt appear at once if the server reports no sends left.
        getAdNumRemain(true);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_image){
            // The picker opens only from permissionOk; if permission is refused nothing happens.
            new PermissionUtils(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                @Override
                public void permissionOk(List<String> permissions) {
                    // maxSelectable(1) means onActivityResult only needs the first returned path;
                    // capture(true) also allows taking a photo, saved through the given
                    // FileProvider authority.
                    Matisse.from(context)
                            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP))
                            .showSingleMediaType(true)
                            .countable(true)
                            .maxSelectable(1)
                            .capture(true)
                            .captureStrategy(new CaptureStrategy(true, "com.renvoria.friendly.provider"))
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .thumbnailScale(0.85f)
                            .imageEngine(new MatisseGlideEngine())
                            .theme(R.style.Matisse_Dracula)
                            .forResult(REQUEST_SELECT_DETAIL);
                }

                @Override
                protected void permissionNo(List<String> permissions) {

                }
            };
        }else if(v.getId() == R.id.iv_delete){
            // Delete restores the placeholder at wrap_content height and clears the URL tag, so
            // send() will stop at please_select_image until a new upload finishes.
            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBinding.ivImage.setLayoutParams(lp2);
            GlideApp.with(context).load(R.mipmap.img_addcard).into(mBinding.ivImage);
            mBinding.ivImage.setTag(R.id.tag_key, null);
            mBinding.ivDelete.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK and UCrop.RESULT_ERROR are handled; a cancelled pick or crop changes
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SELECT_DETAIL && data != null) {
                List<String> paths = Matisse.obtainPathResult(data);
                if (paths != null && paths.size() > 0) {
                    // The crop result comes back under REQUEST_CROP_DETAIL, the second branch
                    // below.
                    compressCrop(paths.get(0), REQUEST_CROP_DETAIL);
                }
            } else if (requestCode == REQUEST_CROP_DETAIL) {
                Uri resultUri=UCrop.getOutput(data);
                File f = new File(resultUri.getPath());
                // A null view selects the branch in uploadImage that fills the main image view.
                uploadImage(f, null);
            }else if(requestCode == REQUEST_CODE_BUY){
                // The membership screen may return the new count as "num"; a positive value is
                // used directly, otherwise the count is fetched again with false so no dialog pops
                // up right after returning.
                if(data != null){
                    int num = data.getIntExtra("num", 0);
                    if(num > 0){
                        mAdNumRemain = num;
                        return;
                    }
                }
                getAdNumRemain(false);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // When the crop fails, the file remembered in cropErrorFilePath is uploaded without
            // cropping.
            if (requestCode == REQUEST_CROP_DETAIL) {
                showToast(R.string.ucrop_error);
                Log.d("fff", "onActivityResult: "+ data.getSerializableExtra(UCrop.EXTRA_ERROR).toString());
                if (cropErrorFilePath != null && requestCode == REQUEST_CROP_DETAIL) {
                    File f = new File(cropErrorFilePath);
                    uploadImage(f, null);
                }
            }
        }
    }

    private void compressCrop(String path, int action) {
        // The crop output goes to <external cache>/shop/<current millis><original name>, e.g.
        // 123456photo.jpg; the time prefix keeps repeated crops of the same file apart.
        String desPath = getExternalCacheDir()+"/shop/"+System.currentTimeMillis()+new File(path).getName();
        File file = new File(desPath);
        // UCrop writes into this file, so the shop folder is created first.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // ignoreBy(900) tells Luban to leave files under 900 KB uncompressed.
        Luban.with(context).load(path).ignoreBy(900).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                showProgress("");
            }

            @Override
            public void onSuccess(File compressFile) {
                // Success and error paths both start UCrop with the same options and request code;
                // they differ only in which file is cropped and remembered.
                cropErrorFilePath = compressFile.getPath();
                cancelProgress();
                UCrop.of(Uri.fromFile(compressFile), Uri.fromFile(file))
                        .withOptions(CropUtils.getUCropOption(context))
                        .start(context, action);
            }

            @Override
            public void onError(Throwable e) {
                cropErrorFilePath = path;
                cancelProgress();
                UCrop.of(Uri.fromFile(new File(path)), Uri.fromFile(file))
                        .withOptions(CropUtils.getUCropOption(context))
                        .start(context, action);
            }
        }).launch();
    }

    private void uploadImage(File file, SelectImagesView view) {
        // The file goes as a multipart part named "file"; only the first URL in the response is
        // used.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part fileToUpload0 = MultipartBody.Part.createFormData("file", file.getName(),requestFile);
        Call<UploadImgModel> call = RestClient.getSingleton().getChatGroupService().uploadImg(1, fileToUpload0);
        call.enqueue(new BaseCallback<UploadImgModel>(context) {
            @Override
            public void onSuccess(UploadImgModel response) {
                String url = response.getFile().get(0);
                if(view != null){
                    view.addImage(url);
                }else {
                    // inJustDecodeBounds reads just the width and height into options without
                    // loading pixels.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(file.getPath(), options);
                    imageHeight = options.outHeight;
                    imageWidth = options.outWidth;
                    // Height keeps the image's aspect ratio at the view's current width, e.g. a
                    // 1080 px wide view and a 2000x1500 image give 1080/2000*1500 = 810 px.
                    int height = (int)((mBinding.ivImage.getWidth() * 1.0f / options.outWidth) * options.outHeight);
                    FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                    mBinding.ivImage.setLayoutParams(lp2);
                    GlideApp.with(context).load(file).placeholder(R.mipmap.icon_empty_photo).into(mBinding.ivImage);
                    // This tag is what send() reads as the image URL, so it is set only after the
                    // upload succeeded.
                    mBinding.ivImage.setTag(R.id.tag_key, url);
                    mBinding.ivDelete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Checks run in order: a missing card_id returns silently, no remaining sends opens the buy
     * dialog, then title, content and image must each be non-empty or a toast is shown and nothing
     * is sent.
     */
    public void send(View v){
        if(card_id == null || TextUtils.isEmpty(card_id)){
            return;
        }
        if(mAdNumRemain <= 0){
            showJumpDialog();
            return;
        }
        String imgsTag = (String) mBinding.ivImage.getTag(R.id.tag_key);
        String title = mBinding.etTitle.getText().toString();
        String content = mBinding.etContent.getText().toString();
        MixtureMsgModel model = new MixtureMsgModel();
        if(TextUtils.isEmpty(title)){
            showToast(getString(R.string.please_input_header));
            return;
        }else {
            model.setTitle(title);
        }
        if(TextUtils.isEmpty(content)){
            showToast(getString(R.string.please_input_content));
            return;
        }else {
            model.setContent(content);
        }
        if(TextUtils.isEmpty(imgsTag)){
            showToast(R.string.please_select_image);
            return;
        }

        // Exactly one image entry is sent, with the uploaded URL and the size recorded in
        // uploadImage.
        List<MixtureMsgModel.ImagesBean> list = new ArrayList<>();
        MixtureMsgModel.ImagesBean imagesBean = new MixtureMsgModel.ImagesBean();
        imagesBean.setUrl(imgsTag);
        imagesBean.setWidth(imageWidth);
        imagesBean.setHeight(imageHeight);
        list.add(imagesBean);

        model.setImages(list);
        // The model is serialized to JSON and sent as the data field of SendAdModel together with
        // card_id.
        String msg = App.getJson().toJson(model);
        Log.d("fff", "send: "+ msg);
        SendAdModel sendAdModel = new SendAdModel();
        sendAdModel.setCard_id(card_id);
        sendAdModel.setData(msg);
        Call<BaseModel> call = RestClient.getSingleton().getOtherService(Var.API_COUPON).sendAd(sendAdModel);
        call.enqueue(new BaseCallback<BaseModel>(context) {
            @Override
            public void onSuccess(BaseModel response) {
                showToast(R.string.send_succ);
                finish();
            }
        });
    }

    public void goHistory(View v){
        startActivity(AdHistorysActivity.class);
    }

    /**
     * Starts at 0, so send() shows the buy dialog until getAdNumRemain's request has returned a
     * positive send_times.
     */
    private int mAdNumRemain = 0;
    private void getAdNumRemain(boolean showDialog){
        Call<AdTimeModel> call = RestClient.getSingleton().getOtherService(Var.API_COUPON).getAdNumRemain(card_id);
        call.enqueue(new BaseCallback<AdTimeModel>(this, true) {
            @Override
            public void onSuccess(AdTimeModel response) {
                mAdNumRemain = response.getSend_times();
                if(showDialog && (mAdNumRemain <= 0)){
                    showJumpDialog();
                }
            }
        });
    }

    /**
     * Confirming opens JoinMembershipActivity with card_id; its result is handled under
     * REQUEST_CODE_BUY in onActivityResult.
     */
    private void showJumpDialog(){
        new AlertDialog.Builder(context)
                .setMessage(R.string.ad_send_times_runout_is_jump_to_buy)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.prompt_confirm,(dialog, which) -> {
                    Intent intent = new Intent(context,JoinMembershipActivity.class);
                    intent.putExtra("card_id",card_id);
                    startActivityForResult(intent,REQUEST_CODE_BUY);
                }).show();
    }
}
