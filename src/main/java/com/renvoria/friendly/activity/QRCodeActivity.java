/*
 * Lets the user exchange cards in three ways at once: by showing a QR code for one of their own
 * cards, by scanning other people's codes with ZBarView, and by listening for card data sent as
 * sound through SinVoiceUtil. The card list comes from CardManager's cache, or from the server
 * when an update is flagged or the cache is empty. InitBanner shows the list in a slider, and each
 * selected page rebuilds the QR image and the voice string. Scanned text is sorted by its form
 * into entity-card lookups, encrypted share links and coupons, and each ends in CardDetailActivity
 * or a ConfirmDialog.
 */
package com.renvoria.friendly.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.renvoria.friendly.R;
import com.renvoria.friendly.databinding.ActivityQrcodeBinding;
import com.renvoria.friendly.dialog.ConfirmDialog;
import com.renvoria.friendly.manager.CardManager;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.CardList;
import com.renvoria.friendly.models.EncrptyModel;
import com.renvoria.friendly.models.EntityCardModel;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.InitBanner;
import com.renvoria.friendly.utils.MyEncrypt;
import com.renvoria.friendly.utils.QRCodeUtils;
import com.renvoria.friendly.utils.Utils;
import com.renvoria.friendly.utils.Var;
import com.renvoria.friendly.views.VoiceLineView;
import com.draroro.sinvoice.SinVoiceUtil;

import java.lang.ref.WeakReference;
import java.util.Random;

import retrofit2.Call;

public class QRCodeActivity extends BaseActivity implements NfcAdapter.CreateNdefMessageCallback, QRCodeView.Delegate {

    private ZBarView mZBarView;
    private YoYo.YoYoString codeImgAnimator;
    private VoiceLineView voiceLineView;
    /**
     * The what value the volume loop uses after its first message, and the one onDestroy removes.
     */
    private final int MSG_WHAT = 10086;
    private Random random;
    /**
     * Bound to the main thread's looper. Each message sets a random level from 0 to 499 on
     * voiceLineView and posts another message 80 ms later, so the waveform keeps moving until
     * onDestroy removes MSG_WHAT.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            voiceLineView.setVolume(random.nextInt(500));
            handler.sendEmptyMessageDelayed(MSG_WHAT, 80);
        }
    };

    private ActivityQrcodeBinding mBinding;

    /**
     * Must be set before setQRCodeImg runs, because that method indexes into it by position.
     */
    private CardList cardList;
    private InitBanner mInitBanner;

    private String mainSelectCardId;

