/*
 * Shares a card or a text from an Activity as soon as a ShareUtils is constructed. The two card
 * constructors choose a route from an integer shareType, and the text constructor opens the system
 * chooser. A card route does one of four things: it loads the card image with Glide and sends it
 * to a target package in an ACTION_SEND intent, it opens the Facebook ShareDialog with a link, it
 * copies a link to the clipboard, or it copies text and then goes through copySuccDialog to the
 * image intent. mContext and api are shared by all later callbacks, and only the card constructors
 * create api.
 */
package com.renvoria.friendly.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.renvoria.friendly.GlideApp;
import com.renvoria.friendly.R;
import com.renvoria.friendly.dialog.CommonDialog;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.EncrptyModel;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * Each instance serves the single share it was constructed for. Apart from the constants, it keeps
 * no static state.
 */
public class ShareUtils {
    private static final int THUMB_SIZE = 150;
    /**
     * Both card constructors create this WX client and register it with WECHAT_APP_ID. It stays
     * null after the text-only constructor, so wechatShareSession and intentWechatMiniProgram need
     * an instance built by a card constructor.
     */
    private IWXAPI api;
    /**
     * Holds the Activity passed to the constructor. Glide callbacks that run after the constructor
     * returns use it for strings, the clipboard, preferences and startActivity.
     */
    private Activity mContext;
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * These package names are passed to Intent.setPackage in intentShare. PACKAGE_WECHAT also
     * switches intentShare to explicit components.
     */
    public static final String PACKAGE_WECHAT = "com.tencent.mm";
    public static final String PACKAGE_WHATSAPP = "com.whatsapp";
    public static final String PACKAGE_LINE = "jp.naver.line.android";
    public static final String PACKAGE_LINKEDIN = "com.linkedin.android";
    public static final String PACKAGE_INSTAGRAM = "com.instagram.android";
    public static final String PACKAGE_Twitter = "com.twitter.android";
    public static final String PACKAGE_TALK ="com.snapchat.android";


    /**
     * 分享我的名片
     */
    public ShareUtils(Activity context, String card_id, int shareType ,boolean server_pid, String link) {
        mContext = context;
        String imageUrl;
        String shareUrl;
        String shareText;
        // The client is created before any branch, so it exists on every shareType path, even on
        // paths that never send through it.
        api = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID);
        api.registerApp(WECHAT_APP_ID);

