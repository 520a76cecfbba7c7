/*
 * Runs a sign-up screen where the user enters a name, phone, password and SMS verification code. A
 * register request is sent only after a code request has produced a message id. Sending a code
 * starts a two-minute SmsTimer, and its start time and message id are kept in preferencesManager
 * so restoreHistoryCountdown can resume the countdown when the screen is recreated. Facebook and
 * Google sign-in are other routes: each maps the provider account into an FbLoginModel, posts it,
 * and passes the reply to dealWithLoginResult, which stores credentials and then chains
 * loadProfile and loadGroups before opening MainActivity.
 */
package com.renvoria.friendly.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import chat.xmpp.manager.ChatRoomManager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.renvoria.friendly.R;
import com.renvoria.friendly.databinding.ActivityRegisterBinding;
import com.renvoria.friendly.dialog.SelectAreaDialog;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.ChatRoomList;
import com.renvoria.friendly.models.FbLoginModel;
import com.renvoria.friendly.models.FbLoginResultModel;
import com.renvoria.friendly.models.LoginModel;
import com.renvoria.friendly.models.PostMobile;
import com.renvoria.friendly.models.PostRegister;
import com.renvoria.friendly.models.UserProfile;
import com.renvoria.friendly.models.VerifyCodeModel;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.MyEncrypt;
import com.renvoria.friendly.utils.ToastUtils;
import com.renvoria.friendly.utils.Utils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.orhanobut.logger.Logger;
import com.sahooz.library.Country;
import com.sahooz.library.PickActivity;

import java.util.Arrays;

import org.json.JSONObject;

import retrofit2.Call;

public class RegisterActivity extends BaseActivity {

    /**
     * Views generated from the activity_register layout; every read and write of the form goes
     * through this binding.
     */
    private ActivityRegisterBinding mBinding;
    /**
     * At most one countdown is live, because each place that creates a timer calls cancelTimer
     * first, so two timers never write to codeBtn at once.
     */
    private SmsTimer mSmsTimer;
    /**
     * Id returned by the verification-code request; register refuses to run while it is null, and
     * onCreate reloads it from preferences.
     */
    private String msg_id = null;
    /**
     * Created only when the Facebook button is pressed; onActivityResult forwards results to it
     * only once it exists.
     */
    private CallbackManager callbackManager;
    /**
     * Request code for the Google sign-in intent, distinct from the 1231 used for the country
     * picker so onActivityResult can tell the two results apart.
     */
    private static final int GOOGLE_SIGN_IN = 1256;
    /**
     * Intent extra keys read in onCreate to prefill the form.
     */
    public static final String REG_NAME = "name";
    public static final String REG_AREA = "area";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and sets it as the content view; the listeners below need the bound
        // views, so this must come first.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_register);

        // The name and code fields pass null; every watcher only hides the validation tip, so the
        // field reference is not needed for that.
        mBinding.nameEdit.addTextChangedListener(new textChangeListener(null));
        mBinding.phoneEdit.addTextChangedListener(new textChangeListener(mBinding.phoneEdit));
        mBinding.passwordEdit.addTextChangedListener(new textChangeListener(mBinding.passwordEdit));
        mBinding.codeEdit.addTextChangedListener(new textChangeListener(null));

