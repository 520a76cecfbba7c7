/*
 * Shows a full-size QR code for one card while playing the matching sound code. onCreate reads the
 * QR text, voice string and card position, and finishes at once if the QR text is empty. It then
 * raises screen brightness and the music volume to maximum, renders the QR image off the main
 * thread and fills in name and company from the cached card list. The saved volume is restored on
 * pause and raised again on resume, and sound playback follows the same pause and resume pairing.
 */
package com.renvoria.friendly.activity;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.renvoria.friendly.R;
import com.renvoria.friendly.databinding.ActivityQrcodeShowBinding;
import com.renvoria.friendly.manager.CardManager;
import com.renvoria.friendly.models.CardProfileDetail;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.renvoria.friendly.utils.QRCodeUtils;
import com.renvoria.friendly.utils.Utils;
import com.draroro.sinvoice.SinVoiceUtil;

public class QRCodeShowActivity extends BaseActivity {

    public static final String POSITION = "POSITION";
    public static final String QRCODESTR = "QRCODESTR";
    public static final String VOICESTR = "VOICESTR";
    private String qrCodeStr;
    private String voiceStr;

    private SinVoiceUtil mSinVoiceUtil;
    private ActivityQrcodeShowBinding mBinding;
    private AudioManager mAudioManager;
    /**
     * currentVolume is the user's music volume, captured once in onCreate and restored in onPause;
     * maxVolume is applied again on every resume.
     */
    private int currentVolume, maxVolume;

    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_qrcode_show);
        qrCodeStr = getIntent().getStringExtra(QRCODESTR);
        voiceStr = getIntent().getStringExtra(VOICESTR);
        // An index into CardManager's cached card list, matching the index QRCodeActivity used to
        // build the code.
        position = getIntent().getIntExtra(POSITION, 0);
        if (TextUtils.isEmpty(qrCodeStr)) {
            finish();
            return;
        }
        Window window = getWindow();
        final WindowManager.LayoutParams p = window.getAttributes();
        // 1.0f is full window brightness, which overrides the system setting while this window is
        // shown.
        p.screenBrightness = 1.0f;
        window.setAttributes(p);
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Flag 0 changes the volume without showing the system volume UI.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
        show();
        // recognisedText is left empty because this screen only plays sound.
        mSinVoiceUtil = new SinVoiceUtil(this) {
            @Override
            public void recognisedText(String str) {

            }
        };
        // Playback starts here and again in onResume, which runs right after onCreate.
        mSinVoiceUtil.playStart(voiceStr);
        initData();
    }

    private void initData() {
        CardProfileDetail detail = CardManager.getInstance(this).getMyCardList().getList().get(position);
        ImageLoadHelper.getSingleton().loadImageAvatar(getApplicationContext(), mBinding.qrshowIvHead, detail.getAvatar());
        // Falls back to the English name when the full name is empty, and appends the department
        // after " / ", giving for example "Name / Sales".
        if (TextUtils.isEmpty(detail.getFull_name())) {
            mBinding.qrshowTvName.setText(detail.getEnglish_name());
        } else {
            mBinding.qrshowTvName.setText(detail.getFull_name());
        }
        if (!TextUtils.isEmpty(detail.getDepartment())) {
            mBinding.qrshowTvName.append(" / " + detail.getDepartment());
        }
        if (!TextUtils.isEmpty(detail.getCompany())) {
            // The company view is made visible only when there is a company to show.
            mBinding.qrshowTvCompany.setVisibility(View.VISIBLE);
            mBinding.qrshowTvCompany.setText(detail.getCompany());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSinVoiceUtil.playStart(voiceStr);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSinVoiceUtil.pause();
        mSinVoiceUtil.playStop();
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null-checked because onCreate can return before the player is created.
        if (mSinVoiceUtil != null) {
            mSinVoiceUtil.playStop();
            mSinVoiceUtil.destroy();
        }
        mBinding.waveView.stopImmediately();
    }

    public void show() {
        // doInBackground encodes the QR off the UI thread. onPostExecute runs on the UI thread and
        // either swaps the loading view for the image and starts the wave, or finishes when
        // encoding failed and returned null.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap code = null;
                try {
                    // 200 dp here, against 50 dp for the preview on the scan screen.
                    code = QRCodeUtils.createQRCode(qrCodeStr, Utils.dip2px(getApplicationContext(), 200), 0xffffffff);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return code;
            }

            @Override
            protected void onPostExecute(Bitmap aVoid) {
                super.onPostExecute(aVoid);
                if (aVoid != null) {
                    mBinding.popQrIv.setImageBitmap(aVoid);
                    mBinding.popLoading.setVisibility(View.GONE);
                    mBinding.popQrIv.setVisibility(View.VISIBLE);
                    // Each wave cycle lasts 5000 ms.
                    mBinding.waveView.setDuration(5000l);
                    mBinding.waveView.setStyle(Paint.Style.FILL);
                    mBinding.waveView.setColor(0xFF006DB8);
                    mBinding.waveView.setInterpolator(new LinearOutSlowInInterpolator());
                    mBinding.waveView.start();
                } else
                    finish();
            }
        }.execute();
    }

    @Override
    protected boolean questFinish() {
        return true;
    }
}
