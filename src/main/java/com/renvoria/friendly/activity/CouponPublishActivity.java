/*
 * Form for publishing a coupon for the card id in the "cardId" extra, pre-filled from a Coupon
 * passed as "coupon" when one is given. The coupon image and the logo go through the same steps:
 * pick one picture with Matisse once storage permission is granted, compress with Luban, crop with
 * UCrop, then upload. The request codes tell them apart: the coupon image is cropped 2:1, uploaded
 * with index 1 and its server path kept as a tag on ivImage, while the logo is cropped 1:1,
 * uploaded with index 2 and its path added to selectImagesView. The start and end dates live only
 * as text in tvStart and tvEnd and are read back by getSettingDate. publish checks every field,
 * builds a CouponPublishModel from the uploaded paths and dates, and on success returns RESULT_OK
 * to the caller.
 */
package com.renvoria.friendly.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.renvoria.friendly.GlideApp;
import com.renvoria.friendly.R;
import com.renvoria.friendly.common.CropUtils;
import com.renvoria.friendly.common.MatisseGlideEngine;
import com.renvoria.friendly.databinding.ActivityCouponPublishBinding;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.Coupon;
import com.renvoria.friendly.models.CouponPublishModel;
import com.renvoria.friendly.models.UploadImgV2Model;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.CheckUtils;
import com.renvoria.friendly.utils.PermissionUtils;
import com.renvoria.friendly.utils.ToastUtils;
import com.renvoria.friendly.utils.Var;
import com.renvoria.friendly.views.SelectImagesView;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CouponPublishActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Codes 1 and 3 are the picker results for the coupon image and the logo; 2 and 4 are the crop
     * results that follow them in onActivityResult.
     */
    private static final int REQUEST_SELECT_COUPON = 1;
    private static final int REQUEST_CROP_DETAIL = 2;
    private static final int REQUEST_SELECT_COMPANY = 3;
    private static final int REQUEST_CROP_COMPANY = 4;

    private ActivityCouponPublishBinding mBinding;
    private String mCardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_coupon_publish);
        mCardId = getIntent().getStringExtra("cardId");
        // Null when a new coupon is being made, in which case initData leaves the form empty.
        Coupon coupon = (Coupon) getIntent().getSerializableExtra("coupon");
        initData(coupon);


        mBinding.ivDelete.setOnClickListener(this);
        mBinding.ivImage.setOnClickListener(this);
        // The add button of the logo view starts the logo pick, answered under
        // REQUEST_SELECT_COMPANY.
        mBinding.selectImagesView.addImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PermissionUtils(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE) {

                    @Override
                    public void permissionOk(List<String> grantPermissions) {
                        // One JPEG, PNG or BMP picture, either picked or taken with the camera
                        // through the app's file provider authority.
                        Matisse.from(CouponPublishActivity.this.context)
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
                                .forResult(REQUEST_SELECT_COMPANY);
                    }

                    @Override
                    protected void permissionNo(List<String> grantPermissions) {

                    }
                };
            }
        });
    }

    private void initData(Coupon coupon) {
        if (coupon != null) {
            mBinding.etCompany.setText(coupon.getCompany());
            mBinding.etTitle.setText(coupon.getTitle());
            mBinding.etContent.setText(coupon.getDescription());
            mBinding.etArticle.setText(coupon.getArticle());
            mBinding.etNum.setText(coupon.getPublic_num() + "");
            GlideApp.with(context).load(coupon.getImages()).placeholder(R.mipmap.icon_empty_photo).into(mBinding.ivImage);
            // The tag holds the server image path that publish sends, so a republished coupon can
            // go out without uploading the image again.
            mBinding.ivImage.setTag(R.id.tag_key, coupon.getImages());
            mBinding.ivDelete.setVisibility(View.VISIBLE);
            // Layout has not measured the views yet, so ivImage's width would be 0 here; this
            // listener waits for the first draw and removes itself so it runs once.
            mBinding.selectImagesView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mBinding.selectImagesView.getViewTreeObserver().removeOnPreDrawListener(this);

                    // 添加图片
                    mBinding.selectImagesView.addImage(coupon.getLogo());
                    // Half the width gives the same 2:1 shape the coupon crop uses; a width of
                    // 1080 gives a height of 540.
                    int height = (int) (mBinding.ivImage.getWidth() * 0.5f);
                    ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                    mBinding.ivImage.setLayoutParams(layoutParams);
                    return true;
                }
            });
        }
    }

    public void goHistory(View view) {
        startActivity(CouponHistoryActivity.class);
    }

    public void setStartTime(View view) {
        Calendar calendar;
        int year, month, day;
        // getSettingDate returns the text after the colon written by onDateSet, as year-month-day
        // with month and day unpadded, or empty when no date is set.
        String startTime = getSettingDate(mBinding.tvStart);
        if(!TextUtils.isEmpty(startTime)) {
            String[] data = startTime.split("-");
            year = Integer.parseInt(data[0]);
            // The date picker counts months from 0 while the text stores them from 1, so 1 is
            // taken off here and added back in onDateSet.
            month = Integer.parseInt(data[1]) - 1;
            day = Integer.parseInt(data[2]);
        } else {
            calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The label and " : " prefix are what getSettingDate splits on to get the date
                // back.
                mBinding.tvStart.setText(getString(R.string.set_start_time) + " : " + year + "-" + (month + 1) + "-" + dayOfMonth);
            }
        }, year, month, day);
        String endTime = getSettingDate(mBinding.tvEnd);
        if(!TextUtils.isEmpty(endTime)) {
            // SimpleDateFormat accepts the unpadded month and day when parsing, so the stored text
            // parses with this pattern.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date end = df.parse(endTime, new ParsePosition(0));
            // A set end date caps the start picker so the start cannot fall after the end.
            dialog.getDatePicker().setMaxDate(end.getTime());
        }
        dialog.show();
    }

    public void setEndTime(View view) {
        Calendar calendar;
        int year, month, day;

        String startTime = getSettingDate(mBinding.tvStart);
        // The end date needs a start date, because the start becomes the picker's minimum below.
        if(TextUtils.isEmpty(startTime)) {
            showToast(R.string.please_set_start_time);
            return;
        }

        String endTime = getSettingDate(mBinding.tvEnd);
        if(!TextUtils.isEmpty(endTime)) {
            String[] data = endTime.split("-");
            year = Integer.parseInt(data[0]);
            month = Integer.parseInt(data[1]) - 1;
            day = Integer.parseInt(data[2]);
        } else {
            calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                mBinding.tvEnd.setText(getString(R.string.set_end_time) + " : " + year + "-" + (month + 1) + "-" + dayOfMonth);
            }
        }, year, month, day);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date start = df.parse(startTime, new ParsePosition(0));
        // The start date is the earliest end that can be chosen.
        dialog.getDatePicker().setMinDate(start.getTime());
        dialog.show();
    }

    private String getSettingDate(TextView view) {
        String date = view.getText().toString();
        if(!TextUtils.isEmpty(date)) {
            // Splits on the first colon, so the label text must not hold one; with no text or no
            // colon it returns empty, which callers treat as not set.
            String[] info = date.split(":");
            if(info.length > 1) {
                return info[1].trim();
            }
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                // Deleting restores the wrap-content add placeholder and clears the tag, so
                // publish will ask for a coupon image again.
                ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mBinding.ivImage.setLayoutParams(layoutParams);
                GlideApp.with(context).load(R.mipmap.img_addcard).into(mBinding.ivImage);
                mBinding.ivImage.setTag(R.id.tag_key, null);
                mBinding.ivDelete.setVisibility(View.GONE);
                break;
            case R.id.iv_image:
                new PermissionUtils(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE) {

                    @Override
                    public void permissionOk(List<String> grantPermissions) {
                        Matisse.from(CouponPublishActivity.this.context)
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
                                .forResult(REQUEST_SELECT_COUPON);
                    }

                    @Override
                    protected void permissionNo(List<String> grantPermissions) {

                    }
                };
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results start compression and cropping; crop results start the upload.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_COUPON && data != null) {
                List<String> paths = Matisse.obtainPathResult(data);
                if (paths != null && paths.size() > 0) {
                    // Only the first path is used; the coupon image is cropped to 2:1.
                    compressCrop(paths.get(0), REQUEST_CROP_DETAIL, 2, 1);
                }
            } else if (requestCode == REQUEST_CROP_DETAIL) {
                Uri resultUri = UCrop.getOutput(data);
                // A null view tells uploadImage this is the coupon image, and index 1 is sent with
                // it.
                uploadImage(new File(resultUri.getPath()), null, 1);
            } else if (requestCode == REQUEST_SELECT_COMPANY) {
                List<String> paths = Matisse.obtainPathResult(data);
                if (paths != null && paths.size() > 0) {
                    // The logo is cropped square.
                    compressCrop(paths.get(0), REQUEST_CROP_COMPANY, 1, 1);
                }
            } else if (requestCode == REQUEST_CROP_COMPANY) {
                Uri resultUri = UCrop.getOutput(data);
                // Passing the logo view makes uploadImage add the server path there; index 2 is
                // sent with it.
                uploadImage(new File(resultUri.getPath()), mBinding.selectImagesView, 2);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // Crop errors are reported only for the coupon image crop; a failed logo crop is
            // ignored.
            if (requestCode == REQUEST_CROP_DETAIL) {
                showToast(R.string.ucrop_error);
                Log.d("fff", "onActivityResult: " + ((Throwable) data.getSerializableExtra(UCrop.EXTRA_ERROR)).toString());
            }
        }
    }

    /**
     * Sends the file as the multipart part "file" together with index. On success the server path
     * is added to selectImagesView when one is given; otherwise ivImage is resized to the file's
     * shape, shows the local file and keeps the server path as its tag.
     */
    private void uploadImage(File file, final SelectImagesView selectImagesView, final int index) {
        // 创建 RequestBody，用于封装构建RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RestClient.getSingleton().getOtherService(Var.API_COUPON).uploadImg(index, body)
                .enqueue(new BaseCallback<UploadImgV2Model>(context) {
                    @Override
                    public void onSuccess(UploadImgV2Model model) {
                        String path = model.getPath();
                        if(selectImagesView != null) {
                            selectImagesView.addImage(path);
                        } else {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Only the image size is read, so no bitmap is loaded just to size the
                            // view.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(file.getPath(), options);
                            // The view height follows the picture's shape at the view's width; 1f
                            // makes the division floating point. Example: width 1000 and a 800 by
                            // 400 image give 1000 / 800 * 400 = 500.
                            int height = (int) (1f * mBinding.ivImage.getWidth() / options.outWidth * options.outHeight);
                            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                            mBinding.ivImage.setLayoutParams(layoutParams);

                            GlideApp.with(CouponPublishActivity.this.context).load(file).placeholder(R.mipmap.icon_empty_photo).into(mBinding.ivImage);
                            mBinding.ivImage.setTag(R.id.tag_key, path);
                            mBinding.ivDelete.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void compressCrop(String path, int requestCode, int x, int y) {
        // The crop output goes in a "shop" folder under the external cache, named with the current
        // time before the source name so repeated crops of one picture do not overwrite each
        // other.
        String resultPath = getExternalCacheDir() + "/shop/" + System.currentTimeMillis() + new File(path).getName();
        File file = new File(resultPath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        //压缩裁剪
        Luban.with(context)
                .load(path)
                .ignoreBy(900)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showProgress("");
                    }

                    @Override
                    public void onSuccess(File file) {
                        cancelProgress();
                        com.yalantis.ucrop.UCrop.of(Uri.fromFile(file), Uri.fromFile(new File(resultPath)))
                                .withAspectRatio(x, y)
                                .withOptions(com.renvoria.friendly.common.CropUtils.getUCropOption(context))
                                .start(context, requestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelProgress();
                        com.yalantis.ucrop.UCrop.of(Uri.fromFile(new File(path)), Uri.fromFile(new File(resultPath)))
                                .withAspectRatio(x, y)
                                .withOptions(com.renvoria.friendly.common.CropUtils.getUCropOption(context))
                                .start(context, requestCode);
                    }
                }).launch();
    }

    public void publish(View view) {
        String company = getViewText(mBinding.etCompany);
        String title = getViewText(mBinding.etTitle);
        String content = getViewText(mBinding.etContent);
        String article = getViewText(mBinding.etArticle);
        String num = getViewText(mBinding.etNum);
        // All five text fields are required before the images and dates are checked.
        if(!isEmpty(company) && !isEmpty(title) && !isEmpty(content)
                && !isEmpty(article) && !isEmpty(num)) {
            List<String> logo = mBinding.selectImagesView.getImages();

            if(!CheckUtils.isValidList(logo)) {
                showToast(R.string.please_add_logo);
                return;
            }
            // Only the first logo is sent.
            String logoUrl = logo.get(0);

            String start = getSettingDate(mBinding.tvStart);
            String end = getSettingDate(mBinding.tvEnd);
            if(isEmpty(start) || isEmpty(end)) {
                showToast(R.string.please_set_coupon_use_time);
                return;
            }
            // The tag is set only after a successful upload or from a republished coupon, so null
            // means no coupon image is ready.
            Object tag = mBinding.ivImage.getTag(R.id.tag_key);
            if(tag == null) {
                showToast(R.string.please_set_coupon_img);
                return;
            }
            String coupon = (String) tag;

            CouponPublishModel model = new CouponPublishModel();
            model.setCompany(getViewText(mBinding.etCompany));
            model.setLogo(logoUrl);
            model.setTitle(getViewText(mBinding.etTitle));
            model.setDescription(getViewText(mBinding.etContent));
            model.setArticle(getViewText(mBinding.etArticle));
            model.setPublic_num(Integer.parseInt(getViewText(mBinding.etNum)));
            model.setStart(getSettingDate(mBinding.tvStart));
            model.setEnd(getSettingDate(mBinding.tvEnd));
            model.setImages(coupon);
            model.setCard_id(mCardId);
            RestClient.getSingleton().getOtherService(Var.API_COUPON).couponPublish(model)
                    .enqueue(new BaseCallback<BaseModel>(this) {
                        @Override
                        public void onSuccess(BaseModel model) {
                            showToast(model.getResponse().getMessage());
                            // RESULT_OK is what makes CouponHistoryActivity reload its first page.
                            setResult(RESULT_OK);
                            finish();
                        }
                    });

        } else {
            ToastUtils.showToast(R.string.input_not_empty);
        }
    }

    @Override
    protected boolean questFinish() {
        return true;
    }
}
