/*
 * Shows one coupon's details, and what the bottom button does depends on an integer page type from
 * the intent: it can collect the coupon, show a status or a QR code, or be hidden in favour of
 * extra counts. The coupon comes either from a serializable "coupon" extra or, failing that, from
 * a link whose last path segment is decrypted and split on "@" to get the id for a detail request.
 * initData fills the views, stores the coupon in mCoupon and loads its image a second time to
 * record its pixel size, which the share-to-contact path needs. The share icon opens a bottom
 * popup whose buttons all go through clickEvent. That handler either forwards the coupon to
 * SendToActivity or builds an encrypted share link for ShareUtils.
 */
package com.renvoria.friendly.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renvoria.friendly.GlideApp;
import com.renvoria.friendly.R;
import com.renvoria.friendly.databinding.ActivityCouponDetailBinding;
import com.renvoria.friendly.dialog.QrCodeDialog;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.Coupon;
import com.renvoria.friendly.models.CouponDetailModel;
import com.renvoria.friendly.models.CouponMsgModel;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.renvoria.friendly.utils.LinkMovementClickMethod;
import com.renvoria.friendly.utils.LinkedUtils;
import com.renvoria.friendly.utils.MyEncrypt;
import com.renvoria.friendly.utils.ShareUtils;
import com.renvoria.friendly.utils.Utils;
import com.renvoria.friendly.utils.Var;
import com.google.gson.Gson;

import retrofit2.Call;

public class CouponDetailActivity extends BaseActivity {