        // One model produces both the share link and the image link. It is filled with the stored
        // UID and card_id, and between encryptions only its resource category changes.
        EncrptyModel encrptyModel = new EncrptyModel();
        encrptyModel.setUid(PreferencesManager.getInstance(mContext).getUID());
        encrptyModel.setCid(card_id);
        // server_pid sets the resource category of the first encryption, which builds shareUrl:
        // true gives "1" and false gives "6".
        if (server_pid) {
            encrptyModel.setResourceCate("1");
        } else {
            encrptyModel.setResourceCate("6");
        }
        // Maps shareType to the share category code inside the encrypted link: for example 0 gives
        // "02", 3 gives "01" and 6 gives "12". The values 7, 8 and anything above 11 match no
        // case, so setShareCate is not called for them.
        switch (shareType) {
            case 0:
                encrptyModel.setShareCate("02");
                break;
            case 1:
                encrptyModel.setShareCate("03");
                break;
            case 2:
                encrptyModel.setShareCate("04");
                break;
            case 3:
                encrptyModel.setShareCate("01");
                break;
            case 4:
                encrptyModel.setShareCate("05");
                break;
            case 5:
                encrptyModel.setShareCate("06");
                break;
            case 6:
                encrptyModel.setShareCate("12");
                break;
            case 9:
                encrptyModel.setShareCate("09");
                break;
            case 10:
                encrptyModel.setShareCate("15");
                break;
            case 11:
                encrptyModel.setShareCate("16");
                break;
        }
        // shareUrl is Utils.getShareUrl() followed by the encrypted token, so the link carries the
        // category chosen above.
        String crpty = MyEncrypt.encrypt(encrptyModel.toCrpty());
        shareUrl = Utils.getShareUrl() + crpty;
        // Encrypting again with category "2" gives a second token. WEBSITE + share_image + that
        // token is the image URL that intentShare and facebookShare load.
        encrptyModel.setResourceCate("2");
        crpty = MyEncrypt.encrypt(encrptyModel.toCrpty());
        imageUrl = Var.WEBSITE + Var.share_image + crpty;
        encrptyModel.setResourceCate("4");
        MyEncrypt.encrypt(encrptyModel.toCrpty());
        // With an empty or null link, the text is share_description, a newline and shareUrl. A
        // non-empty link replaces both the prefix string (share_model_link_pre) and the URL.
        if (TextUtils.isEmpty(link)) {
            shareText = mContext.getString(R.string.share_description) + "\n" + shareUrl;
        } else {
            shareText = mContext.getString(R.string.share_model_link_pre) + "\n" + link;
        }
        // Nothing is shared unless CommonDialog.isHadCardDialog returns true for this Activity.
        // The encryption work above still runs in that case.
        if (CommonDialog.isHadCardDialog(context)) {
            // Types 1 and 2 go straight to an image intent, 3 goes to Facebook, and 9 copies only
            // the URL. Every other value, including 0, goes through copySuccDialog, which starts
            // an intent only for 0, 4, 5, 6, 10 and 11.
            switch (shareType) {
                case 1: //微信朋友圈
                    intentShare(context, shareType, imageUrl, card_id, PACKAGE_WECHAT, shareText);
                    break;
                case 2: //whatsApp
                    intentShare(context, shareType, imageUrl, card_id, PACKAGE_WHATSAPP, shareText);
                    break;
                case 3: //facebook
                    // The Facebook post always uses share_description as its description text. A
                    // non-empty link replaces shareUrl as the content URL.
                    if (TextUtils.isEmpty(link)) {
                        facebookShare(context, imageUrl, mContext.getString(R.string.share_description), shareUrl);
                    } else {
                        facebookShare(context, imageUrl, mContext.getString(R.string.share_description), link);
                    }
                    break;
                case 9: //复制
                    // Case 9 copies the bare URL, not shareText, with the app name as the clip
                    // label, and shows a toast in place of opening another app.
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (TextUtils.isEmpty(link)) {
                        cm.setPrimaryClip(ClipData.newPlainText(mContext.getString(R.string.app_name), shareUrl));
                    } else {
                        cm.setPrimaryClip(ClipData.newPlainText(mContext.getString(R.string.app_name), link));
                    }
                    ToastUtils.showToast(R.string.share_copy_link);
                    break;
                default: //先复制文字，再分享图片
                    // shareText is put on the clipboard before copySuccDialog opens the target
                    // app, so the text is available to paste there.
                    ClipboardManager cm2 = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm2.setPrimaryClip(ClipData.newPlainText(mContext.getString(R.string.app_name), shareText));
                    copySuccDialog(context, shareType, imageUrl, card_id, shareText, mContext.getString(R.string.share_link_in_clipboard));
                    break;
            }
        }
    }

    /**
     * Shares plain text through the system chooser straight away. It creates no WX client, so api
     * stays null on this instance.
     */
    public ShareUtils(Activity context, String shareText) {
        mContext = context;
        intentShareText(context, shareText);
    }

    /**
     * Starts the image intent either at once or after a confirmation dialog, depending on the
     * isShareCopyRemind preference. Both paths map position the same way: 0 to PACKAGE_WECHAT, 4
     * to PACKAGE_INSTAGRAM, 5 to PACKAGE_LINKEDIN, 6 to PACKAGE_LINE, 10 to PACKAGE_Twitter and 11
     * to PACKAGE_TALK. Any other position starts nothing.
     */
    private void copySuccDialog(Context context, final int position, final String shareImg, final String card_id, final String shareText, final String dialogMessage) {
        // When the preference is set, a toast takes the place of the dialog and sharing proceeds
        // without waiting for the user.
        if (PreferencesManager.getInstance(mContext).isShareCopyRemind()) {
            ToastUtils.showToast(R.string.share_link_in_clipboard);
            switch (position) {
                case 0:
                    intentShare(context, position, shareImg, card_id, PACKAGE_WECHAT, shareText);
                    break;
                case 4:
                    intentShare(context, position, shareImg, card_id, PACKAGE_INSTAGRAM, shareText);
                    break;
                case 5:
                    intentShare(context, position, shareImg, card_id, PACKAGE_LINKEDIN, shareText);
                    break;
                case 6:
                    intentShare(context, position, shareImg, card_id, PACKAGE_LINE, shareText);
                    break;
                case 10:
                    intentShare(context, position, shareImg, card_id, PACKAGE_Twitter, shareText);
                    break;
                case 11:
                    intentShare(context, position, shareImg, card_id, PACKAGE_TALK, shareText);
                    break;
            }
        } else {
            // The dialog uses the dialog_share_copy layout with a single confirm button. show()
            // returns immediately, and sharing starts only from that button.
            final NiftyDialogBuilder shareBuilder = new NiftyDialogBuilder(mContext, mContext.getString(R.string.prompt_title), null, R.layout.dialog_share_copy, null, Effectstype.RotateLeft, mContext.getString(R.string.prompt_confirm), null, true);
            TextView descView = (TextView) shareBuilder.findViewById(R.id.descView);
            descView.setText(dialogMessage);
            // The checkbox writes the preference on every change. Checking it sends later calls to
            // the toast branch above, and unchecking it before confirming clears it again.
            CheckBox checkBox = (CheckBox) shareBuilder.findViewById(R.id.checkbox);
            checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PreferencesManager.getInstance(mContext).setShareCopyRemind(isChecked);
                }
            });
            shareBuilder.setButton1Click(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed first. The intent itself starts later, from the
                    // Glide callback inside intentShare.
                    shareBuilder.dismiss();
                    switch (position) {
                        case 0:
                            intentShare(context, position, shareImg, card_id, PACKAGE_WECHAT, shareText);
                            break;
                        case 4:
                            intentShare(context, position, shareImg, card_id, PACKAGE_INSTAGRAM, shareText);
                            break;
                        case 5:
                            intentShare(context, position, shareImg, card_id, PACKAGE_LINKEDIN, shareText);
                            break;
                        case 6:
                            intentShare(context, position, shareImg, card_id, PACKAGE_LINE, shareText);
                            break;
                        case 10:
                            intentShare(context, position, shareImg, card_id, PACKAGE_Twitter, shareText);
                            break;
                        case 11:
                            intentShare(context, position, shareImg, card_id, PACKAGE_TALK, shareText);
                            break;
                    }
                }
            });
            shareBuilder.show();
        }

    }


    /**
     * 分享其他名片
     */
    public ShareUtils(Activity context, int shareType, String shareImg, String shareText, String shareUrl) {
        mContext = context;
        // Unlike the first constructor, nothing is encrypted here and there is no
        // CommonDialog.isHadCardDialog check: the caller supplies the image, the text and the URL.
        api = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID);
        api.registerApp(WECHAT_APP_ID);
        // text joins shareText and shareUrl with a newline and is used for the intents and the
        // clipboard. Facebook receives the two values separately, and case 9 copies only shareUrl.
        String text = shareText + "\n" + shareUrl;
        switch (shareType) {
            case 1: //微信朋友圈
                // Every share from this constructor passes "0" as card_id to the image save step
                // in intentShare.
                intentShare(context, shareType, shareImg, "0", PACKAGE_WECHAT, text);
                break;
            case 2: //whatsApp
                intentShare(context, shareType, shareImg, "0", PACKAGE_WHATSAPP, text);
                break;
            case 3: //facebook
                facebookShare(context, shareImg, shareText, shareUrl);
                break;
            case 9: //复制
                ClipboardManager cm3 = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cm3.setPrimaryClip(ClipData.newPlainText(mContext.getString(R.string.app_name), shareUrl));
                ToastUtils.showToast(R.string.share_copy_link);
                break;
            default:
                ClipboardManager cm2 = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cm2.setPrimaryClip(ClipData.newPlainText(mContext.getString(R.string.app_name), text));
                copySuccDialog(context, shareType, shareImg, "0", text, mContext.getString(R.string.share_link_in_clipboard));
                break;
        }
    }

    private void intentShare(final Context context, final int position, String imageUrl, final String card_id, final String packageName, final String shareText) {
        // Nothing is shared until the image has loaded. If loading fails, no intent is started and
        // no message is shown.
        GlideApp.with(context)
                .asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bmp, Transition<? super Bitmap> transition) {
                        String path = chat.xmpp.base.tools.ImageUtils.saveMyCardImage(card_id, bmp);
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= 24) {
                            uri = FileProvider.getUriForFile(context, "com.renvoria.friendly.provider", new File(path));
                        } else {
                            uri = Uri.fromFile(new File(path));
                        }
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setPackage(packageName);
                        // For PACKAGE_WECHAT the intent names an explicit activity. Position 1
                        // targets ShareToTimeLineUI with the text in "Kdescription", and any other
                        // position targets ShareImgUI with "Mdescription". Other packages get the
                        // text as EXTRA_TEXT.
                        if(packageName.equals(PACKAGE_WECHAT)){
                            if (position == 1) {//朋友圈
                                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                                intent.setComponent(comp);
                                intent.putExtra("Kdescription", shareText);
                            } else {
                                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                                intent.setComponent(comp);
                                intent.putExtra("Mdescription", shareText);
                            }
                        }else{
                            intent.putExtra(Intent.EXTRA_TEXT,shareText);
                        }
                        // The image travels as EXTRA_STREAM. FLAG_GRANT_READ_URI_PERMISSION lets
                        // the receiving app open the content URI.
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The intent is started on mContext, not on the context given to Glide.
                        // ActivityNotFoundException is raised when the package or the named
                        // component is not installed.
                        try {
                            mContext.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // Only PACKAGE_WHATSAPP, PACKAGE_LINE, PACKAGE_INSTAGRAM and
                            // PACKAGE_LINKEDIN get a not-installed message when shareText is
                            // non-null. A missing PACKAGE_WECHAT, PACKAGE_Twitter or PACKAGE_TALK
                            // target fails silently.
                            if (shareText == null) {
                                if (packageName.equals(PACKAGE_WECHAT)) {
                                    Utils.toast(mContext, R.string.toast_not_installed_wechat);
                                } else {
                                    Utils.toast(mContext, R.string.toast_not_installed_fackbook);
                                }
                            } else {
                                if (packageName.equals(PACKAGE_WHATSAPP)) {
                                    Utils.toast(mContext, R.string.toast_not_installed_whatsapp);
                                } else if (packageName.equals(PACKAGE_LINE)) {
                                    Utils.toast(mContext, R.string.toast_not_installed_line);
                                } else if (packageName.equals(PACKAGE_INSTAGRAM)) {
                                    Utils.toast(mContext, R.string.toast_not_installed_instagram);
                                } else if (packageName.equals(PACKAGE_LINKEDIN)) {
                                    Utils.toast(mContext, R.string.toast_not_installed_linkedIn);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Loads imageUrl as a cover image, then sends a release-type mini-program message to a chat
     * session through api, with webpageUrl set on the mini-program object. If loading the image
     * fails, nothing is sent.
     */
    private void intentWechatMiniProgram(final String webpageUrl ,String imageUrl) {

        GlideApp.with(mContext)
                .asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The cover bytes come from ImageUtils.bitmapToBytes2, whereas
                        // wechatShareSession uses Utils.bmpToByteArray.
                        byte[] byteImage = ImageUtils.bitmapToBytes2(resource);
                        //初始化一个WXMiniProgramObject对象
                        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                        miniProgram.webpageUrl = webpageUrl;
                        // 正式版
                        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                        //小程序原始id
                        miniProgram.userName = "YOUR_MINI_PROGRAM_ID";
                        //小程序页面路径
                        miniProgram.path = "/pages/media";
                        //用WXMiniProgramObject对象初始化一个WXMediaMessage对象
                        WXMediaMessage msg = new WXMediaMessage(miniProgram); ;
                        //小程序消息title
                        msg.title = "CardShare";
                        //小程序消息desc
                        msg.description = mContext.getString(R.string.share_description);

                        //小程序消息封面图片
                        msg.thumbData = byteImage;

                        //构造一个Req
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("miniProgram"); //transaction字段用于唯一标识一个请求
                        req.message = msg;
                        // WXSceneSession sends to a single chat rather than to the timeline.
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        //调用api接口，发送数据到微信
                        api.sendReq(req);
                    }
                });
    }

    /**
     * Wraps a text/plain ACTION_SEND in a chooser titled with the share_to string followed by
     * "..". context must be able to start activities; the Activity from the constructor can.
     */
    private void intentShareText(final Context context,String shareText) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, mContext.getString(R.string.share_to) + ".."));
    }

    /**
     * Sends shareUrl through api as a web page message, with the loaded image as its thumbnail.
     * exScene picks the destination; WXSceneTimeline uses share_description as the title, and
     * every other scene uses share_title.
     */
    public void wechatShareSession(final Context context, final String shareUrl, String imageUrl, final int exScene) {
        // 初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        // 用WXWebpageObject对象初始化一个WXMediaMessage 对象
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        if (exScene == SendMessageToWX.Req.WXSceneTimeline) {
            msg.title = context.getString(R.string.share_description);
        } else {
            msg.title = context.getString(R.string.share_title);
        }

        msg.description = context.getString(R.string.share_description);

        GlideApp.with(context)
                .asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bmp, Transition<? super Bitmap> transition) {
                        // msg is completed only here, so the request is built after the thumbnail
                        // exists. If the image never loads, no request is sent.
                        msg.thumbData = Utils.bmpToByteArray(bmp, true);

                        // 构造一个Req
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("friendly"); // transaction字段用于唯一标识一个请求
                        req.message = msg;
                        req.scene = exScene;
                        // 调用api接口，发送数据到微信
                        api.sendReq(req);
                    }
                });
    }

    /**
     * Appends the current time in milliseconds to type, or returns the milliseconds alone when
     * type is null. For example, "friendly" at 1234 ms gives "friendly1234". Two calls with the
     * same type in the same millisecond return equal strings.
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Casts context to Activity for the ShareDialog, so any other Context throws
     * ClassCastException. It shows link content with share_title as the title, shareText as the
     * description, and imageUrl and shareUrl parsed as URIs.
     */
    public void facebookShare(Context context, String imageUrl, String shareText, String shareUrl) {
        CallbackManager callbackManager = CallbackManager.Factory.create();
        final ShareDialog shareDialog = new ShareDialog((Activity) context);
        // The callback only logs success, error and cancel. None of these outcomes is returned to
        // the caller.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Utils.log("share success");
            }

            @Override
            public void onError(FacebookException error) {
                Utils.log("error");
            }

            @Override
            public void onCancel() {
                Utils.log("cancel");
            }
        });
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentTitle(context.getString(R.string.share_title))
                .setContentDescription(shareText)
                .setImageUrl(Uri.parse(imageUrl))
                .setContentUrl(Uri.parse(shareUrl))
                .build();
        shareDialog.show(content);
    }
}
