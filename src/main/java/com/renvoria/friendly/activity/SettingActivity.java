/*
 * Runs the settings screen. Its switches are bound to the stored notification config and to a
 * separate guide flag, and its rows open other screens, browser pages, a language picker, an about
 * dialog and a logout confirmation. Confirming logout first closes a cached private-group password
 * on the server when one is recorded, then calls the logout endpoint, signs out of Facebook and
 * Google when signed in, and clears the login state. Picking a language wipes the group info table
 * and saves the locale. If the language changed, it reports the new locale to the server and
 * restarts the app after success.
 */
package com.renvoria.friendly.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import chat.xmpp.greendao.GreenDBManager;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.renvoria.friendly.R;
import com.renvoria.friendly.databinding.ActivitySettingBinding;
import com.renvoria.friendly.dialog.DialogUtils;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.ConfigSetting;
import com.renvoria.friendly.models.PrivateGroupModel;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.LocaleUtils;
import com.renvoria.friendly.utils.RestartAPPTool;
import com.renvoria.friendly.utils.Utils;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.lorvalia.pro.corelib.helper.ACache;

import java.util.Locale;

import retrofit2.Call;

public class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    ActivitySettingBinding mBinding;
    private View mLogoutMenuView;
    /**
     * These buttons come from a separately inflated two-button layout and become the confirm and
     * cancel actions of the logout dialog; their clicks reach onClick under the ids btnComfirm and
     * btnCancel.
     */
    private Button mLogoutConfirmBtn, mLogoutCancleBtn;
    /**
     * Built lazily on the first tap of the logout button and reused afterwards.
     */
    private Dialog mLogoutDialog;
    /**
     * Loaded once in onCreate; each config switch mutates this object and writes the whole object
     * back.
     */
    private ConfigSetting config;
    private SharedPreferences guidePref;
    /**
     * Serves both as the SharedPreferences file name and as the key inside it.
     */
    private final String PREF_GUIDE = "guidePoint";
    private AlertDialog mLanguageDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLogoutMenuView = LayoutInflater.from(this).inflate(R.layout.common_menu_dialog_2btn_layout, null);
        mLogoutConfirmBtn = (Button) mLogoutMenuView.findViewById(R.id.btnComfirm);
        mLogoutCancleBtn = (Button) mLogoutMenuView.findViewById(R.id.btnCancel);
        mLogoutConfirmBtn.setText(R.string.logout);
        mLogoutCancleBtn.setText(R.string.cancel);
        mLogoutConfirmBtn.setOnClickListener(this);
        mLogoutCancleBtn.setOnClickListener(this);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        mBinding.logoutBtn.setOnClickListener(this);
        mBinding.setFeedback.setOnClickListener(this);
        mBinding.setAbout.setOnClickListener(this);
        mBinding.setUserAgree.setOnClickListener(this);
        mBinding.setPrivatePolicy.setOnClickListener(this);
        mBinding.setLanguage.setOnClickListener(this);
        mBinding.profileLayout.setOnClickListener(this);
        mBinding.cacheLayout.setOnClickListener(this);
        // Must be assigned before the listeners below are attached, because setChecked can call
        // onCheckedChanged, which uses config.
        config = preferencesManager.getConfigSetting();

        // The listener is attached before setChecked. When the stored value differs from the
        // layout default, onCheckedChanged fires and writes that same value back.
        mBinding.notifyRunBackgroundSwitch.setOnCheckedChangeListener(this);
        mBinding.notifyRunBackgroundSwitch.setChecked(config.getNotifyRunBackground());

        mBinding.newMsgSoundSwitch.setOnCheckedChangeListener(this);
        mBinding.newMsgSoundSwitch.setChecked(config.isMsg_sound());

        mBinding.newMsgVibratorSwitch.setOnCheckedChangeListener(this);
        mBinding.newMsgVibratorSwitch.setChecked(config.isMsg_vibrate());

        guidePref = getSharedPreferences(PREF_GUIDE, MODE_PRIVATE);
        mBinding.noviceGuideSwitch.setOnCheckedChangeListener(this);
        // Reads false when the flag was never stored.
        mBinding.noviceGuideSwitch.setChecked(guidePref.getBoolean(PREF_GUIDE,false));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the language dialog if it is still showing, so it does not outlive the
        // activity.
        cancelLanguageDialog();
    }

    private void cancelLanguageDialog(){
        if (mLanguageDialog != null && mLanguageDialog.isShowing()) mLanguageDialog.dismiss();
    }

    /**
     * Local sign-out happens only in onSuccess; if the server call fails, the login state is kept.
     * mLogoutDialog is non-null here because the confirm button is reachable only through that
     * dialog.
     */
    private void logout() {
        Call<BaseModel> call = RestClient.getSingleton().getUserService().loginOut();
        call.enqueue(new BaseCallback<BaseModel>(this) {
            @Override
            public void onSuccess(BaseModel result) {
                // Third-party sessions are signed out only when one exists.
                if (AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut();
                }

                if (GoogleSignIn.getLastSignedInAccount(context) != null) {
                    GoogleSignInClient gsic = GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN);
                    gsic.signOut();
                }

                if (mLogoutDialog.isShowing()) {
                    mLogoutDialog.cancel();
                }
                // Clears the login flag before handing off to exitLogin.
                preferencesManager.setLogin(false);
                preferencesManager.exitLogin(SettingActivity.this);
            }
        });
        mCalls.add(call);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.profileLayout:  //profile
                startActivity(new Intent(this, ProfileActivity.class));
                break;
            case R.id.cacheLayout:
                startActivity(LinkCardsActivity.class);
                break;
            case R.id.set_feedback:
                startActivity(FeedBackActivity.class);
                break;
            case R.id.set_private_policy:
                Utils.openBrowserUrl(context, Utils.getPrivacyPolicyUrl(context));
                break;
            case R.id.set_user_agree:
                Utils.openBrowserUrl(context, Utils.getUserAgreementUrl(context));
                break;
            case R.id.set_language:
                //选择 语言对话框
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.setting_language);
                // getCheckPos preselects the current language, and -1 leaves nothing checked. The
                // tapped index i is used directly on mLocales, so R.array.language must list
                // languages in the same order.
                builder.setSingleChoiceItems(R.array.language, getCheckPos(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Runs on every tap, even when the current language is picked again.
                        GreenDBManager.getInstance().getGroupInfoDao().deleteAll();
                        LocaleUtils.saveSettingLocale(context, mLocales[i]);
                        // uploadLanguage closes the dialog only after a successful change; picking
                        // the already stored language leaves the dialog open.
                        uploadLanguage();
                    }
                });
                builder.setNegativeButton(R.string.cancel, null);
                mLanguageDialog = builder.show();
                break;
            case R.id.set_about:
                final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(context, getString(R.string.setting_about), null,
                        R.layout.dialog_about, R.mipmap.ic_app_logo_blue, Effectstype.Newspager, getString(R.string.prompt_confirm),
                        null, true);
                TextView versionView = (TextView) dialogBuilder.findViewById(R.id.versionView);
                versionView.setText(getString(R.string.current_version) + "：" + Utils.getVersion(context));
                dialogBuilder.setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogBuilder.dismiss();
                    }
                });
                dialogBuilder.show();
                break;
            case R.id.logoutBtn:
                if (mLogoutDialog == null) {
                    mLogoutDialog = DialogUtils.getMenuDialog(this, mLogoutMenuView);
                }
                mLogoutDialog.show();
                break;
            case R.id.btnComfirm:
                //1、判断有没有密码保存时间
                if (ACache.get(context).getAsObject("acache_private_save_time") != null) {
                    RestClient.getSingleton().getRadarService().closePasswd().enqueue(new BaseCallback<PrivateGroupModel>(context) {
                        @Override
                        public void onSuccess(PrivateGroupModel result) {
                            ACache.get(context).remove("acache_private_save_time");

                            //清空密码
                            ACache.get(context).remove("acache_private_group_password");
                            ACache.get(context).remove("acache_private_group_amount");
                            ACache.get(context).remove("acache_private_group_id");
                            logout();
                        }
                    });

                } else {
                    logout();
                }
                break;
            case R.id.btnCancel:
                if (mLogoutDialog != null && mLogoutDialog.isShowing()) mLogoutDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Maps the current locale to a position in mLocales. English is handled by country: en-PH
     * gives 10 and other English gives 2. Chinese likewise: zh-TW or zh-HK gives 1 and other zh
     * gives 0. Other languages take the first entry with the same language code, e.g. "ru" gives
     * 15 and "fr" with any country gives 14. An unmatched language gives -1.
     */
    private int getCheckPos(){
        Locale settingLocale = LocaleUtils.getLocale(context);
        int index;
        if ("en".equalsIgnoreCase(settingLocale.getLanguage())){
            if ("PH".equalsIgnoreCase(settingLocale.getCountry())){
                index = 10;
            }else {
                index = 2;
            }
        }else if ("zh".equalsIgnoreCase(settingLocale.getLanguage())){
            if ("tw".equalsIgnoreCase(settingLocale.getCountry()) || "hk".equalsIgnoreCase(settingLocale.getCountry())){
                index = 1;
            }else {
                index = 0;
            }
        }else {
            for (int i = 0;i<mLocales.length;i++){
                Locale tempLocale = mLocales[i];
                if (settingLocale.getLanguage().equals(tempLocale.getLanguage())){
                    index = i;
                    return index;
                }
            }
            index = -1;
        }
        return index;
    }

    /**
     * 18 entries; positions must line up with R.array.language and with the hard-coded indexes in
     * getCheckPos (0, 1, 2, 10).
     */
    Locale[] mLocales = {Locale.SIMPLIFIED_CHINESE,new Locale("zh","HK"),Locale.ENGLISH,
    new Locale("in","ID"),Locale.KOREAN, Locale.JAPANESE, new Locale("th"), new Locale("hi"),
            new Locale("my"),new Locale("ms","MY"), new Locale("en","PH"), new Locale("vi"),
    new Locale("km","KH"), Locale.ITALY, Locale.FRANCE, new Locale("ru"), new Locale("es"), Locale.GERMAN};

    /**
     * Compares the stored language string with the new locale's toString, e.g. "zh_HK". Only on a
     * difference does it call the server. On success it stores the new value, closes the dialog
     * and restarts the app. A null setting locale does nothing.
     */
    private void uploadLanguage(){
        Locale userLocale = LocaleUtils.getSettingLocale(SettingActivity.this);
        if (userLocale != null){
            if (!preferencesManager.getLanguage().equalsIgnoreCase(userLocale.toString())){//有变化
                Call<BaseModel> call = RestClient.getSingleton().getUserService().getLanguage(LocaleUtils.getServerLocale(context));
                call.enqueue(new BaseCallback<BaseModel>(context) {
                    @Override
                    public void onSuccess(BaseModel result) {
                        preferencesManager.setLanguage(userLocale.toString());
                        cancelLanguageDialog();
                        RestartAPPTool.restartAPPLite(SettingActivity.this);
                    }
                });
                mCalls.add(call);
            }
        }
    }

    @Override
    protected boolean questFinish() {
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.new_msg_sound_switch:
                config.setMsg_sound(isChecked);
                preferencesManager.setConfigSetting(config);
                break;
            case R.id.new_msg_vibrator_switch:
                config.setMsg_vibrate(isChecked);
                preferencesManager.setConfigSetting(config);
                break;
            case R.id.notify_run_background_switch:
                config.setNotifyRunBackground(isChecked);
                preferencesManager.setConfigSetting(config);
                break;
            case R.id.novice_guide_switch:
                guidePref.edit().putBoolean(PREF_GUIDE,isChecked).apply();
                break;
        }
    }
}
