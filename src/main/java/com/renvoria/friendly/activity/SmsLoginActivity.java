/*
 * Logs a user in with an SMS verification code. sendCode sends the encrypted "area-phone" string
 * and starts a two-minute resend countdown as soon as the request is queued. It persists the start
 * time, and the returned msg_id is persisted on success, so restoreHistoryCountdown can resume
 * both after the activity is recreated. login needs phone, code and msg_id; an error_type of 1
 * sends the user to registration. On success the token, credentials and XMPP address are stored.
 * Then the profile loads, then the group list, and finally MainActivity opens as a new task, while
 * the push token is uploaded alongside.
 */
package com.renvoria.friendly.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import chat.xmpp.manager.ChatRoomManager;

import com.renvoria.friendly.R;
import com.renvoria.friendly.databinding.ActivitySmsLoginBinding;
import com.renvoria.friendly.dialog.SelectAreaDialog;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.ChatRoomList;
import com.renvoria.friendly.models.LoginModel;
import com.renvoria.friendly.models.PostLogin;
import com.renvoria.friendly.models.PostMobile;
import com.renvoria.friendly.models.UserProfile;
import com.renvoria.friendly.models.VerifyCodeModel;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.LocaleUtils;
import com.renvoria.friendly.utils.MyEncrypt;
import com.renvoria.friendly.utils.Utils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.sahooz.library.Country;
import com.sahooz.library.PickActivity;

import retrofit2.Call;