        // Toggling the agreement box hides any stale validation tip, the same as editing a field.
        mBinding.agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setRegBtnIsEnable();
            }
        });

        // The REG_NAME value fills the phone field, not the name field.
        String name = getIntent().getStringExtra(REG_NAME);
        String area = getIntent().getStringExtra(REG_AREA);
        if (!TextUtils.isEmpty(name)) {
            mBinding.phoneEdit.setText(name);
        }
        if (!TextUtils.isEmpty(area)) {
            mBinding.areaCode.setText(area);
        }
        // When the register button loses focus, the tip shown by a failed check is hidden.
        mBinding.registerBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mBinding.tvTips.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Runs after binding because the resumed timer writes its ticks into codeBtn.
        restoreHistoryCountdown();
    }

    public void clickUserAgree(View view) {
        Utils.openBrowserUrl(context, Utils.getUserAgreementUrl(context));
    }

    public void clickPrivateAgree(View view) {
        Utils.openBrowserUrl(context, Utils.getPrivacyPolicyUrl(context));
    }

    @Override
    protected void onDestroy() {
        cancelTimer();
        super.onDestroy();
    }

    /**
     * The dialog writes a chosen code straight into areaCode; its "other" option opens the full
     * country list with request code 1231, which is answered in onActivityResult.
     */
    public void areaCodeClick(View view) {
        new SelectAreaDialog(context) {
            @Override
            public void setViewText(String text) {
                mBinding.areaCode.setText(text);
            }

            @Override
            public void clickOther() {
                startActivityForResult(new Intent(getApplicationContext(), PickActivity.class), 1231);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns the country as JSON in the "country" extra; its code gets a "+"
        // prefix, so code 44 shows as "+44", which sendCode and register strip again.
        if (requestCode == 1231 && resultCode == RESULT_OK) {
            Country c = Country.fromJson(data.getStringExtra("country"));
            mBinding.areaCode.setText("+" + c.code);
        }

        // The Facebook SDK's login result arrives through this method too; forwarding it here is
        // what makes the LoginManager callback in loginFacebook fire.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        // getResult throws ApiException when sign-in did not succeed; its status code is appended
        // to the toast.
        if (requestCode == GOOGLE_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null) {
                    FbLoginModel model = new FbLoginModel();
                    model.setEmail(account.getEmail());
                    model.setName(account.getDisplayName());
                    model.setUser_id(account.getId());
                    model.setToken(account.getIdToken());
                    // The photo URL is optional on the account, so an empty string is sent
                    // instead.
                    model.setAvatar((account.getPhotoUrl() != null) ? account.getPhotoUrl().toString() : "");
                    Logger.w(account.getEmail() + "==" + account.getDisplayName());
                    Call<FbLoginResultModel> call = RestClient.getSingleton().getUserService().loginGoogle(model);
                    call.enqueue(new BaseCallback<FbLoginResultModel>(this, true) {
                        @Override
                        public void onSuccess(FbLoginResultModel fbLoginResultModel) {
                            // Copies the reply into a LoginModel so the Google and Facebook paths
                            // share dealWithLoginResult.
                            LoginModel loginModel = new LoginModel();
                            loginModel.setJid(fbLoginResultModel.getJid());
                            loginModel.setOpenfire_pwd(fbLoginResultModel.getOpenfire_pwd());
                            loginModel.setToken(fbLoginResultModel.getToken());
                            loginModel.setUid(fbLoginResultModel.getUid());
                            loginModel.setXmpp_server(fbLoginResultModel.getXmpp_server());
                            loginModel.setResponse(fbLoginResultModel.getResponse());
                            dealWithLoginResult(loginModel);
                        }
                    });
                    mCalls.add(call);
                } else {
                    ToastUtils.showToast(getString(R.string.google_login_fail));
                }
            } catch (ApiException e) {
                Logger.w("signInResult:failed code=" + e.getStatusCode());
                ToastUtils.showToast(getString(R.string.google_login_fail) + " code=" + e.getStatusCode());
            }
        }
    }

    /**
     * Validates only that the phone is non-empty, sends the encrypted "area-phone" string, and
     * starts the countdown without waiting for the reply.
     */
    public void sendCode(View view) {
        final String phone = mBinding.phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Utils.toast(context, getString(R.string.input_phone_num));
            return;
        }
        String areaCode = mBinding.areaCode.getText().toString();
        // Strips the plus sign, so "+44" with phone "123456" becomes "44-123456" before
        // encryption.
        areaCode = areaCode.replace("+", "");
        PostMobile postMobile = new PostMobile();
        postMobile.setMobile(MyEncrypt.encrypt(areaCode + "-" + phone));
        RestClient.getSingleton().getUserService().sendVerifyCode(postMobile).enqueue(new BaseCallback<VerifyCodeModel>(context) {
            @Override
            public void onSuccess(VerifyCodeModel model) {
                msg_id = model.getMsg_id();
                // Persisting the id lets restoreHistoryCountdown recover it if the activity is
                // recreated while the code is still valid.
                preferencesManager.saveSmsId(msg_id);
                showToast(model.getResponse().getMessage());
            }

            @Override
            public void onFailed(VerifyCodeModel model) {
                super.onFailed(model);
            }

            @Override
            public void onFailAll() {
                // When the request fails entirely, the countdown stops, the button is re-enabled,
                // and the saved start time (-1) and id are cleared so a later restore does not
                // resume a countdown.
                super.onFailAll();
                cancelTimer();
                mBinding.codeBtn.setText(getString(R.string.resend));
                mBinding.codeBtn.setEnabled(true);
                preferencesManager.saveSmsTimerTime(-1);
                preferencesManager.saveSmsId("");
            }
        });

        // Any earlier countdown is cancelled, then a new one runs for 120000 ms with a tick every
        // 100 ms.
        cancelTimer();
        mSmsTimer = new SmsTimer(60 * 2 * 1000, 100);
        mSmsTimer.start();
        // The start time is saved so a recreated screen can compute the time remaining.
        preferencesManager.saveSmsTimerTime(System.currentTimeMillis());
    }

    /**
     * Subtracts the time elapsed since the saved start from two minutes. For example, a start
     * saved 45000 ms ago leaves 75000 ms, so the button resumes at "(74)". A saved -1 makes the
     * elapsed time larger than the whole window, so no timer starts.
     */
    public void restoreHistoryCountdown() {
        msg_id = preferencesManager.getSmsId();
        long time = 60 * 2 * 1000;
        long cursor = System.currentTimeMillis() - preferencesManager.getSmsTimerTime();
        time = time - cursor;
        if (time > 0) {
            cancelTimer();
            mSmsTimer = new SmsTimer(time, 100);
            mSmsTimer.start();
        }
    }

    /**
     * Nulling the field after cancel makes repeated calls harmless; onDestroy relies on this to
     * stop ticks once the views are gone.
     */
    public void cancelTimer() {
        if (mSmsTimer != null) {
            mSmsTimer.cancel();
            mSmsTimer = null;
        }
    }

    /**
     * Checks run in a fixed order: message id, name, phone, password, code, then the agreement
     * box. The first that fails shows its tip and stops, so only one tip is visible at a time.
     */
    public void register(View view) {
        if (msg_id == null) {
            showToast(getString(R.string.please_confirm_send_succ));
            return;
        }

        String name = mBinding.nameEdit.getText().toString();
        String mobile = mBinding.phoneEdit.getText().toString();
        String password = mBinding.passwordEdit.getText().toString();
        String check_code = mBinding.codeEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            mBinding.tvTips.setVisibility(View.VISIBLE);
            mBinding.tvTips.setText(R.string.please_input_name);
            return;
        }

        if (TextUtils.isEmpty(mobile)) {
            mBinding.tvTips.setVisibility(View.VISIBLE);
            mBinding.tvTips.setText(R.string.input_phone_num);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            mBinding.tvTips.setVisibility(View.VISIBLE);
            mBinding.tvTips.setText(R.string.please_input_pwd);
            return;
        }
        if (TextUtils.isEmpty(check_code)) {
            mBinding.tvTips.setVisibility(View.VISIBLE);
            mBinding.tvTips.setText(R.string.please_input_verify_code);
            return;
        }
        if (!mBinding.agreeCheckBox.isChecked()) {
            mBinding.tvTips.setVisibility(View.VISIBLE);
            mBinding.tvTips.setText(R.string.please_check_box);
            return;
        }
        String areaCode = mBinding.areaCode.getText().toString().replace("+", "");
        // Lowercased language of the current locale, for example "en", sent with the registration.
        String lang = getResources().getConfiguration().locale.getLanguage().toLowerCase();
        // The mobile uses the same "area-mobile" format as sendCode, and the saved push token is
        // sent as the device token.
        Call<BaseModel> call = RestClient.getSingleton().getUserService().register(new PostRegister(areaCode + "-" + mobile,
                password, check_code, preferencesManager.getGooglePushToken(), "android", lang, name, msg_id));
        call.enqueue(new BaseCallback<BaseModel>(this) {
            @Override
            public void onSuccess(BaseModel baseModel) {
                // On success the phone is saved and LoginActivity opens with the phone, password
                // and area code as extras; finish removes this screen from the back stack.
                Utils.toast(context, baseModel.getResponse().getMessage());
                preferencesManager.setUserPhone(mobile);
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                intent.putExtra("register_success", true);
                intent.putExtra("register_name", mobile);
                intent.putExtra("register_password", password);
                intent.putExtra("register_area", areaCode);
                startActivity(intent);
                finish();
            }
        });
        mCalls.add(call);
    }

    /**
     * Only hides the validation tip; no button state is changed here.
     */
    private void setRegBtnIsEnable() {
        mBinding.tvTips.setVisibility(View.INVISIBLE);
    }

    /**
     * Leaves for the login screen and closes this one.
     */
    public void switchLogin(View view) {
        startActivity(LoginActivity.class);
        finish();
    }

    /**
     * A fresh CallbackManager is created on each press and registered with the shared
     * LoginManager; the login outcome reaches it through onActivityResult.
     */
    public void loginFacebook(View view) {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                Log.d("face", "onSuccess: " + loginResult.toString());
                // A successful login is followed by a Graph "me" request for the listed fields
                // before anything is posted to the server.
                GraphRequest graphRequest = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                try {
                                    JSONObject info = response.getJSONObject();
                                    String email = "";
                                    // Email is read only when the response contains it; otherwise
                                    // an empty string is sent.
                                    if (info.has("email")) {
                                        email = info.getString("email");
                                    }
                                    Profile profile = Profile.getCurrentProfile();
                                    FbLoginModel model = new FbLoginModel();
                                    // The avatar URL is built by putting the access token's user
                                    // id in place of "%s".
                                    model.setAvatar("https://graph.facebook.com/%s/picture?type=large".replace("%s", loginResult.getAccessToken().getUserId()));
                                    model.setEmail(email);
                                    // Name and id come from the current Profile rather than the
                                    // Graph response.
                                    model.setName(profile.getName());
                                    model.setToken(loginResult.getAccessToken().getToken());
                                    model.setUser_id(profile.getId());
                                    Call<FbLoginResultModel> call = RestClient.getSingleton().getUserService().loginFacebook(model);
                                    call.enqueue(new BaseCallback<FbLoginResultModel>(RegisterActivity.this, true) {
                                        @Override
                                        public void onSuccess(FbLoginResultModel fbLoginResultModel) {
                                            LoginModel loginModel = new LoginModel();
                                            loginModel.setJid(fbLoginResultModel.getJid());
                                            loginModel.setOpenfire_pwd(fbLoginResultModel.getOpenfire_pwd());
                                            loginModel.setToken(fbLoginResultModel.getToken());
                                            loginModel.setUid(fbLoginResultModel.getUid());
                                            loginModel.setXmpp_server(fbLoginResultModel.getXmpp_server());
                                            loginModel.setResponse(fbLoginResultModel.getResponse());
                                            dealWithLoginResult(loginModel);
                                        }
                                    });
                                    mCalls.add(call);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                );
                Bundle parameters = new Bundle();
                parameters.putString("fields", "name,email,gender,picture");
                graphRequest.setParameters(parameters);
                graphRequest.executeAsync();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {
                showToast(e.toString());
            }
        });

        // Starts the Facebook login flow with the public_profile and email permissions.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    public void loginGoogle(View view) {
        // Asks for email, account id and an ID token; the result returns to onActivityResult under
        // GOOGLE_SIGN_IN.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
                .build();

        startActivityForResult(GoogleSignIn.getClient(this, options).getSignInIntent(), GOOGLE_SIGN_IN);
    }

    /**
     * Ticks every 100 ms, but the label shows whole seconds by integer division, so 119950 ms
     * remaining displays "(119)".
     */
    class SmsTimer extends CountDownTimer {
        public SmsTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // At the end the button is usable again and the saved start time is reset to -1, so a
            // restore starts no countdown.
            mBinding.codeBtn.setText(getString(R.string.resend));
            mBinding.codeBtn.setEnabled(true);
            preferencesManager.saveSmsTimerTime(-1);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button stays disabled on every tick, including ticks of a countdown resumed
            // after recreation.
            mBinding.codeBtn.setEnabled(false);
            mBinding.codeBtn.setText(getString(R.string.resend) + "(" + millisUntilFinished / 1000 + ")");
        }
    }

    @Override
    protected boolean questFinish() {
        return true;
    }

    /**
     * Watcher attached to all four fields; on every text change it hides the tip, so a stale error
     * disappears as soon as the user edits.
     */
    class textChangeListener implements TextWatcher {

        boolean isSync = true;
        EditText editText;

        public textChangeListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setRegBtnIsEnable();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * The token is set on the shared REST header first, so the profile, group and device-id
     * requests that follow are sent with it.
     */
    private void dealWithLoginResult(final LoginModel loginModel) {
        //设置token 到公共头部
        RestClient.getSingleton().setHeaderToken(loginModel.getToken());
        preferencesManager.setUserPhoneArea(mBinding.areaCode.getText().toString());
        preferencesManager.setUID(loginModel.getUid());
        preferencesManager.setJID(loginModel.getJid());
        preferencesManager.setPWD(loginModel.getOpenfire_pwd());
        preferencesManager.setToken(loginModel.getToken());
        String xmpp_server = loginModel.getXmpp_server();
        // Expects "host:port", so "host:5222" stores host "host" and port 5222.
        String[] sp = xmpp_server.split(":");
        preferencesManager.setXmppServer(sp[0]);
        preferencesManager.setXmppPort(Integer.parseInt(sp[1]));
        preferencesManager.setLogin(true);
        loadProfile();
        // Prefers the current Firebase token and falls back to the saved one; if both are empty
        // the device-id update is skipped.
        String token = FirebaseInstanceId.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            token = PreferencesManager.getInstance(context).getGooglePushToken();
        }
        if (!TextUtils.isEmpty(token)) {
            final String googleToken = token;
            Call<BaseModel> call = RestClient.getSingleton().getUserService().updataDeviceId(token);
            call.enqueue(new BaseCallback<BaseModel>(getApplicationContext()) {
                @Override
                public void onSuccess(BaseModel baseModel) {
                    Utils.log(baseModel.getResponse().getMessage());
                    // The token is stored locally only after the server has accepted it.
                    PreferencesManager.getInstance(context).setGooglePushToken(googleToken);
                }

                @Override
                public void onFailed(BaseModel baseModel) {
                    Utils.log(baseModel.getResponse().getMessage());
                }
            });
            mCalls.add(call);
        }
    }

    /**
     * 获取用户信息
     */
    private void loadProfile() {
        // Caches the profile fields and then calls loadGroups, so groups are fetched only after
        // the profile succeeds.
        final Call<UserProfile> data = RestClient.getSingleton().getUserService().getMemberInfo();
        data.enqueue(new BaseCallback<UserProfile>(this, getString(R.string.loading_user_data)) {
            @Override
            public void onSuccess(UserProfile userProfile) {
                preferencesManager.setUserProfile(userProfile.toJson());
                preferencesManager.setAvatar(userProfile.getAvatar());
                preferencesManager.setName(userProfile.getReal_name());
                preferencesManager.setIntegral(userProfile.getIntegral());
                preferencesManager.setAllowCardNum(userProfile.getAllowCard());
                loadGroups();
            }
        });
        mCalls.add(data);
    }

    private void loadGroups() {
        //获取聊天室,然后本地入库
        final Call<ChatRoomList> call = RestClient.getSingleton().getChatGroupService().getGroupList("0", "0");
        call.enqueue(new BaseCallback<ChatRoomList>(context) {
            @Override
            public void onSuccess(ChatRoomList chatRoomList) {
                // Chat rooms are stored through ChatRoomManager before MainActivity starts.
                ChatRoomManager.getInstance().addChatRooms(chatRoomList);
                Intent intent = new Intent(context, MainActivity.class);
                // CLEAR_TASK together with NEW_TASK clears the existing task, so MainActivity
                // becomes its root and this screen is removed without an explicit finish.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }
}
