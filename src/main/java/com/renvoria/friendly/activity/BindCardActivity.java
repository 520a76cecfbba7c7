/*
 * Scans a QR code on a physical card and binds that card to the card id passed in the "cardId"
 * extra. The camera preview runs from onStart to onStop, and the scanner is released in onDestroy.
 * A scan without the expected link prefix opens an error dialog. Otherwise the text after the last
 * slash is the card number: it is activated first and then bound, and the activity finishes with
 * the server's message. Each failure, and confirming the error dialog, restarts spotting so the
 * user can scan again.
 */
package com.renvoria.friendly.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.renvoria.friendly.R;
import com.renvoria.friendly.dialog.ConfirmDialog;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.rest.service.OtherService;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.renvoria.friendly.utils.LocaleUtils;
import com.renvoria.friendly.utils.Var;

import java.util.Locale;

public class BindCardActivity extends BaseActivity implements QRCodeView.Delegate {
	private static final String TAG = BindCardActivity.class.getSimpleName();

	private ZBarView mZBarView;
	private ImageView mIvTorch;
	private String mCardId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_card);

		mZBarView = findViewById(R.id.zbarview);
		mZBarView.setDelegate(this);
		mIvTorch = findViewById(R.id.iv_torch);
		mIvTorch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The icon's selected state records whether the flashlight is on.
				mIvTorch.setSelected(!mIvTorch.isSelected());
				if (mIvTorch.isSelected()) {
					mZBarView.openFlashlight();
				} else {
					mZBarView.closeFlashlight();
				}
			}
		});


		mCardId = getIntent().getStringExtra("cardId");
		String cardImg = getIntent().getStringExtra("cardImg");
		ImageView ivCard = findViewById(R.id.iv_card);
		ImageLoadHelper.getSingleton().loadImageCard(context, ivCard, cardImg);
		findViewById(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Locale locale = LocaleUtils.getLocale(context);
				String lan = "";
				// Picks the shop page language: an English language gives "en-us", country HK
				// gives "hk", country ID gives "id", other Chinese gives "cn", and anything else
				// leaves l empty. The order matters: an English locale with country HK still gets
				// "en-us", while zh-HK gets "hk".
				if ("en".equalsIgnoreCase(locale.getLanguage())) {
					lan = "en-us";
				} else if ("hk".equalsIgnoreCase(locale.getCountry())) {
					lan = "hk";
				} else if ("id".equalsIgnoreCase(locale.getCountry())) {
					lan = "id";
				} else if ("zh".equalsIgnoreCase(locale.getLanguage())) {
					lan = "cn";
				}
				Intent intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("intent_string", Var.WEBSITE + "/home/ShopCard/index.html?l=" + lan);
				intent.putExtra("title", getString(R.string.entity_card));//実体カード
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 启动后置摄像头开始预览
		mZBarView.startCamera();
		mZBarView.startSpotAndShowRect();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only the icon state is reset here.
		mIvTorch.setSelected(false);
	}

	@Override
	protected void onStop() {
		// 关闭摄像头预览，并且隐藏扫描框
		mZBarView.stopCamera();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		mZBarView.onDestroy();
		super.onDestroy();
	}

	private void vibrate() {
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		vibrator.vibrate(200);
	}


	@Override
	protected boolean questFinish() {
		return true;
	}

	@Override
	public void onScanQRCodeSuccess(String result) {
		vibrate();
		if (!result.contains("http://s.card-host.example/c/")) {
			// 扫描实体卡
			scanError();
			return;
		}

		Log.i(TAG, "result:" + result);
		// The card number is the text after the last slash; a result ending in "/c/AB12" gives
		// "AB12".
		final String cardNo = result.substring(result.lastIndexOf("/") + 1);
		// Activation must succeed before binding is tried; both requests go through one service
		// built for the physical path.
		final OtherService otherService = RestClient.getSingleton().getOtherService(Var.API_SERVER + "physical/");
		otherService.activationCard(cardNo).enqueue(new BaseCallback<BaseModel>(context, false) {
			@Override
			public void onSuccess(BaseModel data) {
				otherService.bindCard(mCardId, cardNo).enqueue(new BaseCallback<BaseModel>(context, true) {
					@Override
					public void onSuccess(BaseModel data) {
						// On success, the server's message is shown and the screen closes.
						showToast(data.getResponse().getMessage());
						finish();
					}

					@Override
					public void onFailed(BaseModel data) {
						super.onFailed(data);
						// A failed bind restarts spotting so another card can be scanned.
						mZBarView.startSpot();
					}
				});
			}

			@Override
			public void onFailed(BaseModel data) {
				super.onFailed(data);
				mZBarView.startSpot();
			}
		});
	}

	private void scanError() {
		// Spotting restarts only when the dialog is confirmed.
		new ConfirmDialog(context, getString(R.string.can_recognized_qr), false) {
			@Override
			public void clickConfirm() {
				mZBarView.startSpot();
			}
		};
	}

	@Override
	public void onCameraAmbientBrightnessChanged(boolean isDark) {

	}

	@Override
	public void onScanQRCodeOpenCameraError() {
		Log.e(TAG, "打开相机出错");
	}
}
