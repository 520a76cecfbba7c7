/*
 * Shared base for the app's screens. On creation it registers the activity with the App singleton,
 * forces portrait, hooks up NFC push callbacks and turns off autofill. On resume it binds the
 * common title and back views, reports a screen view to the analytics tracker and handles an
 * NDEF-discovered launch intent. onNewIntent routes incoming custom-scheme URIs to share or
 * shopping dialogs after decrypting the URI's last path segment. A runnable posted on resume, and
 * again one second after stop, shows or cancels an ongoing notification with id 1 depending on
 * whether the app is in the foreground.
 */
package com.renvoria.friendly.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renvoria.friendly.R;
import com.renvoria.friendly.fragment.MyFragment;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.EncrptyModel;
import com.renvoria.friendly.utils.BobNdefMessage;
import com.renvoria.friendly.utils.CardIntentShareUtil;
import com.renvoria.friendly.utils.LocaleUtils;
import com.renvoria.friendly.utils.LogUtils;
import com.renvoria.friendly.utils.MyEncrypt;
import com.renvoria.friendly.utils.PermissionUtils;
import com.renvoria.friendly.utils.Utils;
import com.renvoria.friendly.views.WindowMessageShow;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.common.base.Preconditions;
import com.orhanobut.logger.Logger;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

public abstract class BaseActivity extends AppCompatActivity implements NfcAdapter.CreateNdefMessageCallback, NfcAdapter.OnNdefPushCompleteCallback {
    /**
     * Assigned to this in onCreate, so it is null until super.onCreate has run in a subclass.
     */
    public Activity context;

    public PreferencesManager preferencesManager;//preference 管理器
    public ProgressDialog mProgressDialog;
    View backLayout;
    TextView labelName;
    View backView;
    /**
     * Subclasses add their retrofit calls here; cancelCall cancels each entry that is not already
     * cancelled when the activity is destroyed.
     */
    protected List<Call> mCalls = new ArrayList<>();
    /**
     * Created lazily by getClipboardManager, so read it through that getter rather than through
     * the field.
     */
    private ClipboardManager mClipboardManager;
    private NotificationManager notificationManager;
    NfcAdapter mNfcAdapter;
    private Tracker mTracker;
    private boolean isNonuseClipboard = false;
    /**
     * Points at the most recently created or resumed activity. onDestroy clears it only when it
     * still points at this instance, so destroying an older activity does not wipe a newer one.
     */
    private static BaseActivity sCurrentActivity;