    private ActivityCouponDetailBinding mBinding;
    /**
     * Set by initData and read by the QR and share handlers; it is null until the coupon arrives,
     * either from the extra or from the network.
     */
    private Coupon mCoupon;
    /**
     * Defaults to 2 when the intent has no "page_type"; initData branches on 1, 2 and 3, and any
     * other value leaves the button with its layout defaults.
     */
    private int mPageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_coupon_detail);
        Coupon coupon = (Coupon) getIntent().getSerializableExtra("coupon");
        mPageType = getIntent().getIntExtra("page_type", 2);
        if (null != coupon) {
            initData(coupon);
        } else {
            // With no coupon extra, the launching intent is handled as a link, the same path used
            // when a new intent arrives later.
            onNewIntent(getIntent());
        }
        Log.d("ffff", "onCreate: ");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        checkLogin();
        Uri uri = intent.getData();
        Log.d("ffff", "onNewIntent: " + getClass().getSimpleName() + " " + (uri != null ? uri.toString() : ""));
        // Only links with the expected scheme and authority are handled; anything else returns
        // early and leaves the screen unfilled.
        if (null == uri || !uri.getScheme().equals("coupon") || !uri.getAuthority().equals("mycard.app"))
            return;
        String data = uri.getLastPathSegment();
        if (TextUtils.isEmpty(data)) return;
        data = MyEncrypt.decrypt(data);// timestamp@uid@couponId
        if (TextUtils.isEmpty(data)) return;
        String[] strings = data.split("@");
        // The coupon id is the third "@" field of the decrypted text; with fewer than three fields
        // no request is made.
        if (strings.length > 2) {
            String couponId = strings[2];
            Call<CouponDetailModel> call = RestClient.getSingleton().getOtherService(Var.API_COUPON).getCouponDetail(Integer.parseInt(couponId));
            call.enqueue(new BaseCallback<CouponDetailModel>(context) {
                @Override
                public void onSuccess(CouponDetailModel couponDetailModel) {
                    // Server data reaches the views through the same initData used for the extra.
                    CouponDetailActivity.this.initData(couponDetailModel.getCoupon_info());
                }
            });
        }
    }

    private void initData(Coupon couponModel) {
        this.mCoupon = couponModel;
        ImageLoadHelper.getSingleton().loadImageDefault(this, mBinding.ivCoupon, couponModel.getImages());

        // A second image load whose only job is to learn the image's pixel size: the bitmap's size
        // if it is a BitmapDrawable, otherwise its intrinsic size. Until this finishes,
        // mCouponWidth and mCouponHeight stay 0, which the share-to-contact branch treats as not
        // ready.
        GlideApp.with(context).load(ImageLoadHelper.getSingleton().getCompleteUrl(mCoupon.getImages())).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (resource instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                    mCouponWidth = bitmap.getWidth();
                    mCouponHeight = bitmap.getHeight();
                } else {
                    mCouponWidth = resource.getIntrinsicWidth();
                    mCouponHeight = resource.getIntrinsicHeight();
                }
            }
        });

        mBinding.tvTitle.setText(couponModel.getTitle());
        // Builds the description, validity range and public count as blocks separated by blank
        // lines; getUrlSpan turns URLs into spans, and LinkMovementClickMethod makes them
        // clickable.
        String text = couponModel.getDescription() + "\n\n" +
                getString(R.string.effective_time) + couponModel.getStart() + " " + getString(R.string.to) +
                " " + couponModel.getEnd() + "\n\n" +
                getString(R.string.amount_) + couponModel.getPublic_num();
        mBinding.tvDesc.setText(LinkedUtils.getUrlSpan(text, context));
        mBinding.tvDesc.setMovementMethod(LinkMovementClickMethod.getInstance());

        ImageLoadHelper.getSingleton().loadImageDefault(context, mBinding.ivCompany, couponModel.getLogo());
        mBinding.tvCompany.setText(couponModel.getCompany());
        mBinding.tvArticle.setText(LinkedUtils.getUrlSpan(couponModel.getArticle(), context));
        mBinding.tvArticle.setMovementMethod(LinkMovementClickMethod.getInstance());

        mBinding.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareCouponDialog();
            }
        });

        // For page type 2, an already-received coupon gets a disabled "received" button. Otherwise
        // collecting it shows the server's message, sets RESULT_OK and closes the screen.
        if (mPageType == 2) {
            if (couponModel.isHas_record()) {
                mBinding.btSend.setEnabled(false);
                mBinding.btSend.setText(R.string.received);
            } else {
                mBinding.btSend.setOnClickListener(v -> {
                    RestClient.getSingleton().getOtherService(Var.API_COUPON).couponCollect(couponModel.getCoupon_id()).enqueue(new BaseCallback<BaseModel>(context) {
                        @Override
                        public void onSuccess(BaseModel couponModel) {
                            showToast(couponModel.getResponse().getMessage());
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                });
            }
        } else if (mPageType == 3) {
            // For page type 3, the button starts disabled and only record status 0 re-enables it.
            // That opens a QR dialog whose text is "COUPON-" plus the encrypted timestamp and
            // record id joined by "@". Statuses 5, 10, 20 and 30 only change the label, and any
            // other status leaves the button disabled.
            mBinding.btSend.setEnabled(false);
            switch (couponModel.getRecord_status()) {
                case 0:
                    mBinding.btSend.setEnabled(true);
                    mBinding.btSend.setText(R.string.button_apply_default);
                    mBinding.btSend.setOnClickListener(v -> {
                        QrCodeDialog mDialog = new QrCodeDialog(context);
                        mDialog.show(getCurrentView(context));
                        mDialog.setText("COUPON-" + MyEncrypt.encrypt(mCoupon.getTimestamp() + "@" + mCoupon.getRecord_id()));
                    });
                    break;
                case 5:
                    mBinding.btSend.setText(getString(R.string.used));
                    break;
                case 10:
                    mBinding.btSend.setText(getString(R.string.expired));
                    break;
                case 20:
                    mBinding.btSend.setText(getString(R.string.already_finished));
                    break;
                case 30:
                    mBinding.btSend.setText(getString(R.string.already_remove));
                    break;
            }
        } else if (mPageType == 1) {
            // For page type 1, the button is hidden and the description is rebuilt to also list
            // the received and used counts.
            mBinding.btSend.setVisibility(View.GONE);
            String text2 = couponModel.getDescription() + "\n\n" +
                    getString(R.string.effective_time) + couponModel.getStart() + " " + getString(R.string.to) +
                    " " + couponModel.getEnd() + "\n\n" +
                    getString(R.string.amount_) + couponModel.getPublic_num() + "\n" +
                    getString(R.string.received_num_) + couponModel.getRecord_num() + "\n" +
                    getString(R.string.used_num_) + couponModel.getUsage_num();
            mBinding.tvDesc.setText(LinkedUtils.getUrlSpan(text2, context));
            mBinding.tvDesc.setMovementMethod(LinkMovementClickMethod.getInstance());
        }
    }

    private PopupWindow mPopupWindow;
    /**
     * Pixel size of the coupon image, filled by the image callback in initData and sent inside
     * CouponMsgModel.
     */
    private int mCouponWidth, mCouponHeight;

    private void showShareCouponDialog() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_share_coupon, null, false);
        // Full width with wrapped height, shown at the bottom of the current view; the transparent
        // background together with the outside-touchable setting lets a touch outside dismiss it.
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setAnimationStyle(R.style.sharePopupAnimation);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(getCurrentView(context), Gravity.BOTTOM, 0, 0);

        contentView.findViewById(R.id.share_cancel).setOnClickListener(clickEvent);
        contentView.findViewById(R.id.share_wx).setOnClickListener(clickEvent);
        contentView.findViewById(R.id.share_wx_friend).setOnClickListener(clickEvent);
        contentView.findViewById(R.id.share_whatsapp).setOnClickListener(clickEvent);
        contentView.findViewById(R.id.share_fb).setOnClickListener(clickEvent);
        contentView.findViewById(R.id.share_instagram).setOnClickListener(clickEvent);
        contentView.findViewById(R.id.share_linkedin).setOnClickListener(clickEvent);
        contentView.findViewById(R.id.share_contact).setOnClickListener(clickEvent);
        contentView.findViewById(R.id.share_copy_link).setOnClickListener(clickEvent);
        contentView.findViewById(R.id.share_line).setOnClickListener(clickEvent);
        contentView.findViewById(R.id.share_twitter).setOnClickListener(clickEvent);
        contentView.findViewById(R.id.share_talk).setOnClickListener(clickEvent);
    }

    private View.OnClickListener clickEvent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // type stays 0 for any id not listed in the switch, such as share_wx, so that button
            // shares with type 0.
            int type = 0;
            switch (v.getId()) {
                case R.id.share_cancel:
                    if (null != mPopupWindow) {
                        mPopupWindow.dismiss();
                    }
                    return;
                case R.id.share_wx_friend:
                    type = 1;
                    break;
                case R.id.share_whatsapp:
                    type = 2;
                    break;
                case R.id.share_fb:
                    type = 3;
                    break;
                case R.id.share_instagram:
                    type = 4;
                    break;
                case R.id.share_linkedin:
                    type = 5;
                    break;
                case R.id.share_contact:
                    // A zero width or height means the image size is not known yet, so a
                    // network-error toast is shown instead of opening SendToActivity. The popup
                    // closes either way, and no share link is built.
                    if (mCouponWidth == 0 || mCouponHeight == 0) {
                        showToast(R.string.network_error);
                    } else {
                        Intent intent = new Intent(context, SendToActivity.class);
                        CouponMsgModel model = new CouponMsgModel(String.valueOf(mCoupon.getCoupon_id()), mCoupon.getTitle(), mCoupon.getDescription(), mCoupon.getImages(), mCouponWidth, mCouponHeight);
                        intent.putExtra("couponJson", new Gson().toJson(model));
                        startActivity(intent);
                    }
                    if (null != mPopupWindow) {
                        mPopupWindow.dismiss();
                    }
                    return;
                case R.id.share_qr:
                    type = 8;
                    break;
                case R.id.share_copy_link:
                    type = 9;
                    break;
                case R.id.share_line:
                    type = 6;
                    break;
                case R.id.share_twitter:
                    type = 10;
                    break;
                case R.id.share_talk:
                    type = 11;
                    break;
            }
            // The link is the share base URL plus "coupon/" plus the encrypted seconds, uid and
            // coupon id joined by "@", the same three-field layout onNewIntent splits. Dividing by
            // 1000 drops the milliseconds, so 1234567 ms becomes 1234.
            String url = Utils.getShareUrl() + "coupon/" + MyEncrypt.encrypt(System.currentTimeMillis() / 1000 + "@" + preferencesManager.getUID() + "@" + mCoupon.getCoupon_id());
            // The ShareUtils instance is not kept, and the popup is dismissed right after it is
            // created.
            new ShareUtils(context, type, mCoupon.getImages(), mCoupon.getTitle(), url);
            if (null != mPopupWindow) {
                mPopupWindow.dismiss();
            }
        }
    };

    @Override
    protected boolean questFinish() {
        return true;
    }
}
