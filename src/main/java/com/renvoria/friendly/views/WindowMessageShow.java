/*
 * Watches the system clipboard for copied card share links and reacts in one of two ways: when the
 * app is in front it hands the decoded card to CardIntentShareUtil's dialog, and when it is in the
 * background it shows a floating banner over other apps. clipFunction is the shared entry point.
 * It reads the first clip item, decrypts the last path segment into an EncrptyModel, and stores
 * cardId and userId in fields that later steps read. In the background path, appOnBackground
 * fetches contact text and then an avatar, and the Glide callback attaches the banner and
 * schedules its removal through mHandler. isAddView tracks whether the banner is attached.
 */
package com.renvoria.friendly.views;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renvoria.friendly.GlideApp;
import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.CardDetailActivity;
import com.renvoria.friendly.models.EncrptyModel;
import com.renvoria.friendly.models.WindowUserBean;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.CardIntentShareUtil;
import com.renvoria.friendly.utils.MyEncrypt;
import com.renvoria.friendly.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WindowMessageShow {
    private ClipboardManager mClipboardManager;
    private Activity mActivity;
    private Context mContext;
    private String cardId;
    private String userId;
    private View window_floatView;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams window_params;
    /**
     * Message code used both to schedule and to cancel the delayed removal of the banner.
     */
    private final int WHAT_WINDOW_CANCEL = 10010;
    /**
     * True only while window_floatView is attached to mWindowManager, so removeViewImmediate is
     * never called on a view that is not attached.
     */
    private boolean isAddView = false;
    /**
     * Set true when the banner is shown and false when it is tapped; the timed removal in mHandler
     * does not clear it.
     */
    private boolean isShowDialog = false;

    public WindowMessageShow(Activity activity) {
        this.mActivity = activity;
        // The application context is used for Glide loads and the overlay permission check; the
        // activity is still used for system services, intents and the share dialog.
        mContext = activity.getApplicationContext();
    }

    /**
     * Each call registers another listener, and nothing in this class removes one.
     */
    public void addClipChangedListener() {
        mClipboardManager = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
        mClipboardManager.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                // The listener always passes false, so the foreground branch of clipFunction runs
                // only when a caller invokes it directly with true.
                if (!Utils.isAppOnForeground(mActivity)) {//app切换到后台
                    // Settings.canDrawOverlays exists only from API 23, so older versions skip the
                    // permission check.
                    if (android.os.Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(mContext)) {
                        clipFunction(false);
                        Log.d("ffff", "-----------app background");
                    }
                }
            }
        });
    }

    public void clipFunction(boolean isAppForeground) {
        try {
            //资源提供者传递过来的链接
            Uri uri = mActivity.getIntent().getData();
            // If the activity was opened by a link with scheme ftml and authority mycard.app, the
            // clipboard is ignored; any other launch, including one with no data, falls through to
            // reading it.
            if (uri == null || !uri.getScheme().equals("ftml") || !uri.getAuthority().equals("mycard.app")) {//监听剪切板
                //系统剪切板内容
                if (null == mClipboardManager)
                    mClipboardManager = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
                ClipData clipData = mClipboardManager.getPrimaryClip();
                if (null == clipData) return;
                // Only the first clip item is read.
                String clipUrl = clipData.getItemAt(0).getText().toString();
                if (null == clipUrl) return;
                if (Utils.isCardModelShareLink(clipUrl)) {//集团共享url,暂时不使用
                    return;//return 之前判断是否是集团共享url,因为下一步的判断条件也会满足集团共享
                } else if (Utils.isCardShareLink(clipUrl)) {//是名片共享
                    // The encrypted payload is everything after the last slash; for example, a
                    // link ending in /abc123 gives abc123.
                    String enctypyString = clipUrl.substring(clipUrl.lastIndexOf("/") + 1);
                    String shareText = MyEncrypt.decrypt(enctypyString);
                    if (TextUtils.isEmpty(shareText)) return;
                    EncrptyModel shareInfo = EncrptyModel.toModel(shareText);
                    if (shareInfo == null) return;
                    cardId = shareInfo.getCid();
                    userId = shareInfo.getUid();
                    String enctyptText = null;

                    // enctyptText stays null unless the resource category is "6", in which case it
                    // is the same encrypted segment and is passed to the dialog or the detail
                    // screen.
                    if (shareInfo.getResourceCate().equals("6")) {
                        enctyptText = clipUrl.substring(clipUrl.lastIndexOf("/") + 1);
                    }
                    if (isAppForeground) {
                        appOnForeground(enctyptText, shareInfo.getShareCate());
                    } else {
                        appOnBackground(clipUrl, enctyptText, shareInfo.getShareCate());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A Handler built with the no-argument constructor binds to the looper of the thread that
     * creates this object, so the timed removal runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_WINDOW_CANCEL) {//关闭对话框
                if (isAddView) {
                    // removeViewImmediate detaches the view synchronously, so the flag is accurate
                    // as soon as it is cleared.
                    mWindowManager.removeViewImmediate(window_floatView);
                    isAddView = false;
                }
            }
        }
    };

    private void appOnBackground(String clipUrl, String enctypyText, String shareCate) {
        //app切换到后台
        if (window_floatView == null) {
            // The banner view is inflated once and reused for later clips; only its text, its
            // click target and whether it is attached change.
            LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            window_floatView = layoutInflater.inflate(R.layout.dialog_window_clip, null);
        }
        // The listener is attached on every call, so it uses the enctypyText and shareCate of the
        // current clip. cardId and userId are read from the fields at click time.
        window_floatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mHandler.sendEmptyMessage(WHAT_WINDOW_CANCEL);
                    isShowDialog = false;
                    //跳转到名片详情
                    startAct2Detail(enctypyText, shareCate);
                }
        });
        mWindowManager = (WindowManager) mActivity.getSystemService(mActivity.WINDOW_SERVICE);
        if (window_params == null) {
            window_params = new WindowManager.LayoutParams();
            // API 26 and later require TYPE_APPLICATION_OVERLAY for windows drawn over other apps,
            // while older versions use TYPE_SYSTEM_ALERT.
            if (android.os.Build.VERSION.SDK_INT > 25) {
                window_params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                window_params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            // Because the banner is neither focusable nor touch-modal, key input and touches
            // outside it go to whatever app is underneath; it spans the full width at the top of
            // the screen.
            window_params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            window_params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window_params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window_params.gravity = Gravity.TOP;
        }
        TextView tv_content = (TextView) window_floatView.findViewById(R.id.window_tv_content);
        ImageView ivHead = (ImageView) window_floatView.findViewById(R.id.window_iv_head);
        // resourceId is decrypted again from the raw clip instead of reusing clipFunction's
        // result.
        String resourceId = MyEncrypt.decrypt(clipUrl.substring(clipUrl.lastIndexOf("/") + 1));
        if (resourceId.length() < 4) return;
        // Both ids copy the decrypted string except for its third character; for example, "ab7xyz"
        // becomes "ab3xyz" for the avatar and "ab0xyz" for the contact text.
        String headResourceId = resourceId.substring(0, 2) + "3" + resourceId.substring(3, resourceId.length());
        String contentResourceId = resourceId.substring(0, 2) + "0" + resourceId.substring(3, resourceId.length());
        //头像资源id
        String headRid = MyEncrypt.encrypt(headResourceId);
        //联系人信息资源id
        String contentRid = MyEncrypt.encrypt(contentResourceId);
        // Contact text is requested first, the avatar load starts only after a non-null response
        // body, and the banner is attached only once the avatar is ready, so a failed request or
        // image leaves nothing on screen.
        RestClient.getSingleton().getOtherService("https://www.profile-host.example/index.php/home/share/simple_data/image/").getCardInfo(contentRid).enqueue(new Callback<WindowUserBean>() {
            @Override
            public void onResponse(Call<WindowUserBean> call, Response<WindowUserBean> response) {
                if (response != null && response.body() != null) {
                    try {
                        WindowUserBean.CompanyBean companyBean = response.body().getCompany();
                        if (companyBean != null) {
                            tv_content.setText("Name: " + response.body().getName() + "\nDepartment: " + companyBean.getDepartment() + "\nCompany: " + companyBean.getCompany());
                        } else {
                            // Without company data, the name is shown, or failing that the English
                            // name; if both are empty, the reused view keeps the text from the
                            // previous clip.
                            if (!TextUtils.isEmpty(response.body().getName())) {
                                tv_content.setText("Name: " + response.body().getName());
                            } else if (!TextUtils.isEmpty(response.body().getEnglish_name())) {
                                tv_content.setText("Name: " + response.body().getEnglish_name());
                            }
                        }
                        Log.d("ffff", "-----------:" + "https://www.profile-host.example/index.php/home/share/cardAvatar/image/" + headRid);
                        GlideApp.with(mContext).load("https://www.profile-host.example/index.php/home/share/cardAvatar/image/" + headRid).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                // A banner still showing from an earlier clip is detached and its
                                // pending removal cancelled, so the new banner gets the full 5000
                                // ms before mHandler removes it.
                                if (isAddView) {
                                    mWindowManager.removeViewImmediate(window_floatView);
                                }
                                mHandler.removeMessages(WHAT_WINDOW_CANCEL);
                                mWindowManager.addView(window_floatView, window_params);
                                isAddView = true;
                                mHandler.sendEmptyMessageDelayed(WHAT_WINDOW_CANCEL, 5000);
                                isShowDialog = true;
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Network failures are ignored, and no banner is shown.
            @Override
            public void onFailure(Call<WindowUserBean> call, Throwable t) {
            }
        });
    }

    /**
     * 跳转到资源详情界面
     */
    private void startAct2Detail(String intent_enctypt_text, String addType) {
        // Returns without opening anything when either id from the most recently decoded clip is
        // empty.
        if (TextUtils.isEmpty(cardId) || TextUtils.isEmpty(userId)) return;
        Intent intent = new Intent(mActivity, CardDetailActivity.class);
        intent.putExtra("type", "TYPE_EXCHANGE");
        intent.putExtra("cid", cardId);
        intent.putExtra("intent_enctypt_text", intent_enctypt_text);
        intent.putExtra("addType", "09");
        mActivity.startActivity(intent);
    }

    public boolean isShowDialog() {
        return isShowDialog;
    }

    public void setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
    }

    /**
     * Shows the share dialog with the ids already stored by clipFunction, then replaces the
     * clipboard with an empty plain-text clip labelled with the app name; mClipboardManager is set
     * because clipFunction initialises it before calling here.
     */
    private void appOnForeground(String isntentText, String shareCate) {
        //app切换到前台
        new CardIntentShareUtil().showDialog(mActivity, cardId, userId, isntentText, shareCate);
        //清空剪切板
        ClipData mClipData = ClipData.newPlainText(mActivity.getString(R.string.app_name), "");
        mClipboardManager.setPrimaryClip(mClipData);
    }
}
