/*
 * Shows a member card screen with a live ZBar QR scanner. On create it reads the latitude and
 * longitude extras, registers itself as the scan delegate and requests beauty info, whose user
 * fields fill the name label, the picture and an optional action button. The camera previews and
 * recognizes only between onStart and onStop. A decoded code starting with "MCI-" is posted with
 * the stored coordinates when the preferences report a beauty login. The server message, or a
 * local error text, goes into a ConfirmDialog whose confirm either finishes the activity or
 * restarts recognition.
 */
package com.renvoria.friendly.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.renvoria.friendly.R;
import com.renvoria.friendly.databinding.ActivityModernBeautyBinding;
import com.renvoria.friendly.dialog.ConfirmDialog;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.BeautyInfoModel;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.renvoria.friendly.utils.Utils;
import com.renvoria.friendly.utils.Var;

public class ModernBeautyActivity extends BaseActivity implements QRCodeView.Delegate {

    /**
     * Taken from the binding in onCreate; onStart, onStop and onDestroy start, stop and release
     * it, so it must be set before the first onStart.
     */
    ZBarView mZBarView;
    private ActivityModernBeautyBinding mBinding;
    private ConfirmDialog mConfirmDialog;
    /**
     * Both coordinates default to 0 when the extras are missing, and are sent as
     * "latitude,longitude" with every check-in post.
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * Set only by the beauty info response and read by the go button; the button is made visible
     * only when this and the button name are both non-empty.
     */
    private String toUrl;

    @Override
    protected boolean questFinish() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_modern_beauty);

        Intent intent = getIntent();
        mLatitude = intent.getDoubleExtra("latitude",0);
        mLongitude = intent.getDoubleExtra("longitude",0);

        mZBarView = mBinding.zbarview;
        mZBarView.setDelegate(this);

        mBinding.tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An http or https address opens the in-app WebViewActivity with an empty title;
                // any other scheme is handed to the system as an ACTION_VIEW intent.
                if(toUrl.startsWith("http://")||toUrl.startsWith("https://")){
                    //浏览器
                    Intent intent = new Intent(context,WebViewActivity.class);
                    intent.putExtra("intent_string",toUrl);
                    intent.putExtra("title","");
                    startActivity(intent);
                }else {
                    //启动其他app
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(toUrl));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(R.string.app_not_install);
                    }
                }
            }
        });


        initBeautyInfo();
    }

    private void initBeautyInfo() {
        RestClient.getSingleton()
                .getOtherService(Var.API_SERVER)
                .getBeautyInfo()
                .enqueue(new BaseCallback<BeautyInfoModel>(this) {

                    @Override
                    public void onSuccess(BeautyInfoModel res) {
                        // An empty card level gets a toast and leaves the name label untouched;
                        // otherwise client number 12 and name Ann show as "NO.12 Ann".
                        if(TextUtils.isEmpty(res.getUser_info().getCard_level())){
                            showToast(R.string.not_vip_account);
                        }else {
                            mBinding.tvName.setVisibility(View.VISIBLE);
                            mBinding.tvName.setText("NO."+res.getUser_info().getClient_no()+" "+res.getUser_info().getName());
                        }

                        String img = res.getUser_info().getImg();
                        if(!TextUtils.isEmpty(img)){
                            ImageLoadHelper.getSingleton().loadImageDefault(context,mBinding.ivBeauty,img);
                        }

                        toUrl = res.getUser_info().getTo_url();
                        String button_name = res.getUser_info().getButton_name();

                        if(!TextUtils.isEmpty(toUrl) && !TextUtils.isEmpty(button_name)){
                            mBinding.tvGo.setText(button_name);
                            mBinding.tvGo.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        mZBarView.startCamera(); // 打开摄像头开始预览，但是并未开始识别
        mZBarView.startSpotAndShowRect(); // 显示扫描框，并且开始识别
    }

    @Override
    protected void onStop() {
        // The camera is stopped before super.onStop so it is released while the activity still
        // owns it.
        mZBarView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The scanner is released and any dialog dismissed before super.onDestroy, so no dialog
        // window outlives the activity.
        mZBarView.onDestroy();
        if(mConfirmDialog!=null){mConfirmDialog.dismiss();}
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        // Example: "MCI-A1" with a beauty login splits into ["MCI","A1"], length 2, and the whole
        // string "MCI-A1" is posted as site_cd. "MCI-" alone splits into ["MCI"] because trailing
        // empty parts are dropped, so it falls to scanError. Without a beauty login every code is
        // an error.
        if(result.startsWith("MCI-") && preferencesManager.isBeautyLogin()){//请求打卡接口
            String[] split = result.split("-");
            if(split.length>1){
                RestClient.getSingleton()
                        .getOtherService(Var.API_SERVER)
                        .postShop(Utils.getJsonRequestBody("site_cd",result, "location", mLatitude+","+mLongitude))
                        .enqueue(new BaseCallback<BaseModel>(context) {

                            @Override
                            public void onSuccess(BaseModel res) {
                                // A successful check-in passes true so confirming closes the
                                // screen; a failure passes false so confirming resumes scanning.
                                showConfirmDialog(res.getResponse().getMessage(),true);
                            }

                            @Override
                            public void onFailed(BaseModel res) {
                                super.onFailed(res);
                                showConfirmDialog(res.getResponse().getMessage(),false);
                            }
                        });
            }else {
                scanError();
            }
        }else {
            scanError();
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        showToast(getString(R.string.open_camera_error));
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    /**
     * Builds the dialog with the unrecognized-code text and false, so confirming resumes scanning.
     */
    private void scanError(){
        showConfirmDialog(getString(R.string.can_recognized_qr),false);
    }

    /**
     * Nothing is built when the activity is no longer running. mConfirmDialog keeps the latest
     * instance so onDestroy can dismiss it.
     */
    private void showConfirmDialog(String msg, final boolean isFinish) {
        if (Utils.isActivityRunning(context)) {
            mConfirmDialog = new ConfirmDialog(context, msg, false) {
                @Override
                public void clickConfirm() {
                    if(isFinish){
                        finish();
                    }else {
                        // startSpot resumes recognition on the camera that is still open, letting
                        // the user scan another code.
                        mZBarView.startSpot();
                    }
                }
            };
        }
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A 200 ms vibration acknowledges every decoded code, valid or not.
        vibrator.vibrate(200);
    }

}