    /**
     * 监控app 状态
     */
    private Handler mainHandler = new Handler();
    /**
     * Removes any pending copy of itself first, so a post from onResume and a delayed post from
     * onStop do not stack. When the app is in the background and both the run-in-background
     * setting and the login flag are true, it posts the ongoing notification. Otherwise it cancels
     * id 1, the same id updateServiceNotification uses. Exceptions are caught and printed, so a
     * failed check cannot crash the main thread.
     */
    Runnable monitorStatus = new Runnable() {
        @Override
        public void run() {
            try {
                mainHandler.removeCallbacks(monitorStatus);
                if (!Utils.isAppOnForeground(getApplicationContext())) {
                    if (preferencesManager.getConfigSetting().getNotifyRunBackground() && preferencesManager.getLogin()) {
                        updateServiceNotification(getString(R.string.app_cname));
                    } else {
                        notificationManager.cancel(1);
                    }
                } else {
                    notificationManager.cancel(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("activity_lifecycle", getClass().getSimpleName() + ": onCreate");
        // The activity joins App's list here and leaves it in onDestroy; these two calls must stay
        // paired.
        App.getInstance().addActivity(this);
        App.getInstance().setCurrentActivity(this);
        sCurrentActivity = this;
        mTracker = App.getInstance().getDefaultTracker();

        // Every subclass is locked to portrait here, so a subclass that wants landscape must call
        // setScreenLandscape after super.onCreate.
        this.setScreenPortrait();
        context = this;
        preferencesManager = PreferencesManager.getInstance(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // NFC
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // A null adapter means the device has no NFC, and both push callbacks are then left
        // unregistered.
        if (mNfcAdapter == null) {
            Utils.log("NFC is not available on this device.");
        } else {
            // Register callback to set NDEF message
            mNfcAdapter.setNdefPushMessageCallback(this, this);
            // Register callback to listen for message-sent success
            mNfcAdapter.setOnNdefPushCompleteCallback(this, this);

        }

        //  禁止自動填充
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Excludes the whole view tree from autofill; the version guard keeps this API off
            // devices older than Android O, where it does not exist.
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is first passed through LocaleUtils, so every resource lookup in this
        // activity goes through the wrapped context.
        super.attachBaseContext(LocaleUtils.attachBaseContext1(newBase));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("activity_lifecycle", getClass().getSimpleName() + ": onNewIntent");
        // While logged out, incoming links are ignored entirely.
        if (!preferencesManager.getLogin())
            return;

        // 捕获 uri scheme
        Uri data = intent.getData();
        Log.d("ffff", "onNewIntent: " + getClass().getSimpleName() + " " + (data != null ? data.toString() : ""));
        // The last path segment is decrypted and parsed into an EncrptyModel. A model with a cid
        // and resource category "7" opens the share dialog; anything else is read in the older
        // format straight from the decrypted text.
        if (data != null && data.getScheme().equals("ftml") && data.getAuthority().equals("mycard.app")) {
            cleanClipboard();
            String argument = data.getLastPathSegment();
            if (!TextUtils.isEmpty(argument))
                argument = MyEncrypt.decrypt(argument);
            if (!TextUtils.isEmpty(argument)) {
                EncrptyModel model = EncrptyModel.toModel(argument);
                if (model != null && model.getCid() != null && "7".equals(model.getResourceCate())) {
                    new CardIntentShareUtil().showShareModelDialog(this, model);
                } else {//旧数据
                    // The older format keeps the share type in the first two characters; a third
                    // character of "6" makes the raw, still-encrypted path segment serve as the
                    // shop card id. Example: decrypted text "036..." gives shareType "03" and a
                    // shop card id. The decrypted text must be at least three characters long.
                    String shareType = argument.substring(0, 2);
                    String shopCardId = null;
                    if (argument.substring(2, 3).equals("6")) {
                        shopCardId = data.getLastPathSegment();
                    }
                    // The older path still needs a parsed model with a cid; without one, no dialog
                    // is shown.
                    if (model != null && model.getCid() != null) {
                        new CardIntentShareUtil().showDialog(this, model.getCid(), model.getUid(), shopCardId, shareType);
                    }
                }
            }
        } else if (data != null && data.getScheme().equals("iconx") && data.getAuthority().equals("mycard.app")) {
            cleanClipboard();
            String argument = data.getLastPathSegment();
            if (!TextUtils.isEmpty(argument))
                argument = MyEncrypt.decrypt(argument);
            if (!TextUtils.isEmpty(argument)) {
                EncrptyModel model = EncrptyModel.toModel(argument);
                if (model != null && model.getCid() != null && "7".equals(model.getResourceCate())) {
                    new CardIntentShareUtil().showShareModelDialog(this, model);
                }
            }
        } else if (data != null && data.getScheme().equals("ftml") && data.getAuthority().equals("toshop")) {
            cleanClipboard();
            if (!preferencesManager.getLogin())
                return;
            String argument = data.getLastPathSegment();
            if (!TextUtils.isEmpty(argument)) {
                // Casts this to MainActivity, so this branch works only when the link reaches
                // MainActivity; any other activity throws ClassCastException. The fragment is
                // looked up by its tag and skipped when it is not attached.
                MyFragment myFragment = (MyFragment) ((MainActivity) this).getSupportFragmentManager().findFragmentByTag("MyFragment");
                if (myFragment != null) {
                    myFragment.goShopping(argument);
                }
            }
        } else {
            // On Android Q and later, any other intent ends here. On older versions a
            // WindowMessageShow starts listening for clipboard changes and runs its clipboard
            // check immediately.
            if (Utils.isAndroidQLater()) {
                return;
            }
            Log.d("ffff", "-----------copy");
            WindowMessageShow showWindow = new WindowMessageShow(context);
            showWindow.addClipChangedListener();
            showWindow.clipFunction(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("activity_lifecycle", getClass().getSimpleName() + ": onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("activity_lifecycle", getClass().getSimpleName() + ": onResume");
        App.getInstance().setCurrentActivity(this);
        sCurrentActivity = this;
        // Running the check now cancels any notification left over from the background, because
        // the app is in the foreground again.
        mainHandler.post(monitorStatus);


        labelName = findViewById(R.id.labelName);

        if (labelName != null) {
            try {
                // Shows the manifest label resource of this component; if the component cannot be
                // found, it falls back to the window title.
                labelName.setText(getPackageManager().getActivityInfo(this.getComponentName(), 0).labelRes);
            } catch (PackageManager.NameNotFoundException e) {
                labelName.setText(this.getTitle());
                e.printStackTrace();
            }
        }

        backLayout = findViewById(R.id.backLayout);
        if (backLayout != null) {
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a true result from the subclass's questFinish leads to backActivity;
                    // false keeps the activity open.
                    if (questFinish())
                        backActivity();
                }
            });
        }

        backView = findViewById(R.id.backView);
        if (backView != null) {
            // Makes the background drawable fully transparent; any layout with this id must give
            // the view a background, or getBackground returns null here.
            backView.getBackground().setAlpha(0);
        }


// 检查 NFC Intent
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(getIntent().getAction())) {
            // getIntent is read again on every resume, so a launch intent with this action is
            // processed each time the activity comes back.
            resolveIntent(getIntent());
        }
        mTracker.setScreenName(getClass().getName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        if (Utils.isAndroidQLater()){
            // Deferred until after the decor view has been laid out, because Android 10 hands
            // clipboard contents only to the app that has focus.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    onClipboardInAndroid10InResume();
                }
            });
        }
    }

    /**
     * 执行返回
     *
     * @return true为退出Activity,false不退出Activity
     */
    protected abstract boolean questFinish();

    /**
     * android10 没辦法获取 Clipboard 先清空
     */
    public void cleanClipboard(){
            // An empty plain-text clip, labelled with the app name, replaces whatever was on the
            // clipboard.
            ClipData data = ClipData.newPlainText(getString(R.string.app_name), "");
            getClipboardManager().setPrimaryClip(data);
    }

    /**
     * Does nothing here; subclasses override it to react once the window is up on Android 10 and
     * later.
     */
    public void onClipboardInAndroid10InResume() {
    }

    /***
     * 解析传过来的Intent
     */
    private void resolveIntent(Intent intent) {
        // Only ACTION_NDEF_DISCOVERED is processed; the tag and tech branches are empty.
        String action = intent.getAction();
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            NdefMessage[] msgs;
            // The extra holds Parcelables, which are cast one by one to NdefMessage.
            if (rawMsgs != null) {
                msgs = new NdefMessage[rawMsgs.length];
                for (int i = 0; i < rawMsgs.length; i++) {
                    msgs[i] = (NdefMessage) rawMsgs[i];
                }
            } else {
                // Unknown tag type
                byte[] empty = new byte[0];
                NdefRecord record = new NdefRecord(NdefRecord.TNF_UNKNOWN, empty, empty, empty);
                NdefMessage msg = new NdefMessage(new NdefRecord[]{
                        record
                });
                msgs = new NdefMessage[]{
                        msg
                };
            }

            progressNdefMessage(msgs);
        } else if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
// NFC tag detected with an unknown MIME type or URI
        } else if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
            // NFC tag detected with a tech list that we can't handle
        }
    }

    private void progressNdefMessage(NdefMessage[] msgs) {
        // Each record of each message is tested. Text records are decoded and toasted; all others
        // are only logged, with the payload read in the platform default charset.
        if (msgs == null || msgs.length == 0) return;

        for (int i = 0; i < msgs.length; i++) {
            NdefMessage ndefMessage = msgs[i];
            NdefRecord[] records = ndefMessage.getRecords();
            for (NdefRecord ndefRecord : records) {
                if (isTextUri(ndefRecord)) {
                    parseTextUri(ndefRecord);
                } else {
                    LogUtils.d("pay load = " + new String(ndefRecord.getPayload()));
                }
            }
        }
    }

    /**
     * 解析文本格式NDEF消息
     */
    private void parseTextUri(NdefRecord ndefRecord) {
        // These checks throw IllegalArgumentException for non-text records; progressNdefMessage
        // calls isTextUri first, so they do not fire on that path.
        Preconditions.checkArgument(ndefRecord.getTnf() == NdefRecord.TNF_WELL_KNOWN);
        Preconditions.checkArgument(Arrays.equals(ndefRecord.getType(), NdefRecord.RTD_TEXT));
        byte[] payload = ndefRecord.getPayload();
        int mask = 0x80;
        // The status byte of a text record: bit 7 chooses UTF-16 over UTF-8, and the low six bits
        // give the language code length. Example: status 0x02 gives 0x02 & 0x80 = 0, so UTF-8, and
        // 0x02 & 0x3F = 2 language bytes.
        int curByte = payload[0];
        // 文本编码
        String textEncoding = ((curByte & mask) == 0) ? "UTF-8" : "UTF-16";
        int languageCodeLength = curByte & 0x3F;
        // 语言编码
        String languageCode = new String(payload, 1, languageCodeLength, Charset.forName("UTF-8"));
        // 文本内容
        String text = new String(payload, languageCodeLength + 1,
                payload.length - languageCodeLength - 1, Charset.forName(textEncoding));
        Utils.log("NFC 接收完毕!-->" + text);
        Utils.toast(context, text);
    }

    /**
     * 判断是否为文本格式NDEF
     */
    private boolean isTextUri(NdefRecord ndefRecord) {
        short tnf = ndefRecord.getTnf();
        // TNF是NDEF消息纯文本格式
        return (NdefRecord.TNF_WELL_KNOWN == tnf
                && Arrays.equals(NdefRecord.RTD_TEXT, ndefRecord.getType()));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent arg0) {
        return super.dispatchTouchEvent(arg0);
    }

    protected void setScreenPortrait() {
        // 强制为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected void setScreenLandscape() {
        // 强制为横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Builds the intent from the stored context, so it must not be called before onCreate has set
     * context.
     */
    public void startActivity(Class cls) {
        Intent i = new Intent(context, cls);
        startActivity(i);
    }

    public void startActivityForResult(Class cls, int requestCode) {
        Intent i = new Intent(context, cls);
        startActivityForResult(i, requestCode);
    }

    /**
     * Used by the back control; subclasses can override it to exit in a different way.
     */
    public void backActivity() {
        // 返回 重写
        onBackPressed();
    }

    public void setBackEnable(boolean enable) {
        // Does nothing on layouts without this view. backLayout is assigned in onResume, so a call
        // made before the first resume has no effect.
        if (backLayout == null) return;
        if (enable) {
            backLayout.setVisibility(View.VISIBLE);
        } else {
            backLayout.setVisibility(View.GONE);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int res) {
        Toast.makeText(context, res, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns 0 until the content view has been laid out.
     */
    protected int getScreenHeight() {
        View v = findViewById(android.R.id.content);
        return v.getHeight();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("activity_lifecycle", getClass().getSimpleName() + ": onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("activity_lifecycle", getClass().getSimpleName() + ": onStop");
        // The 1000 ms delay gives the next screen time to start, so the foreground test runs after
        // the switch rather than during it.
        mainHandler.postDelayed(monitorStatus, 1000); // the app may have gone to the background
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("activity_lifecycle", getClass().getSimpleName() + ": onDestroy");
        if (sCurrentActivity == this) {
            sCurrentActivity = null;
            App.getInstance().setCurrentActivity(null);
        }
        App.getInstance().removeActivity(this);
        // Cancels each call in mCalls that is not already cancelled.
        cancelCall();
    }

    protected void cancelCall() {
        if (mCalls != null && mCalls.size() > 0) {
            for (Call call : mCalls) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        }
    }


    // 显示常驻通知栏
    public void updateServiceNotification(String text) {
        // Tapping the notification opens MainActivity with CLEAR_TOP. Request code 0 with
        // FLAG_UPDATE_CURRENT makes each call reuse and refresh the same PendingIntent.
        String appname = getResources().getString(R.string.app_name);

        Intent backIntent = new Intent(this, MainActivity.class);
        backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, backIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = new Notification.Builder(getApplicationContext());
        builder.setTicker(appname);
        builder.setContentTitle(appname);
        builder.setContentText(text);
        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setWhen(System.currentTimeMillis());
        Notification notification;
        // Only API level 16 goes through getNotification; every other level uses build.
        if (Build.VERSION.SDK_INT != 16) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }
        // Marks the notification as ongoing and not clearable by the user, and id 1 makes each
        // call replace the previous one; monitorStatus removes it through the same id.
        notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        notificationManager.notify(1, notification);
        Logger.w("显示通知栏图标");
    }

    @Override
    public NdefMessage createNdefMessage(NfcEvent event) {
        // 自己的数据
        String s = getSendByNfcCardID();
        if (!TextUtils.isEmpty(s)) {
            String LinkUrl = "ftml://mycard.app/";
            LinkUrl += MyEncrypt.encrypt(new EncrptyModel(preferencesManager.getUID(), getSendByNfcCardID(), "07", "5").toCrpty());
            return BobNdefMessage.getNdefMsg_from_ABSOLUTE_URI(LinkUrl, true);
        } else {
            return null;
        }
    }

    /**
     * Returns null by default, so createNdefMessage sends nothing unless a subclass overrides
     * this.
     */
    protected String getSendByNfcCardID() {
        return null;
    }

    @Override
    public void onNdefPushComplete(NfcEvent event) {

    }
    /**
     * --------------------自定义控件--------------------
     */

    /**
     * 获得编辑框中String
     */
    public String getViewText(EditText v) {
        // Trims leading and trailing whitespace; a null view throws.
        return v.getText().toString().trim();
    }

    public String getViewText(TextView v) {
        return v.getText().toString().trim();
    }

    public boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public void requestBasePermission(final int tag, OnPermissionListener onPermission) {
        // Requests storage read, storage write and camera access together under one tag.
        requestPermission(tag, onPermission, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    public void requestPermission(final int tag, final OnPermissionListener onPermission, String... names) {
        // A denial goes to permissionNo, which does nothing, so the listener hears only about
        // success, and only when it is non-null.
        new PermissionUtils(context, names) {
            @Override
            public void permissionOk(List<String> list) {
                if (onPermission != null)
                    onPermission.permissionOk(tag);
            }

            @Override
            protected void permissionNo(List<String> list) {
            }
        };
    }

    public interface OnPermissionListener {
        void permissionOk(int tag);
    }

    /**
     * 加载进度条
     *
     * @param message 标题
     */
    public void showProgress(String message) {
        // Defaults isBreakFinish to true, so pressing back while this dialog is showing also
        // finishes the activity.
        showProgress(message, true);
    }

    /**
     * 加载进度条
     *
     * @param message 显示内容
     */
    public void showProgress(String message, final boolean isBreakFinish) {
        // One dialog is reused for the whole activity; each call updates its message and replaces
        // its key listener. Because the dialog is not cancelable, back is handled only by that
        // listener, which dismisses the dialog and finishes the activity when isBreakFinish is
        // true.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();

        mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    if (isBreakFinish)
                        finish();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 取消进度条
     */
    public void cancelProgress() {
        // Does nothing when no dialog was ever created or when it is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so with nothing focused the keyboard is
        // left as it is.
        if (inputManager != null && getCurrentFocus() != null)
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Falls back from the focused view to the window's decor view, and returns null only when the
     * activity has no window.
     */
    public View getCurrentView(Activity activity) {
        View currentView = activity.getCurrentFocus();
        if (currentView != null) {
            return currentView;
        }
        Window window = activity.getWindow();
        if (window != null) {
            return window.getDecorView();
        }
        return null;
    }

    public void checkLogin() {
        // A logged-out user sees a toast and is sent to LoginActivity, and this activity finishes.
        if (!preferencesManager.getLogin()) {
            //未登入
            Toast.makeText(context, R.string.login_after_share, Toast.LENGTH_LONG).show();
            startActivity(LoginActivity.class);
            finish();
        }
    }

    public ClipboardManager getClipboardManager() {
        if (mClipboardManager == null)
            mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        return mClipboardManager;
    }
}