    private double mLatitude;
    private double mLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_qrcode);
        Intent intent = getIntent();
        mainSelectCardId = intent.getStringExtra("mainSelectCardId");
        mLatitude = intent.getDoubleExtra("latitude", 0);
        mLongitude = intent.getDoubleExtra("longitude", 0);
        // Runs before mZBarView and random are assigned. With a cached list it calls
        // updatePagerAdapter right away, which uses only the binding, cardList and preferences.
        loadData(preferencesManager.getUpdate());
        mZBarView = findViewById(R.id.zbarview);
        mZBarView.setDelegate(this);

        mBinding.codeImg.setOnClickListener(onCodeImgEvent);
        codeImgAnimator = YoYo.with(Techniques.Tada).duration(1000).delay(1000).repeat(1).playOn(mBinding.codeImg);
        voiceLineView = (VoiceLineView) findViewById(R.id.voicLine);
        // The first message uses a different what, but handleMessage ignores what, so it still
        // starts the loop. It is delivered after onCreate returns, by which point random has been
        // set.
        handler.sendEmptyMessageDelayed(10080, 50);
        random = new Random();

        // Pauses and stops listening before handling the decoded string, so one sound is not
        // handled twice. Listening restarts when the string yields no card id or parsing throws.
        mSinVoiceUtil = new SinVoiceUtil(this) {
            @Override
            public void recognisedText(String str) {
                try {
                    mSinVoiceUtil.pause();
                    mSinVoiceUtil.recognitionStop();
                    EncrptyModel model = EncrptyModel.toModel(str);
                    if (model != null && model.getCid() != null) {
                        Intent intent = new Intent(context, CardDetailActivity.class);
                        intent.putExtra("type", "TYPE_EXCHANGE");
                        intent.putExtra("addType", "00");
                        intent.putExtra("cid", model.getCid());
                        startActivity(intent);
                    } else {
                        mSinVoiceUtil.recognitionStart();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mSinVoiceUtil.recognitionStart();
                }
            }
        };
        mSinVoiceUtil.recognitionStart();
    }

    public void loadData(boolean isUpdate) {
        // The assignment sits inside the condition. When isUpdate is true, the cache is not read
        // and cardList keeps its old value until the request succeeds; otherwise cardList becomes
        // the cached list, and an empty list also forces a request.
        if (isUpdate || (cardList = CardManager.getInstance(context).getMyCardList()).getList().size() == 0) {
            Call<CardList> call = RestClient.getSingleton().getCardService().getCardList();
            call.enqueue(new BaseCallback<CardList>(this) {
                @Override
                public void onSuccess(CardList model) {
                    cardList = model;
                    CardManager.getInstance(context).saveOrUpdateMyCardList(model.getList());
                    updatePagerAdapter(model);
                    // The update flag is cleared only after a successful fetch, so a failed
                    // request leaves it set for the next load.
                    preferencesManager.setUpdate(false);
                }
            });
            mCalls.add(call);
        } else
            updatePagerAdapter(cardList);
    }

    private void updatePagerAdapter(CardList model) {
        WeakReference mReference = new WeakReference<>(mBinding.slider);
        mInitBanner = new InitBanner(context, mReference, model, false, false);
        mInitBanner.setSelectByCardId(mainSelectCardId);//绑定到当前主卡显示
        // Shows the code for the position InitBanner reports as current after selecting by
        // mainSelectCardId.
        setQRCodeImg(mInitBanner.getCurrentPosition());
        mBinding.slider.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Slider positions are one ahead of list indexes: page 1 maps to card 0, and page
                // 0 or any page past the list is ignored. With 3 cards, only pages 1 to 3 update
                // the code.
                int curpos = position - 1;
                if (curpos < model.getList().size() && position > 0)
                    setQRCodeImg(curpos);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setQRCodeImg(int pos) {
        // The payload holds the user id and the card at pos. voiceStr carries it in its plain
        // serialized form, while the QR text is the share URL followed by the encrypted form.
        EncrptyModel model = new EncrptyModel(preferencesManager.getUID(), cardList.getList().get(pos).getCard_id(), "00", "1");
        try {
            curPos = pos;
            voiceStr = model.toCrpty();
            curCodeStr = Utils.getShareUrl() + MyEncrypt.encrypt(model.toCrpty());
            // 50 dp is converted to pixels for the small preview image; exceptions from encryption
            // or QR creation are only printed.
            Bitmap qrCode = QRCodeUtils.createQRCode(curCodeStr, Utils.dip2px(context, 50), 0xffffffff);
            mBinding.codeImg.setImageBitmap(qrCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean questFinish() {
        // Returns false, unlike the other screens in these files, which return true.
        return false;
    }

    @Override
    protected String getSendByNfcCardID() {
        // NFC sends the card currently shown in the banner; mInitBanner exists only once
        // updatePagerAdapter has run.
        return mInitBanner.getCurrentCardID();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera runs between onStart and onStop, and sound recognition between onResume and
        // onPause.
        mZBarView.startCamera();
        mZBarView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        mZBarView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSinVoiceUtil.recognitionStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSinVoiceUtil.pause();
        mSinVoiceUtil.recognitionStop();
    }

    @Override
    protected void onDestroy() {
        mZBarView.onDestroy();
        super.onDestroy();
        mBinding.codeImg.clearAnimation();
        codeImgAnimator.stop();

        handler.removeMessages(MSG_WHAT);
        voiceLineView.setRun(false);

        mSinVoiceUtil.recognitionStop();
        mSinVoiceUtil.destroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        // Checks run in order: card-model share links are rejected first, then the fixed
        // entity-card link prefix is handled, then encrypted card share links, then "COUPON-"
        // codes. Anything else is reported as unrecognised.
        if (Utils.isCardModelShareLink(result)) {
            scanError();
        } else if (result.contains("http://s.cardshare.example/c/")) {
            // The entity card id is the text after the last slash.
            String cardId = result.substring(result.lastIndexOf("/") + 1);
            RestClient.getSingleton().getOtherService(Var.API_SERVER + "physical/")
                    .getEntityCard(cardId)
                    .enqueue(new BaseCallback<EntityCardModel>(context, true) {
                        @Override
                        public void onSuccess(EntityCardModel model) {
                            Intent intent = new Intent(context, CardDetailActivity.class);
                            intent.putExtra("cid", model.getPhysical().getCard_id());
                            // A card already in the local cache opens in view mode; otherwise it
                            // opens in exchange mode with add type "00".
                            if (CardManager.getInstance(context).getMyCard(model.getPhysical().getCard_id()) != null)
                                intent.putExtra("type", "TYPE_VIEW");
                            else {
                                intent.putExtra("type", "TYPE_EXCHANGE");
                                intent.putExtra("addType", "00");
                            }
                            startActivity(intent);
                            // Finishes this screen after opening the card, while the share-link
                            // path below keeps scanning instead.
                            finish();
                        }

                        @Override
                        public void onFailed(EntityCardModel response) {
                            super.onFailed(response);
                            showConfirmDialog(response.getResponse().getMessage(), false);
                        }
                    });
        } else if (Utils.isCardShareLink(result)) {
            String encodeStr = result.substring(result.lastIndexOf("/") + 1);
            // The last path segment is decrypted and parsed; a null model or a missing cid counts
            // as an unrecognised code.
            EncrptyModel model = EncrptyModel.toModel(MyEncrypt.decrypt(encodeStr));
            if (model != null && model.getCid() != null) {
                Intent intent = new Intent(QRCodeActivity.this.context, CardDetailActivity.class);
                intent.putExtra("type", "TYPE_EXCHANGE");
                intent.putExtra("addType", "00");
                intent.putExtra("cid", model.getCid());
                startActivity(intent);
                // Spotting restarts at once, so the scanner is live again when the user comes
                // back.
                mZBarView.startSpot();
            } else
                scanError();
        } else if (result.startsWith("COUPON-")) {
            // Exactly two parts are required: "COUPON-42" sends record_id "42", while "COUPON-4-2"
            // or "COUPON-" (which splits into one part) is an error.
            String[] strs = result.split("-");
            if (strs.length == 2) {
                RestClient.getSingleton().getOtherService(Var.API_COUPON)
                        .useCoupon(Utils.getJsonRequestBody("record_id", strs[1]))
                        .enqueue(new BaseCallback<BaseModel>(context) {
                            @Override
                            public void onSuccess(BaseModel model) {
                                // A used coupon closes this screen once the dialog is confirmed; a
                                // failure restarts spotting instead.
                                showConfirmDialog(model.getResponse().getMessage(), true);
                            }

                            @Override
                            public void onFailed(BaseModel model) {
                                super.onFailed(model);
                                showConfirmDialog(model.getResponse().getMessage(), false);
                            }
                        });
            } else
                scanError();
        } else
            scanError();
    }

    private void scanError() {
        showConfirmDialog(getString(R.string.can_recognized_qr), false);
    }

    /**
     * isFinish decides what confirming does: true finishes the activity, and false restarts
     * spotting. Nothing is shown if the activity is no longer running.
     */
    private void showConfirmDialog(String msg, boolean isFinish) {
        if (Utils.isActivityRunning(context)) {
            new ConfirmDialog(context, msg, false) {
                @Override
                public void clickConfirm() {
                    if (isFinish)
                        finish();
                    else
                        mZBarView.startSpot();
                }
            };
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        showToast(getString(R.string.open_camera_error));
    }


    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 ms.
        vibrator.vibrate(200);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    /*音频*/
    private String voiceStr;

    /*二维码*/
    private String curCodeStr;
    private int curPos;

    private SinVoiceUtil mSinVoiceUtil;


    /**
     * Opens the full-size view with the current QR text, voice string and list position.
     * QRCodeShowActivity finishes at once if the QR text is empty, as it is before any card code
     * has been built.
     */
    private View.OnClickListener onCodeImgEvent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent it = new Intent(context, QRCodeShowActivity.class);
            it.putExtra(QRCodeShowActivity.QRCODESTR, curCodeStr);
            it.putExtra(QRCodeShowActivity.VOICESTR, voiceStr);
            it.putExtra(QRCodeShowActivity.POSITION, curPos);
            startActivity(it);
        }
    };


}
