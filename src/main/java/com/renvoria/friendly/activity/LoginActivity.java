/*
 * Runs the app's sign-in screen: a phone-and-password form plus Facebook, Google, WeChat and
 * web-page ("beauty") sign-in. Password, clipboard auto-login, Facebook, Google and web-page
 * sign-in each end in dealWithLoginResult. That method stores the token, ids, chat password and
 * XMPP host and port, then registers the push token and starts loadProfile. loadProfile's success
 * calls loadGroups, and loadGroups' success opens MainActivity in a cleared task. Before login, a
 * card share link on the clipboard either starts an auto-login or is saved in copyCardLink and put
 * back on the clipboard after login. Results from the Google, web-page and country-picker screens
 * arrive in onActivityResult, chosen by request code.
 */
package com.renvoria.friendly.activity;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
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
import com.renvoria.friendly.common.AppVersionCheck;
import com.renvoria.friendly.databinding.ActivityLoginBinding;
import com.renvoria.friendly.dialog.SelectAreaDialog;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.BeautyLoginModel;
import com.renvoria.friendly.models.ChatRoomList;
import com.renvoria.friendly.models.EncrptyModel;
import com.renvoria.friendly.models.FbLoginModel;
import com.renvoria.friendly.models.FbLoginResultModel;
import com.renvoria.friendly.models.LoginModel;
import com.renvoria.friendly.models.PostAutoLogin;
import com.renvoria.friendly.models.PostLogin;
import com.renvoria.friendly.models.User;
import com.renvoria.friendly.models.UserProfile;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.LocaleUtils;
import com.renvoria.friendly.utils.MyEncrypt;
import com.renvoria.friendly.utils.ToastUtils;
import com.renvoria.friendly.utils.Utils;
import com.renvoria.friendly.utils.Var;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.orhanobut.logger.Logger;
import com.sahooz.library.Country;
import com.sahooz.library.PickActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Arrays;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * preferencesManager, mCalls and context used throughout come from BaseActivity; each network call
 * started here is added to mCalls.
 */
public class LoginActivity extends BaseActivity{

    public static final String LOGIN_ACTION = "com.renvoria.friendly.action.LOGIN";

    /**
     * Intent extras read by intentDoLogin: when REGISTER_V is true, the name, password and area
     * code are filled into the form and login runs at once.
     */
    public static final String REGISTER_V = "register_success";
    public static final String REGISTER_NAME = "register_name";
    public static final String REGISTER_PSW = "register_password";
    public static final String REGISTER_AREA = "register_area";
    /**
     * Request codes matched in onActivityResult; the country picker uses the literal 1231, so any
     * new code must differ from all three.
     */
    private static final int GOOGLE_SIGN_IN = 1256;
    private static final int BEAUTY_SIGN_IN = 1257;
    private ActivityLoginBinding mBinding;

    /**
     * Created anew on each Facebook button press and stays null until then; onActivityResult
     * forwards every result to it once it exists.
     */
    private CallbackManager callbackManager;

    /**
     * Card share link found on the clipboard that did not trigger auto-login; loadGroups writes it
     * back to the clipboard after a successful login.
     */
    private String copyCardLink = null;

