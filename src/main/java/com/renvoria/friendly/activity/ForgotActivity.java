/*
 * Lets a user reset a forgotten password with an SMS code. sendCode asks the server for a code and
 * starts a 120-second countdown on the code button. It saves the start time and message id in
 * preferences, so restoreHistoryCountdown, called from onCreate, can resume the countdown if the
 * activity is recreated. clickForgot needs that message id and sends the phone, new password and
 * code. On success it stores the phone and logs the user out. The submit button is enabled only
 * while the phone, password and code fields are all non-empty.
 */
package com.renvoria.friendly.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.renvoria.friendly.R;
import com.renvoria.friendly.databinding.ActivityForgotBinding;
import com.renvoria.friendly.dialog.SelectAreaDialog;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.PostMobile;
import com.renvoria.friendly.models.VerifyCodeModel;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.MyEncrypt;
import com.renvoria.friendly.utils.Utils;
import com.sahooz.library.Country;
import com.sahooz.library.PickActivity;

import retrofit2.Call;

public class ForgotActivity extends BaseActivity {
	private ActivityForgotBinding mBinding;
	private SmsTimer mSmsTimer;
	/**
	 * Null until a send succeeds or an id is restored from preferences; clickForgot refuses to
	 * submit while it is empty.
	 */
	private String msg_id = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mBinding = DataBindingUtil.setContentView(this, R.layout.activity_forgot);
		if (!TextUtils.isEmpty(preferencesManager.getUserPhoneArea())) {
			mBinding.areaCode.setText(preferencesManager.getUserPhoneArea());
		}
		if (!TextUtils.isEmpty(preferencesManager.getUserPhone())) {
			mBinding.phoneEdit.setText(preferencesManager.getUserPhone() + "");
		}
		// Each field gets its own watcher, and every watcher checks all three fields, so typing in
		// any of them updates the submit button.
		mBinding.phoneEdit.addTextChangedListener(new textChangeListener());
		mBinding.passwordEdit.addTextChangedListener(new textChangeListener());
		mBinding.codeEdit.addTextChangedListener(new textChangeListener());
		//重新恢复
		restoreHistoryCountdown();
	}


	//选择区号对话框
	public void areaCodeClick(View view) {
		new SelectAreaDialog(context) {
			@Override
			public void setViewText(String area_code) {
				mBinding.areaCode.setText(area_code);
			}

			@Override
			public void clickOther() { //更多区号
				// Request code 1231 must match the check in onActivityResult.
				startActivityForResult(new Intent(getApplicationContext(),
						PickActivity.class), 1231);
			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1231 && resultCode == RESULT_OK) {
			Country country = Country.fromJson(data.getStringExtra("country"));
			// The "+" is added so the field has the same form that sendCode and clickForgot strip
			// with replace.
			mBinding.areaCode.setText("+" + country.code);
		}
	}

	//发送验证码
	public void sendCode(View view) {
		String phone = mBinding.phoneEdit.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			Utils.toast(context, getString(R.string.input_number));
			return;
		}

		// For example, "+86" and "13800000000" become "86-13800000000" before encryption.
		String area_code = mBinding.areaCode.getText().toString().replace("+", "");
		PostMobile postMobile = new PostMobile();
		postMobile.setMobile(MyEncrypt.encrypt(area_code + "-" + phone));

		// The request runs asynchronously, and the countdown below starts at once without waiting
		// for the reply.
		RestClient.getSingleton().getUserService().sendVerifyCode(postMobile).enqueue(new BaseCallback<VerifyCodeModel>(context) {
			@Override
			public void onSuccess(VerifyCodeModel model) {
				msg_id = model.getMsg_id();
				preferencesManager.saveSmsId(msg_id);
				showToast(model.getResponse().getMessage());
			}

			@Override
			public void onFailed(VerifyCodeModel model) {
				super.onFailed(model);
			}

			@Override
			public void onFailAll() {
				super.onFailAll();

				// A total failure undoes the countdown: the button is re-enabled, and the stored
				// time and id are cleared, so a later restore resumes nothing.
				cancelTimer();
				mBinding.codeBtn.setText(getString(R.string.resend));
				mBinding.codeBtn.setEnabled(true);

				preferencesManager.saveSmsTimerTime(-1);
				preferencesManager.saveSmsId("");
			}
		});


		cancelTimer();
		// A 120000 ms countdown that ticks every 100 ms.
		mSmsTimer = new SmsTimer(120 * 1000, 100);
		mSmsTimer.start();
		preferencesManager.saveSmsTimerTime(System.currentTimeMillis());
	}


	/**
	 * Rebuilds the countdown from the stored start time. If it was saved 30 seconds ago, duration
	 * is 90000 and the timer resumes at 90 s. A stored -1 gives a negative duration, so nothing
	 * starts.
	 */
	public void restoreHistoryCountdown() {
		msg_id = preferencesManager.getSmsId();
		// 总的验证码发送间隔
		long totalduration = 120 * 1000;
		// 拿出之前存储的时间
		long lasttime = preferencesManager.getSmsTimerTime();
		// 确定发送间隔中的剩余时间
		long duration = totalduration - (System.currentTimeMillis() - lasttime);
		// 剩余时间大于0 则设置剩余时间
		if (duration > 0) {
			cancelTimer();
			mSmsTimer = new SmsTimer(duration, 100);
			mSmsTimer.start();
		}
	}

	//销毁倒计时对象
	public void cancelTimer() {
		// Nulling the field means repeated calls do nothing.
		if (mSmsTimer != null) {
			mSmsTimer.cancel();
			mSmsTimer = null;
		}
	}

	//修改密码
	public void clickForgot(View view) {
		if (TextUtils.isEmpty(msg_id)) {
			showToast(getString(R.string.please_confirm_send_succ));
			return;
		}

		final String mobile = mBinding.phoneEdit.getText().toString();
		String password = mBinding.passwordEdit.getText().toString();
		String code = mBinding.codeEdit.getText().toString();
		String area_code = mBinding.areaCode.getText().toString().replace("+", "");

		// Unlike sendCode, the area-phone string goes unencrypted here.
		Call<BaseModel> baseModel = RestClient.getSingleton().getUserService().editPassword(area_code + "-" + mobile, password, code, "android", msg_id);
		baseModel.enqueue(new BaseCallback<BaseModel>(this) {
			@Override
			public void onSuccess(BaseModel model) {
				Utils.toast(context, model.getResponse().getMessage());
				//储存手机号
				preferencesManager.setUserPhone(mobile);
				//退出当前登录
				preferencesManager.exitLogin(ForgotActivity.this);
			}
		});
		mCalls.add(baseModel);
	}

	//输入框 监听
	class textChangeListener implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// If any field is empty, the button is disabled.
			if (mBinding.phoneEdit.getText().toString().equals("") || mBinding.passwordEdit.getText().toString().equals("") || mBinding.codeEdit.getText().toString().equals("")) {
				mBinding.submitBtn.setEnabled(false);
			} else {
				mBinding.submitBtn.setEnabled(true);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	@Override
	protected boolean questFinish() {
		return true;
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled before super so no tick writes to the binding after destruction.
		cancelTimer();
		super.onDestroy();
	}

	//计时器
	class SmsTimer extends CountDownTimer {
		public SmsTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// 定时结束
			mBinding.codeBtn.setText(R.string.resend);
			mBinding.codeBtn.setEnabled(true);
			// -1 makes restoreHistoryCountdown compute a negative remaining time.
			preferencesManager.saveSmsTimerTime(-1);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// 设置文本信息，剩余时间
			mBinding.codeBtn.setEnabled(false);
			// Integer division truncates, so 119950 ms shows as 119.
			mBinding.codeBtn.setText(getString(R.string.resend) + "(" + (millisUntilFinished / 1000) + ")");
		}
	}
}