public class SmsLoginActivity extends BaseActivity{
    /**
     * Request code for the country picker in selectArea.
     */
    static final int REQUEST_CODE_AREA = 1231;
    private ActivitySmsLoginBinding mBinding;
    /**
     * At most one timer runs; cancelTimer is called before each new one.
     */
    private SmsTimer mSmsTimer;
    /**
     * Message id from a successful sendCode or from preferences; login refuses to proceed while it
     * is empty.
     */
    private String msg_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_sms_login);
        if (!TextUtils.isEmpty(preferencesManager.getUserPhoneArea())){
            mBinding.tvArea.setText(""+preferencesManager.getUserPhoneArea());
        }
        if (!TextUtils.isEmpty(preferencesManager.getUserPhone())){
            mBinding.etPhone.setText(""+preferencesManager.getUserPhone());
        }
        // Resumes a countdown and msg_id left by an earlier send.
        restoreHistoryCountdown();
    }

    public void login(View view){
        final String phone = getViewText(mBinding.etPhone);
        if (TextUtils.isEmpty(phone)){
            showToast(R.string.input_phone_num);
            return;
        }
        if (TextUtils.isEmpty(getViewText(mBinding.etCode))){
            showToast(R.string.please_input_verify_code);
            return;
        }
        if (TextUtils.isEmpty(msg_id)){
            showToast(R.string.please_confirm_send_succ);
            return;
        }
        final String area = getViewText(mBinding.tvArea);
        // The account string is the area without "+" joined to the phone with "-", e.g. "+86" and
        // "123" give "86-123". Here it goes unencrypted inside PostLogin.
        Call<LoginModel> call = RestClient.getSingleton().getUserService()
                .login(1, new PostLogin(area.replace("+","")+"-" + phone, null, preferencesManager.getGooglePushToken(),
                        "android", LocaleUtils.getServerLocale(context), msg_id, getViewText(mBinding.etCode)));

        call.enqueue(new BaseCallback<LoginModel>(SmsLoginActivity.this,true) {
            @Override
            public void onSuccess(LoginModel result) {
                preferencesManager.setUserPhone(phone);
                dealWithLoginResult(result);

            }

            @Override
            public void onFailed(LoginModel result) {
                super.onFailed(result);
                // error_type 1 opens RegisterActivity with the phone and the area text, still
                // carrying its "+".
                if (result.getError_type() == 1){
                    Intent intent = new Intent(context,RegisterActivity.class);
                    intent.putExtra("name", phone);
                    intent.putExtra("area", area);
                    startActivity(intent);
                }
            }
        });
        mCalls.add(call);
    }

    public void sendCode(View view){
        String phoneNum = getViewText(mBinding.etPhone);
        if (TextUtils.isEmpty(phoneNum)){
            showToast(R.string.input_phone_num);
            return;
        }
        PostMobile mobile = new PostMobile();
        // Same "area-phone" format as login, but passed through MyEncrypt.encrypt.
        mobile.setMobile(MyEncrypt.encrypt(getViewText(mBinding.tvArea).replace("+","")+"-"+phoneNum));
        RestClient.getSingleton().getUserService().sendVerifyCode(mobile).enqueue(new BaseCallback<VerifyCodeModel>(context) {
            @Override
            public void onSuccess(VerifyCodeModel result) {
                msg_id = result.getMsg_id();
                preferencesManager.saveSmsId(msg_id);
                showToast(result.getResponse().getMessage());
            }

            @Override
            public void onFailed(VerifyCodeModel result) {
                super.onFailed(result);

            }

            @Override
            public void onFailAll() {
                // On total failure the countdown stops, the button re-enables and the saved time
                // and id are reset, so a restore will not resume the countdown.
                super.onFailAll();
                cancelTimer();
                mBinding.btSend.setText(getString(R.string.resend));
                mBinding.btSend.setEnabled(true);
                preferencesManager.saveSmsTimerTime(-1);
                preferencesManager.saveSmsId("");
            }
        });
        // The countdown starts when the request is queued, not when it succeeds: 120000 ms with a
        // 100 ms tick.
        cancelTimer();
        mSmsTimer = new SmsTimer(2*60*1000,100);
        mSmsTimer.start();
        // Saved start time is read back by restoreHistoryCountdown.
        preferencesManager.saveSmsTimerTime(System.currentTimeMillis());

    }

    public void restoreHistoryCountdown(){
        msg_id = preferencesManager.getSmsId();
        // Remaining time is 120000 minus the elapsed time, e.g. a send 30000 ms ago leaves 90000.
        // A saved -1 makes the elapsed time huge, so l is negative and no timer starts.
        long l = 2*60*1000 - (System.currentTimeMillis() - preferencesManager.getSmsTimerTime());
        if (l > 0){
            cancelTimer();
            mSmsTimer = new SmsTimer(l,100);
            mSmsTimer.start();
        }
    }

    public void selectArea(View view){
        new SelectAreaDialog(context){

            @Override
            public void setViewText(String text) {
                mBinding.tvArea.setText(text);
            }

            @Override
            public void clickOther() {
                //继续寻找其他国家和地区
                startActivityForResult(new Intent(getApplicationContext(), PickActivity.class), REQUEST_CODE_AREA);
            }
        };

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_AREA && resultCode == Activity.RESULT_OK) {
            // Assumes data is non-null whenever the result is RESULT_OK; the area is shown as "+"
            // plus the country code.
            final Country country = Country.fromJson(data.getStringExtra("country"));
            mBinding.tvArea.setText("+"+country.code);
        }
    }

    private void dealWithLoginResult(LoginModel loginModel) {
        // The header token is set before loadProfile and updataDeviceId are queued below.
        RestClient.getSingleton().setHeaderToken(loginModel.getToken());
        preferencesManager.setUserPhoneArea(mBinding.tvArea.getText().toString());

        preferencesManager.setUID(loginModel.getUid());
        preferencesManager.setJID(loginModel.getJid());
        preferencesManager.setPWD(loginModel.getOpenfire_pwd());
        preferencesManager.setToken(loginModel.getToken());
        // Expects "host:port", e.g. "h:5222" gives host "h" and port 5222. Without a colon,
        // xmpps[1] throws, and a non-numeric port makes parseInt throw.
        String[] xmpps = loginModel.getXmpp_server().split(":");
        preferencesManager.setXmppServer(xmpps[0]);
        preferencesManager.setXmppPort(Integer.parseInt(xmpps[1]));
        preferencesManager.setLogin(true);

        // Runs alongside the token upload below; MainActivity opens only through loadProfile and
        // then loadGroups.
        loadProfile();

        /**
         * 上传token
         */
        String token = FirebaseInstanceId.getInstance().getToken();
        // Falls back to the stored push token when Firebase returns none.
        if (TextUtils.isEmpty(token)) {
            token = PreferencesManager.getInstance(context).getGooglePushToken();
        }
        if (!TextUtils.isEmpty(token)) {
            final String googleToken = token;
            Call<BaseModel> call = RestClient.getSingleton().getUserService().updataDeviceId(token);
            call.enqueue(new BaseCallback<BaseModel>(getApplicationContext()) {
                @Override
                public void onSuccess(BaseModel result) {
                    Utils.log(result.getResponse().getMessage());
                    // Stores the token that was actually uploaded.
                    PreferencesManager.getInstance(context).setGooglePushToken(googleToken);
                }

                @Override
                public void onFailed(BaseModel result) {
                    Utils.log(result.getResponse().getMessage());
                }
            });
            mCalls.add(call);
        }

    }

    private void loadProfile() {
        Call<UserProfile> call = RestClient.getSingleton().getUserService().getMemberInfo();
        call.enqueue(new BaseCallback<UserProfile>(context, getString(R.string.loading_user_data)) {
            @Override
            public void onSuccess(UserProfile result) {
                preferencesManager.setUserProfile(result.toJson());
                preferencesManager.setAvatar(result.getAvatar());
                preferencesManager.setName(result.getReal_name());
                preferencesManager.setIntegral(result.getIntegral());
                preferencesManager.setAllowCardNum(result.getAllowCard());
                // The group list loads only after the profile has loaded.
                loadGroups();
            }
        });
        mCalls.add(call);
    }

    private void loadGroups() {
        final Call<ChatRoomList> roomListCall = RestClient.getSingleton().getChatGroupService().getGroupList("0", "0");
        roomListCall.enqueue(new BaseCallback<ChatRoomList>(context) {
            @Override
            public void onSuccess(ChatRoomList result) {
                ChatRoomManager.getInstance().addChatRooms(result);
                Intent intent = new Intent(context, MainActivity.class);
                // Together these flags start MainActivity in a new task and clear the login
                // screens from the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    class  SmsTimer extends CountDownTimer{

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public SmsTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button re-enables and the saved time becomes -1, so a
            // later restore does not start a timer.
            mBinding.btSend.setText(getString(R.string.resend));
            mBinding.btSend.setEnabled(true);
            preferencesManager.saveSmsTimerTime(-1);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mBinding.btSend.setEnabled(false);
            // Shows whole seconds left, using integer division: 90000 ms shows "(90)" and 999 ms
            // shows "(0)".
            mBinding.btSend.setText(getString(R.string.resend)+"(" + millisUntilFinished/1000 + ")");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so its callbacks stop touching mBinding after destruction.
        cancelTimer();
    }
    /**
     * Also clears the reference, so a repeated call does nothing.
     */
    public void cancelTimer(){
        if (mSmsTimer != null){
            mSmsTimer.cancel();
            mSmsTimer = null;
        }
    }

    @Override
    protected boolean questFinish() {
        return true;
    }

}