    /**
     * Set only in the web-page sign-in success handler and read by loadGroups, which runs later in
     * the same login chain.
     */
    private boolean isBeautyLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before Android Q the clipboard is read here; on Q and later the same check runs from
        // onClipboardInAndroid10InResume instead.
        if(!Utils.isAndroidQLater()){
            checkClipboardContent();
        }
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        // Prefills the last stored phone number with an empty password; the area code is replaced
        // only when one was saved, otherwise the layout default stays.
        mBinding.setUser(new User(preferencesManager.getUserPhone(), ""));
        if (!TextUtils.isEmpty(preferencesManager.getUserPhoneArea())) {
            mBinding.areaCode.setText(preferencesManager.getUserPhoneArea());
        }
        setBackEnable(false);
        // initEdit needs mBinding, so it must follow setContentView; intentDoLogin comes after it
        // so the form already holds any registered credentials when login reads them.
        initEdit();
        intentDoLogin(getIntent());
        //检测更新
        mCalls.add(new AppVersionCheck(context).execute());
    }

    /**
     * Only the first clipboard item is checked. A link that starts auto-login is replaced on the
     * clipboard with empty text, so the same link is not handled again.
     */
    private void checkClipboardContent(){
        ClipData primaryClipData = getClipboardManager().getPrimaryClip();
        if (primaryClipData != null && primaryClipData.getItemCount() > 0) {
            ClipData.Item item = primaryClipData.getItemAt(0);
            if (item != null && item.getText() != null) {
                String link = item.getText().toString();
                Log.d("ffff", "-----------login：");
                if (Utils.isCardShareLink(link)) {
                    if (isAutoLogin(link)) {
                        Log.d("ffff", "-----------login2：");
                        ClipData clipData = ClipData.newPlainText("iconX", "");
                        getClipboardManager().setPrimaryClip(clipData);
                        return;
                    } else {
                        this.copyCardLink = link;
                    }
                }
            }
        }
        // Reached in every case except a started auto-login, so the account-exception dialog is
        // not shown over an auto-login.
        checkLoginException();
    }

    /**
     * Returns true only when the link has the card share prefix, its last path segment decrypts to
     * a model whose resource category is "8", and an autoLogin request has been queued. The
     * model's uid is sent as the token. The request's outcome is not awaited; its success goes to
     * dealWithLoginResult.
     */
    private boolean isAutoLogin(String link) {
        if (Utils.isStartWithCardShareLink(link)) {
            // Takes everything after the last slash, e.g. a link ending in "/abc" gives "abc"; a
            // link ending in "/" gives an empty code, and the method returns false.
            final String codeStr = link.substring(link.lastIndexOf("/") + 1);
            if (!TextUtils.isEmpty(codeStr)) {
                EncrptyModel resourceDataModel = EncrptyModel.toModel(MyEncrypt.decrypt(codeStr));
                if (resourceDataModel != null && "8".equals(resourceDataModel.getResourceCate())) {
                    PostAutoLogin postAutoLogin = new PostAutoLogin();
                    postAutoLogin.setToken(resourceDataModel.getUid());
                    postAutoLogin.setRegisId(0);
                    RestClient.getSingleton().getUserService().autoLogin(postAutoLogin).enqueue(new BaseCallback<LoginModel>(context, true) {
                        @Override
                        public void onSuccess(LoginModel model) {
                            dealWithLoginResult(model);
                        }
                    });
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检测账号异常提示
     */
    private void checkLoginException(){
        // Acts only when the last logout was not a normal one and an exception was flagged; the
        // exception flag is cleared before the dialog opens, so it shows once per flagged event.
        if (!preferencesManager.isLogoutSucc() && preferencesManager.getIsLoginException()) {
            //账号异常
            preferencesManager.setLogoutSucc(false);
            preferencesManager.setIsLoginException(false);
            new AlertDialog.Builder(context).setTitle(R.string.account_exception)
                    .setMessage(R.string.account_exception_tip).setPositiveButton(R.string.prompt_confirm, null)
                    .setCancelable(false).show();
        }
    }

    @Override
    protected boolean questFinish(){
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String wechat_code = intent.getStringExtra("wechat_code");
        if (intent.getBooleanExtra(REGISTER_V, false)) {
            intentDoLogin(intent);
        } else if (wechat_code != null) {
            showToast("load wechat profile"+wechat_code);
        }
    }

    /**
     * Fills both the bound User and the EditTexts, because login reads the EditText contents, not
     * the bound model.
     */
    private void intentDoLogin(Intent intent) {
        if (intent.getBooleanExtra(REGISTER_V, false)) {
            String name = intent.getStringExtra(REGISTER_NAME);
            String pwd = intent.getStringExtra(REGISTER_PSW);
            String area = intent.getStringExtra(REGISTER_AREA);
            mBinding.setUser(new User(name, pwd));
            mBinding.phoneEdit.setText(name);
            mBinding.passwordEdit.setText(pwd);
            mBinding.areaCode.setText(area);
            // login never reads its View argument, so null is enough here.
            login(null);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Clipboard check for Android Q and later, run on resume rather than in onCreate.
     */
    @Override
    public void onClipboardInAndroid10InResume() {
        super.onClipboardInAndroid10InResume();
        checkClipboardContent();
    }

    /**
     * editListener runs once first to set the button state for prefilled text; the watchers keep
     * it in sync afterwards.
     */
    private void initEdit() {
        editListener();
        mBinding.phoneEdit.addTextChangedListener(new textChangeListener());
        mBinding.passwordEdit.addTextChangedListener(new textChangeListener());

    }


    /**
     * 手机号密码登录
     */
    public void login(View v) {

        final String name = mBinding.phoneEdit.getText().toString();
        final String pwd = mBinding.passwordEdit.getText().toString();

        // The account is the area code without '+', a hyphen, then the phone, e.g. area "+1" and
        // phone "5550100" give "1-5550100".
        Call<LoginModel> loginCall = RestClient.getSingleton().getUserService().login(
                new PostLogin(
                        mBinding.areaCode.getText().toString().replace("+", "") + "-" + name,
                        pwd,
                        preferencesManager.getGooglePushToken(),
                        "android",
                        LocaleUtils.getServerLocale(context), null, null
                )
        );
        loginCall.enqueue(new BaseCallback<LoginModel>(this,true) {
            @Override
            public void onSuccess(@NonNull LoginModel model) {
                // Phone and password are saved only after a successful login, so the next launch
                // prefills the last phone that worked.
                preferencesManager.setUserPhone(name);
                preferencesManager.setUserPassword(pwd);
                dealWithLoginResult(model);
            }
            @Override
            public void onFailed(@Nullable LoginModel model) {
                super.onFailed(model);
                // An unfinished registration (error type 1) sends the user to RegisterActivity,
                // passing the typed phone and the area code as shown, including its '+'.
                if(model.getError_type()==1){//账号没完成注册
                    Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("area", mBinding.areaCode.getText().toString());
                    startActivity(intent);
                }

            }
        });
        mCalls.add(loginCall);

    }

    /**
     * Facebook 登录
     */
    public void loginFacebook(View v) {
        // A fresh CallbackManager is registered on each press. onActivityResult forwards results
        // to it, which is how the callback below is reached.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                Log.d("face", "onSuccess: " + loginResult.toString());
                // After the SDK login, a Graph "me" request fetches the email. Name and id come
                // from Profile.getCurrentProfile(), and the avatar URL is built from the access
                // token's user id.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                try {
                                    JSONObject result = response.getJSONObject();
                                    String email = "";
                                    // Email is optional; when the response has none, an empty
                                    // string is sent.
                                    if (result.has("email")) {
                                        email = result.getString("email");
                                    }
                                    Profile profile = Profile.getCurrentProfile();
                                    FbLoginModel model = new FbLoginModel();
                                    // The %s placeholder is replaced with the user id, e.g. id 123
                                    // puts 123 into the picture path.
                                    model.setAvatar("https://graph.facebook.com/%s/picture?type=large".replace("%s", loginResult.getAccessToken().getUserId()));
                                    model.setEmail(email);
                                    model.setName(profile.getName());
                                    model.setToken(loginResult.getAccessToken().getToken());
                                    model.setUser_id(profile.getId());
                                    Call<FbLoginResultModel> facebookCall = RestClient.getSingleton().getUserService().loginFacebook(model);
                                    facebookCall.enqueue(new BaseCallback<FbLoginResultModel>(LoginActivity.this, true) {
                                        @Override
                                        public void onSuccess(@NonNull FbLoginResultModel model) {
                                            // The server result is copied field by field into a
                                            // LoginModel, so this path can share
                                            // dealWithLoginResult with password login.
                                            LoginModel login = new LoginModel();
                                            login.setJid(model.getJid());
                                            login.setOpenfire_pwd(model.getOpenfire_pwd());
                                            login.setToken(model.getToken());
                                            login.setUid(model.getUid());
                                            login.setXmpp_server(model.getXmpp_server());
                                            login.setResponse(model.getResponse());
                                            dealWithLoginResult(login);
                                        }
                                    });
                                    mCalls.add(facebookCall);

                                } catch (Exception e) {
                                    // Any exception while reading the response or profile is only
                                    // printed; no login request is sent and no message is shown.
                                    e.printStackTrace();
                                }
                            }
                        });
                Bundle parameters = new Bundle();
                // Fields requested from the Graph API; only email is read from the response.
                parameters.putString("fields", "name,email,gender,picture");
                request.setParameters(parameters);
                request.executeAsync();
            }

            // Cancelling leaves the screen unchanged.
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {
                // Shows the SDK's error text to the user.
                showToast(e.toString());
            }
        });
        // Opens the Facebook login flow; its result comes back through onActivityResult and
        // callbackManager.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }


    /**
     * 谷歌登录
     */
    public void loginGoogle(View v) {
        // requestIdToken makes the returned account carry an ID token, which onActivityResult
        // sends to the server as the model's token.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
                .build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The result is handled in onActivityResult under GOOGLE_SIGN_IN.
        startActivityForResult(signInIntent, GOOGLE_SIGN_IN);
    }

    /**
     * 微信登录
     */
    public void loginWechat(View v) {
        // Stops with a toast when WeChat is not installed; otherwise it registers the app id and
        // sends an auth request with the user-info scope. onNewIntent only shows any wechat_code
        // it receives in a toast, so this path does not reach dealWithLoginResult.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        if (!iwxapi.isWXAppInstalled()) {
            ToastUtils.showToast(getString(R.string.need_install_wechat));
            return;
        }
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        iwxapi.sendReq(req);
    }

    /**
     * Shared end of the login paths. The header token is set first so that the profile and
     * device-id requests that follow carry it.
     */
    private void dealWithLoginResult(LoginModel model) {
        RestClient.getSingleton().setHeaderToken(model.getToken());
        // Saves the area code currently shown, even for social logins that never used it.
        preferencesManager.setUserPhoneArea(mBinding.areaCode.getText().toString());
        preferencesManager.setUID(model.getUid());
        preferencesManager.setJID(model.getJid());
        preferencesManager.setPWD(model.getOpenfire_pwd());
        preferencesManager.setToken(model.getToken());
        // The XMPP server must look like host:port, e.g. "name:5222" stores host "name" and port
        // 5222; a value without a colon throws on the port lookup.
        String[] xmpps = model.getXmpp_server().split(":");
        preferencesManager.setXmppServer(xmpps[0]);
        preferencesManager.setXmppPort(Integer.parseInt(xmpps[1]));
        preferencesManager.setLogin(true);
        loadProfile();
        // Uses the current Firebase token when there is one, else the stored token; no request is
        // sent when both are empty.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        if (TextUtils.isEmpty(refreshedToken)) {
            refreshedToken = PreferencesManager.getInstance(context).getGooglePushToken();
        }
        if (!TextUtils.isEmpty(refreshedToken)){
            final String googleToken = refreshedToken;
            Call<BaseModel> Call = RestClient.getSingleton().getUserService().updataDeviceId(refreshedToken);
            Call.enqueue(new BaseCallback<BaseModel>(getApplicationContext()) {
                @Override
                public void onSuccess(@NonNull BaseModel model) {
                    Utils.log(model.getResponse().getMessage());
                    // The push token is stored only after the server accepts it.
                    PreferencesManager.getInstance(LoginActivity.this.context).setGooglePushToken(googleToken);
                }

                @Override
                public void onFailed(@Nullable BaseModel model) {
                    Utils.log(model.getResponse().getMessage());
                }
            });
            mCalls.add(Call);
        }

    }

    /**
     * Picking a preset sets the area code directly; the dialog's other option opens the full
     * country picker under request code 1231.
     */
    public void clickAreaCode(View view) {
        new SelectAreaDialog(context) {
            @Override
            public void setViewText(String codeStr) {
                mBinding.areaCode.setText(codeStr);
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
        // Forwarded whatever the request code, so the Facebook callback sees its own results.
        if (callbackManager != null) callbackManager.onActivityResult(requestCode, resultCode, data);
        //国家代码选择回调
        if (requestCode==1231 && resultCode==RESULT_OK){
            // Adds '+' before the picked code, e.g. code 44 shows "+44", the form login strips
            // again.
            Country country = Country.fromJson(data.getStringExtra("country"));
            mBinding.areaCode.setText("+"+country.code);
        }
        // Read whatever the result code; a cancelled or failed sign-in surfaces as an
        // ApiException, and its status code is shown in a toast.
        if (requestCode == GOOGLE_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null) {
                    FbLoginModel model = new FbLoginModel();
                    model.setEmail(account.getEmail());
                    model.setName(account.getDisplayName());
                    model.setUser_id(account.getId());
                    model.setToken(account.getIdToken());
                    // The photo URL is optional; an empty string is sent when it is absent.
                    model.setAvatar(account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : "");
                    Logger.w(account.getEmail() + "==" + account.getDisplayName());
                    Call<FbLoginResultModel> googleCall = RestClient.getSingleton().getUserService().loginGoogle(model);
                    googleCall.enqueue(new BaseCallback<FbLoginResultModel>(this, true) {
                        @Override
                        public void onSuccess(@NonNull FbLoginResultModel model) {
                            LoginModel login = new LoginModel();
                            login.setJid(model.getJid());
                            login.setOpenfire_pwd(model.getOpenfire_pwd());
                            login.setToken(model.getToken());
                            login.setUid(model.getUid());
                            login.setXmpp_server(model.getXmpp_server());
                            login.setResponse(model.getResponse());
                            dealWithLoginResult(login);
                        }
                    });
                    mCalls.add(googleCall);
                } else {
                    ToastUtils.showToast(getString(R.string.google_login_fail));
                }
            } catch (ApiException e) {
                // The ApiException status code indicates the detailed failure reason.
                // Please refer to the GoogleSignInStatusCodes class reference for more information.
                Logger.w("signInResult:failed code=" + e.getStatusCode());
                ToastUtils.showToast(getString(R.string.google_login_fail) + " code=" + e.getStatusCode());

            }

        }

        // Handled only on RESULT_OK. The beautyCode extra is exchanged through the service for
        // Var.APP_DOMAIN, not the default user service.
        if (requestCode == BEAUTY_SIGN_IN && resultCode == RESULT_OK) {
            String beautyCode = data.getStringExtra("beautyCode");
            BeautyLoginModel model = new BeautyLoginModel();
            model.setCode(beautyCode);
            Call<FbLoginResultModel> googleCall = RestClient.getSingleton().getOtherService(Var.APP_DOMAIN).beautyLogin(model);
            googleCall.enqueue(new BaseCallback<FbLoginResultModel>(context, true) {
                @Override
                public void onSuccess(@NonNull FbLoginResultModel model) {
                    // Set before dealWithLoginResult so that loadGroups, which runs later in the
                    // chain, persists it.
                    LoginActivity.this.isBeautyLogin = true;
                    LoginModel login = new LoginModel();
                    login.setJid(model.getJid());
                    login.setOpenfire_pwd(model.getOpenfire_pwd());
                    login.setToken(model.getToken());
                    login.setUid(model.getUid());
                    login.setXmpp_server(model.getXmpp_server());
                    login.setResponse(model.getResponse());
                    dealWithLoginResult(login);
                }
            });
        }
    }

    /**
     * Second step after login. It saves the profile JSON and some of its fields. loadGroups is
     * called only from this success handler, so MainActivity opens only after the profile loads.
     */
    private void loadProfile() {
        Call<UserProfile> Call = RestClient.getSingleton().getUserService().getMemberInfo();
        Call.enqueue(new BaseCallback<UserProfile>(this, getString(R.string.loading_user_data)) {
            @Override
            public void onSuccess(@NonNull UserProfile profile) {
                preferencesManager.setUserProfile(profile.toJson());
                preferencesManager.setAvatar(profile.getAvatar());
                preferencesManager.setName(profile.getReal_name());
                preferencesManager.setIntegral(profile.getIntegral());
                preferencesManager.setAllowCardNum(profile.getAllowCard());
                loadGroups();
            }
        });
        mCalls.add(Call);
    }

    /**
     * Last step. On success it restores any saved card link to the clipboard, records a web-page
     * login and registers the chat rooms. It then starts MainActivity in a new cleared task, which
     * removes this screen from the back stack.
     */
    private void loadGroups() {
        RestClient.getSingleton().getChatGroupService().getGroupList("0", "0").enqueue(new BaseCallback<ChatRoomList>(context) {
            @Override
            public void onSuccess(@NonNull ChatRoomList model) {
                if (copyCardLink != null) {
                    ClipData clipData = ClipData.newPlainText("iconx", copyCardLink);
                    getClipboardManager().setPrimaryClip(clipData);
                }
                if (isBeautyLogin) {
                    preferencesManager.setBeautyLogin(true);
                }
                ChatRoomManager.getInstance().addChatRooms(model);
                Intent intent = new Intent(LoginActivity.this.context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    /**
     * Rechecks the login button on every text change in either field.
     */
    class textChangeListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            editListener();
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }


        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    public void register(View v) {
        startActivity(RegisterActivity.class);
    }

    public void forgotPWD(View v) {
        startActivity(ForgotActivity.class);
    }

    //网页授权登录，结果在onActivityResult中处理
    public void loginBeauty(View v) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        // The web page opened is the site's /beauty/auth path; onActivityResult reads its result
        // under BEAUTY_SIGN_IN.
        intent.putExtra("intent_string", Var.WEBSITE + "/beauty/auth");
        intent.putExtra("title", getString(R.string.login));
        startActivityForResult(intent, BEAUTY_SIGN_IN);
    }

    public void loginBySms(View v) {
        startActivity(SmsLoginActivity.class);
    }

    /**
     * The button is enabled and coloured only when both fields are non-empty; whitespace counts as
     * text.
     */
    private void editListener() {
        if (!mBinding.phoneEdit.getText().toString().equals("") &&
                !mBinding.passwordEdit.getText().toString().equals("")) {
            mBinding.loginBtn.setEnabled(true);
            mBinding.loginBtn.setTextColor(getResources().getColor(R.color.bluetext));
        } else {
            mBinding.loginBtn.setEnabled(false);
            mBinding.loginBtn.setTextColor(Color.GRAY);
        }
    }

    /**
     * Back moves the whole task to the background instead of finishing, so this screen stays
     * alive.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
