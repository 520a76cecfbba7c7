/*
 * Binds chat messages to list rows, choosing a registered layout per item type and filling it for
 * each message kind: text, image, voice, video, file, business card, ad and coupon. For every row,
 * convert parses the message's JSON content, decides whether to show a time divider, renders
 * system notices and returns early for them, then draws the avatar and send status for the right
 * or left side before handing off to one deal method per kind. Touch listeners keep storing the
 * last screen touch point in rawX/rawY, and showMessageMenu opens its long-press popup at that
 * point. Voice playback keeps isPlaying, curPlayingPos and animView shared across all rows.
 * playVoice must run before startPlay, because it points animView at the animated drawable that
 * startPlay starts, and onActRelease resets this shared state.
 */
package com.renvoria.friendly.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import chat.xmpp.base.tools.DateUtil;
import chat.xmpp.bean.JsonMessage;
import chat.xmpp.bean.XmppEvents;
import chat.xmpp.im.model.IMMessage;
import chat.xmpp.manager.MessageManager;
import chat.xmpp.tools.mediaTools.MediaPlayerManager;
import chat.xmpp.tools.mediaTools.MediaUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.App;
import com.renvoria.friendly.activity.CardDetailActivity;
import com.renvoria.friendly.activity.VideoActivity;
import com.renvoria.friendly.activity.ViewPhotoActivity;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.CouponMsgModel;
import com.renvoria.friendly.models.DownloadInfoBean;
import com.renvoria.friendly.models.MixtureMsgModel;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.CheckUtils;
import com.renvoria.friendly.utils.FileUtils;
import com.renvoria.friendly.utils.FormatUtils;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.renvoria.friendly.utils.LinkMovementClickMethod;
import com.renvoria.friendly.utils.LinkedUtils;
import com.renvoria.friendly.utils.MyEncrypt;
import com.renvoria.friendly.utils.ToastUtils;
import com.renvoria.friendly.utils.Utils;
import com.renvoria.friendly.utils.Var;
import com.renvoria.friendly.views.ProgressView;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Item type constants double as layout keys for the multi-item base adapter. getItemViewType on
 * the holder returns one of them, and convert and showMessageMenu branch on the same values.
 */
public class ChattingAdapter extends BaseMultiItemQuickAdapter<IMMessage, BaseViewHolder> {

    //非法消息
    public static final int LEFT_NONE = -1;
    public static final int RIGHT_NONE = -2;
    //左侧：别人发送的消息
    public static final int LEFT_TEXT = 0;
    /**
     * The values are not grouped by side, because left types run up to 14 and right types start at
     * 3. The right-side test in convert is written as "itemType >= RIGHT_TEXT" minus an explicit
     * list of left types, so a new left type numbered above 3 must also be added to that exclusion
     * list.
     */
    public static final int LEFT_IMAGE = 1;
    public static final int LEFT_VOICE = 2;
    public static final int LEFT_CARD = 6;
    public static final int LEFT_FILE = 10;
    public static final int LEFT_VIDEO = 8;
    public static final int LEFT_COUPON = 14;
    public static final int LEFT_AD = 12;

    //右侧：自己发送的消息
    public static final int RIGHT_TEXT = 3;
    /**
     * Right-side (own) message types; these are the only types that get the send-status spinner
     * and warning icon in convert.
     */
    public static final int RIGHT_IMAGE = 4;
    public static final int RIGHT_VOICE = 5;
    public static final int RIGHT_CARD = 7;
    public static final int RIGHT_FILE = 11;
    public static final int RIGHT_VIDEO = 9;
    public static final int RIGHT_COUPON = 15;
    public static final int RIGHT_AD = 13;

    /**
     * When leftAvatarUrl is empty, each incoming row loads the avatar carried inside its own
     * message JSON instead of this shared URL.
     */
    private String leftAvatarUrl, rightAvatarUrl;
    /**
     * Bubble width bounds in pixels: 40% and 20% of the screen width, computed lazily on the first
     * convert. For example, a 1080 px wide screen gives 432 and 216. Only the voice bubble width
     * uses them.
     */
    private int mMaxWidth;
    private int mMinWidth;
    /**
     * Decides which card id a tap on the own avatar reports: the sender's card id in a group chat,
     * otherwise the recipient's.
     */
    private boolean isGroupChat;

    /**
     * Takes the initial message list plus the avatar URLs for both sides; the list becomes the
     * adapter data that getData() returns later.
     */
    public ChattingAdapter(List<IMMessage> imMessageList, String leftAvatarUrl, String rightAvatarUrl, boolean isGroupChat) {
        super(imMessageList);
        this.leftAvatarUrl = leftAvatarUrl;
        this.rightAvatarUrl = rightAvatarUrl;
        this.isGroupChat = isGroupChat;
        // Each type must be registered here, or the base adapter has no layout to inflate for it.
        // The view ids that the deal methods look up must exist in the layout mapped here.
        addItemType(LEFT_NONE, R.layout.chating_left_text);
        addItemType(RIGHT_NONE, R.layout.chating_right_text);
        addItemType(LEFT_TEXT, R.layout.chating_left_text);
        addItemType(LEFT_IMAGE, R.layout.chating_left_image);
        addItemType(LEFT_VOICE, R.layout.chating_left_voice);
        addItemType(RIGHT_TEXT, R.layout.chating_right_text);
        addItemType(RIGHT_IMAGE, R.layout.chating_right_image);
        addItemType(RIGHT_VOICE, R.layout.chating_right_voice);
        addItemType(LEFT_CARD, R.layout.chatting_left_card);
        addItemType(RIGHT_CARD, R.layout.chatting_right_card);
        addItemType(LEFT_VIDEO, R.layout.chatting_left_video);
        addItemType(RIGHT_VIDEO, R.layout.chatting_right_video);
        addItemType(LEFT_FILE, R.layout.chatting_left_file);
        addItemType(RIGHT_FILE, R.layout.chatting_right_file);
        addItemType(LEFT_AD, R.layout.chatting_left_ad);
        addItemType(RIGHT_AD, R.layout.chatting_right_ad);
        // Coupons reuse the ad layouts, so dealCouponHolder looks up the same image_view, tv_title
        // and tv_content ids as dealAdHolder.
        addItemType(LEFT_COUPON, R.layout.chatting_left_ad);
        addItemType(RIGHT_COUPON, R.layout.chatting_right_ad);
    }

    @Override
    protected void convert(BaseViewHolder holder, IMMessage imMessage) {
        //最大、小宽度
        if (mMaxWidth == 0 | mMinWidth == 0) {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            mMaxWidth = (int) (outMetrics.widthPixels * 0.4f);
            mMinWidth = (int) (outMetrics.widthPixels * 0.2f);
        }
        //消息内容
        JsonMessage msgConent = JsonMessage.parse(imMessage.getContent());
        int itemType = holder.getItemViewType();
        // The adapter position drives the time divider (comparison with the previous item) and the
        // voice playback state that marks the playing row.
        final int position = holder.getAdapterPosition();
        //标记发送时间
        TextView displayTime = (TextView) holder.getView(R.id.timeView);
        // Runs before the system-notice check, so notices get a time divider too.
        displayTime(position, displayTime);

        //朋友介绍信息及系统提示
        if (mContext.getString(R.string.first_time_add_friend).equals(msgConent.getText())
                || msgConent.getMessageType() == 3 || msgConent.getMessageType() == 4) {
            holder.setGone(R.id.chatMessageView, false);
            //消息处理
            if (imMessage.getStatus() == 0) {
                MessageManager.getInstance().updateStatus(imMessage.getId(), 1);
            }
            holder.setGone(R.id.ll_content, false);
            holder.setGone(R.id.system_hellow, true);
            String content = msgConent.getText();
            if (content == null) {
                content = "";
            }
            //转换语言
            if (content.equals("你们已经是好友了，交流一下吧。") || content.equals("You are already friends,chat with each other!") || content.equals("你們已經是好友了，交流一下吧。")) {
                holder.setText(R.id.system_hellow, R.string.first_time_add_friend);
            } else if (content.equals("名片已曾经交换") || content.equals("Business cards have been exchanged") || content.equals("名片已曾經交換")) {
                holder.setText(R.id.system_hellow, R.string.card_had_exchange);
            } else {
                holder.setText(R.id.system_hellow, content);
            }
            return;
        }

        // Holders are recycled, and this one may come from a system-notice row that hid the
        // bubble, so the bubble is shown again explicitly.
        holder.setGone(R.id.chatMessageView, true);

        // Text layouts also contain the notice view, so a recycled text row must show ll_content
        // again and hide system_hellow.
        if (itemType == LEFT_TEXT) {
            holder.setGone(R.id.ll_content, true);
            holder.setGone(R.id.system_hellow, false);
        } else if (itemType == RIGHT_TEXT) {
            holder.setGone(R.id.ll_content, true);
            holder.setGone(R.id.system_hellow, false);
        }

        // This condition picks own messages. Values from 3 upward include the left types 6, 8, 10,
        // 12 and 14, which are listed out, leaving 3, 4, 5, 7, 9, 11, 13 and 15. The negative
        // unsupported types are below RIGHT_TEXT, so they take the else branch.
        if (itemType >= RIGHT_TEXT && itemType != LEFT_CARD && itemType != LEFT_VIDEO && itemType != LEFT_FILE && itemType != LEFT_AD && itemType != LEFT_COUPON) {
            ImageLoadHelper.getSingleton().loadImagePlaceholder(mContext, (ImageView) holder.getView(R.id.rightAvatarImg), rightAvatarUrl, R.mipmap.ic_default_head);
            holder.getView(R.id.rightAvatarImg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // avartClickEvent is only assigned through setOnAvartClickListener, so the
                    // host has to register it before avatars can be tapped.
                    avartClickEvent.clickAvatar(true, isGroupChat ? imMessage.getFromCardId() : imMessage.getToCardId());
                }
            });
            //右侧消息消息状态
            if (imMessage.getStatus() != null && imMessage.getStatus() == 0) {
                if (checkSentMessageTimeOut(imMessage)) {
                    ((ImageView) holder.getView(R.id.rightStatusImg)).setImageResource(R.drawable.net_warning);
                    holder.getView(R.id.rightBar).setVisibility(View.GONE);
                    holder.getView(R.id.rightStatusImg).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.rightStatusImg).setVisibility(View.GONE);
                    holder.getView(R.id.rightBar).setVisibility(View.VISIBLE);
                }
            } else {
                holder.getView(R.id.rightBar).setVisibility(View.GONE);
                holder.getView(R.id.rightStatusImg).setVisibility(View.GONE);
                if (imMessage.getStatus() != null && imMessage.getStatus() == -1) {
                    ((ImageView) holder.getView(R.id.rightStatusImg)).setImageResource(R.drawable.net_warning);
                    holder.getView(R.id.rightStatusImg).setVisibility(View.VISIBLE);
                }
            }
            // A tap on the warning icon posts a sticky resend event carrying the message. The ad
            // and coupon right types are not listed, so tapping their icon does nothing.
            holder.getView(R.id.rightStatusImg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int itemType = holder.getItemViewType();
                    if (itemType == RIGHT_TEXT || itemType == RIGHT_IMAGE || itemType == RIGHT_VOICE || itemType == RIGHT_CARD
                            || itemType == RIGHT_VIDEO || itemType == RIGHT_FILE) {
                        EventBus.getDefault().postSticky(new XmppEvents("xmpp.resend.message", imMessage));
                    }
                }
            });
        } else {
            // An incoming row only has a leftAvatarImg, so the status views above are not touched
            // on this side.
            if (TextUtils.isEmpty(leftAvatarUrl)) {
                ImageLoadHelper.getSingleton().loadImagePlaceholder(mContext, (ImageView) holder.getView(R.id.leftAvatarImg), msgConent.getAvatar(), R.mipmap.ic_default_head);
            } else {
                ImageLoadHelper.getSingleton().loadImagePlaceholder(mContext, (ImageView) holder.getView(R.id.leftAvatarImg), leftAvatarUrl, R.mipmap.ic_default_head);
            }
            //左侧消息状态
            if (imMessage.getStatus() == 0) {
                MessageManager.getInstance().updateStatus(imMessage.getId(), 1);
            }
            holder.getView(R.id.leftAvatarImg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    avartClickEvent.clickAvatar(false, imMessage.getFromCardId());
                }
            });
        }

        //进度显示
        ProgressView progressBar = (ProgressView) holder.getView(R.id.progress_bar);
        if (progressBar != null) {
            int progress = imMessage.getProgress();
            if (progress == 0 | progress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
            }
        }

        // Only ACTION_DOWN is recorded on the bubble. This gives showMessageMenu the point where
        // the finger went down for a long press on areas without their own touch listener.
        holder.getView(R.id.chatMessageView).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    rawX = event.getRawX();
                    rawY = event.getRawY();
                }
                return false;
            }
        });

        // Dispatches on the holder's type again. Types with no case, such as RIGHT_NONE when the
        // negative values fall through to the avatar code above, still get their text set by the
        // NONE cases.
        switch (holder.getItemViewType()) {
            case LEFT_NONE: {
                holder.setText(R.id.leftTextView, mContext.getString(R.string.no_support_msg_please_upgrade));
                break;
            }
            case RIGHT_NONE: {
                holder.setText(R.id.rightTextView, mContext.getString(R.string.no_support_msg_please_upgrade));
                break;
            }
            case LEFT_TEXT: {
                TextView leftTextView = (TextView) holder.getView(R.id.leftTextView);
                dealTextHolder(leftTextView, LEFT_TEXT, msgConent.getText(), imMessage);
                break;
            }
            case LEFT_IMAGE: {
                dealImgHolder(holder, msgConent, false, imMessage);
                break;
            }
            case LEFT_VOICE: {
                // The unread dot shows until a preference keyed "voice--" plus the file path reads
                // true; playVoice sets that key when an incoming clip is tapped. Any failure while
                // reading the preference leaves the dot visible.
                dealVoiceHolder(holder, msgConent, position, false, imMessage);
                try {
                    final boolean isPlayed = PreferencesManager.getInstance(mContext).getBoolPref("voice--" + msgConent.getFile());
                    if (!isPlayed) {
                        holder.setGone(R.id.chatting_view_unread, true);
                    } else {
                        holder.setGone(R.id.chatting_view_unread, false);
                    }
                } catch (Exception e) {
                    holder.setGone(R.id.chatting_view_unread, true);
                    e.printStackTrace();
                }
                break;
            }
            case RIGHT_TEXT: {
                TextView rightTextView = (TextView) holder.getView(R.id.rightTextView);
                dealTextHolder(rightTextView, RIGHT_TEXT, msgConent.getText(), imMessage);
                break;
            }
            case RIGHT_IMAGE: {
                dealImgHolder(holder, msgConent, true, imMessage);
                break;
            }
            case RIGHT_VOICE:
                dealVoiceHolder(holder, msgConent, position, true, imMessage);
                break;
            case LEFT_VIDEO:
            case RIGHT_VIDEO:
                dealVideoHolder(holder, msgConent, imMessage);
                break;
            case LEFT_FILE:
            case RIGHT_FILE:
                dealFileHolder(holder, msgConent, imMessage);
                break;
            case LEFT_CARD:
            case RIGHT_CARD:
                dealCardHolder(holder, msgConent, imMessage);
                break;
            case LEFT_AD:
            case RIGHT_AD:
                dealAdHolder(holder, msgConent, imMessage);
                break;
            case LEFT_COUPON:
            case RIGHT_COUPON:
                dealCouponHolder(holder, msgConent, imMessage);
                break;
        }
    }

    /**
     * Turns URLs in the text into clickable spans. A long press opens the message menu, passing
     * the raw text so Copy and Share have something to use.
     */
    private void dealTextHolder(TextView textView, int itemType, final String content, final IMMessage imMessage) {
        if (!TextUtils.isEmpty(content)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(LinkedUtils.getUrlSpan(content, mContext));
            textView.setMovementMethod(LinkMovementClickMethod.getInstance());
        } else {
            textView.setVisibility(View.GONE);
        }

        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Unlike the bubble listener, this records every touch event, so the menu appears
                // at the last position seen before the long press fired. Returning false lets link
                // clicks and the long press still happen.
                rawX = event.getRawX();
                rawY = event.getRawY();
                return false;
            }
        });
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showMessageMenu(v, itemType, content, imMessage);
                return true;
            }
        });

    }

    /**
     * Builds the coupon card from the JSON in the message's data field. The bubble is the screen
     * width minus 80 dp, and the image height follows the coupon's aspect ratio. For example, a
     * 1080 px screen at density 3 gives 1080 - 240 = 840 px, and a 600x300 coupon then gets a 420
     * px tall image.
     */
    private void dealCouponHolder(BaseViewHolder holder, JsonMessage msgConent, final IMMessage imMessage) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.getView(R.id.chatMessageView).getLayoutParams();
        params.width = Utils.getScreenWidth(mContext) - Utils.dip2px(mContext, 80.0f);
        final ImageView imageView = (ImageView) holder.getView(R.id.image_view);
        String data = msgConent.getData();
        final CouponMsgModel couponMsgModel = App.getJson().fromJson(data, CouponMsgModel.class);
        // If the data cannot be parsed, binding stops here and the recycled views keep whatever
        // they showed before.
        if (couponMsgModel == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = (int) (params.width * couponMsgModel.getHeight() * 1.0f / couponMsgModel.getWidth());
        imageView.setLayoutParams(layoutParams);
        imageView.setVisibility(View.VISIBLE);
        ImageLoadHelper.getSingleton().loadImageDefault(mContext, imageView, couponMsgModel.getImage(), R.mipmap.icon_empty_photo);

        String title = couponMsgModel.getTitle();
        final TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }

        String content = couponMsgModel.getContent();
        final TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        if (!TextUtils.isEmpty(content)) {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(LinkedUtils.getUrlSpan(content, mContext));
            tv_content.setMovementMethod(LinkMovementClickMethod.getInstance());
        } else {
            tv_content.setVisibility(View.GONE);
        }

        holder.getView(R.id.chatMessageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is rebuilt on every tap from the current Unix seconds, "@0@" and the
                // coupon id, then encrypted with MyEncrypt. It is sent as the path of a
                // coupon-scheme ACTION_VIEW intent, so each tap carries a fresh timestamp.
                long currentTimeSeconds = System.currentTimeMillis() / 1000;
                String data = "" + currentTimeSeconds +
                        "@0@" + couponMsgModel.getCoupon_id();
                String token = MyEncrypt.encrypt(data);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("coupon://mycard.app/" + token));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(intent);
            }
        });

        // The content text uses a link movement method and can take the tap itself, so it gets the
        // same coupon-opening handler as the bubble.
        tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTimeSeconds = System.currentTimeMillis() / 1000;
                String data = "" + currentTimeSeconds +
                        "@0@" + couponMsgModel.getCoupon_id();
                String token = MyEncrypt.encrypt(data);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("coupon://mycard.app/" + token));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(intent);
            }
        });
        tv_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rawX = event.getRawX();
                rawY = event.getRawY();
                return false;
            }
        });

        tv_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // LEFT_AD is passed whatever side the coupon is on, so the menu hides Copy, Share
                // and Forward and leaves only Delete.
                showMessageMenu(v, LEFT_AD, null, imMessage);
                return true;
            }
        });

        holder.getView(R.id.chatMessageView).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showMessageMenu(v, LEFT_AD, null, imMessage);
                return true;
            }
        });

    }

    /**
     * Reads the ad model from ad_data first and falls back to the data field. Both branches render
     * the same way: the first image scaled to the bubble width, then the title, then linkified
     * content.
     */
    private void dealAdHolder(BaseViewHolder holder, JsonMessage msgConent, final IMMessage imMessage) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.getView(R.id.chatMessageView).getLayoutParams();
        params.width = Utils.getScreenWidth(mContext) - Utils.dip2px(mContext, 80.0f);
        final ImageView imageView = (ImageView) holder.getView(R.id.image_view);
        String ad_data = msgConent.getAd_data();
        final MixtureMsgModel mixtureMsgModel = App.getJson().fromJson(ad_data, MixtureMsgModel.class);
        if (mixtureMsgModel == null) {
            // Fallback path; the model here is parsed from data and wires the same long-press menu
            // as the main path, and the return keeps the main-path code from running with a null
            // model.
            MixtureMsgModel model = App.getJson().fromJson(msgConent.getData(), MixtureMsgModel.class);
            if (model == null) {
                return;
            }
            List<MixtureMsgModel.ImagesBean> images = model.getImages();
            if (CheckUtils.isValidList(images)) {
                MixtureMsgModel.ImagesBean imagesBean = images.get(0);
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // The height keeps the image's aspect ratio at the bubble width; for example, an
                // 840 px bubble and a 400x200 image give a 420 px height.
                layoutParams.height = (int) (params.width * imagesBean.getHeight() * 1.0f / imagesBean.getWidth());
                imageView.setLayoutParams(layoutParams);
                imageView.setVisibility(View.VISIBLE);
                ImageLoadHelper.getSingleton().loadImageDefault(mContext, imageView, imagesBean.getUrl(), R.mipmap.icon_empty_photo);
            } else {
                imageView.setVisibility(View.GONE);
            }
            String title = model.getTitle();
            final TextView tv_title = (TextView) holder.getView(R.id.tv_title);
            if (!TextUtils.isEmpty(title)) {
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(title);
            } else {
                tv_title.setVisibility(View.GONE);
            }

            String content = model.getContent();
            final TextView tv_content = (TextView) holder.getView(R.id.tv_content);
            if (!TextUtils.isEmpty(content)) {
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(LinkedUtils.getUrlSpan(content, mContext));
                tv_content.setMovementMethod(LinkMovementClickMethod.getInstance());
            } else {
                tv_content.setVisibility(View.GONE);
            }
            tv_content.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    rawX = event.getRawX();
                    rawY = event.getRawY();
                    return false;
                }
            });

            tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMessageMenu(v, LEFT_AD, null, imMessage);
                    return true;
                }
            });

            holder.getView(R.id.chatMessageView).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMessageMenu(v, LEFT_AD, null, imMessage);
                    return true;
                }
            });
            return;
        }

        // Main path using the model parsed from ad_data. Only images.get(0) is shown, even when
        // the list holds several images.
        List<MixtureMsgModel.ImagesBean> images = mixtureMsgModel.getImages();
        if (CheckUtils.isValidList(images)) {
            MixtureMsgModel.ImagesBean imagesBean = images.get(0);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.height = (int) (params.width * imagesBean.getHeight() * 1.0f / imagesBean.getWidth());
            imageView.setLayoutParams(layoutParams);
            imageView.setVisibility(View.VISIBLE);
            ImageLoadHelper.getSingleton().loadImageDefault(mContext, imageView, imagesBean.getUrl(), R.mipmap.icon_empty_photo);
        } else {
            imageView.setVisibility(View.GONE);
        }
        String title = mixtureMsgModel.getTitle();
        final TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }

        String content = mixtureMsgModel.getContent();
        final TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        if (!TextUtils.isEmpty(content)) {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(LinkedUtils.getUrlSpan(content, mContext));
            tv_content.setMovementMethod(LinkMovementClickMethod.getInstance());
        } else {
            tv_content.setVisibility(View.GONE);
        }
        tv_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rawX = event.getRawX();
                rawY = event.getRawY();
                return false;
            }
        });

        tv_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showMessageMenu(v, LEFT_AD, null, imMessage);
                return true;
            }
        });

        holder.getView(R.id.chatMessageView).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showMessageMenu(v, LEFT_AD, null, imMessage);
                return true;
            }
        });
    }

    /**
     * Shows the video preview and duration and sizes the bubble with initImageWH. A tap always
     * opens VideoActivity with the raw message content. After that, a download request is posted
     * on the EventBus unless a local file with exactly the expected byte size already exists.
     */
    private void dealVideoHolder(BaseViewHolder holder, final JsonMessage msgConent, final IMMessage imMessage) {
        final ImageView ivPreview = (ImageView) holder.getView(R.id.iv_preview);
        ImageLoadHelper.getSingleton().loadImageByPathCompat(mContext, ivPreview, msgConent.getPreview());
        holder.setText(R.id.tv_duration, FormatUtils.getVideoDuration(msgConent.getDuration()));
        FrameLayout chatMessageView = (FrameLayout) holder.getView(R.id.chatMessageView);
        initImageWH(chatMessageView.getLayoutParams(), msgConent.getImgWidth(), msgConent.getImgHeight());
        chatMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoActivity.class);
                intent.putExtra("msgContent", imMessage.getContent());
                mContext.startActivity(intent);

                if (!TextUtils.isEmpty(msgConent.getLocalFile())) {
                    File file = new File(msgConent.getLocalFile());
                    // A file whose length differs from the message size counts as incomplete, so
                    // the download request is posted again.
                    if (file.exists() && file.length() == msgConent.getSize()) {
                        return;
                    }
                }

                DownloadInfoBean infoBean = new DownloadInfoBean();
                infoBean.setMsgId(imMessage.getId());
                infoBean.setUrl(msgConent.getFile());
                infoBean.setStart(false);
                // DownloadInfoBean carries the message id and remote path with start set to false;
                // whatever subscriber receives it does the download.
                EventBus.getDefault().post(infoBean);
            }
        });
        chatMessageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The local path is passed so the menu can offer Share only when that file exists
                // on disk.
                showMessageMenu(v, LEFT_VIDEO, msgConent.getLocalFile(), imMessage);
                return true;
            }
        });
    }

    /**
     * Shows the file name, taken as everything after the last "/" of the remote path:
     * "dir/report.pdf" gives "report.pdf", and a path without a slash is shown whole because -1 +
     * 1 is 0.
     */
    private void dealFileHolder(BaseViewHolder holder, final JsonMessage msgConent, final IMMessage imMessage) {
        holder.setText(R.id.tv_name, msgConent.getFile().substring(msgConent.getFile().lastIndexOf("/") + 1));
        holder.setText(R.id.tv_size, FormatUtils.getFileSize(msgConent.getSize()));

        View chatMessageView = holder.getView(R.id.chatMessageView);
        chatMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An existing local file with the expected size is opened with an ACTION_VIEW
                // chooser for its MIME type. Otherwise the same download request as for videos is
                // posted.
                if (!TextUtils.isEmpty(msgConent.getLocalFile())) {
                    Log.e(TAG, "click:" + msgConent.getLocalFile());
                    File file = new File(msgConent.getLocalFile());
                    if (file.exists() && file.length() == msgConent.getSize()) {
                        String type = FileUtils.getFileType(msgConent.getLocalFile());
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_VIEW);
                        // FileUtils.getUri receives the intent too, so it can add whatever it
                        // needs to the intent for the URI it returns.
                        intent.setDataAndType(FileUtils.getUri(mContext, intent, file), type);
                        mContext.startActivity(intent);
                        return;
                    }
                }
                DownloadInfoBean infoBean = new DownloadInfoBean();
                infoBean.setMsgId(imMessage.getId());
                infoBean.setUrl(msgConent.getFile());
                infoBean.setStart(false);
                EventBus.getDefault().post(infoBean);
            }
        });
        chatMessageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showMessageMenu(v, LEFT_FILE, msgConent.getLocalFile(), imMessage);
                return true;
            }
        });
    }

    /**
     * Shows the card image, name and company. A tap opens CardDetailActivity for the card id in
     * the message.
     */
    private void dealCardHolder(BaseViewHolder holder, final JsonMessage msgConent, final IMMessage imMessage) {
        ImageLoadHelper.getSingleton().loadImageCard(mContext, ((ImageView) holder.getView(R.id.iv_card)), msgConent.getFile());
        ((TextView) holder.getView(R.id.tv_name)).setText(msgConent.getName());
        ((TextView) holder.getView(R.id.tv_company)).setText(msgConent.getCompany());
        holder.getView(R.id.chatMessageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CardDetailActivity.class);
                // These extras are how CardDetailActivity learns which flow opened it; the values
                // are passed exactly as written.
                intent.putExtra("type", "TYPE_EXCHANGE");
                intent.putExtra("addType", "17");
                intent.putExtra("cid", msgConent.getCardId());
                mContext.startActivity(intent);
            }
        });

        holder.getView(R.id.chatMessageView).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // LEFT_CARD is used for both sides, so the card menu only ever offers Delete.
                showMessageMenu(v, LEFT_CARD, null, imMessage);
                return true;
            }
        });
    }

    /**
     * The same method serves both sides; isRightImg picks the view id and the menu type reported
     * on long press.
     */
    private void dealImgHolder(BaseViewHolder holder, final JsonMessage msgConent, final boolean isRightImg, final IMMessage imMessage) {
        ImageView imgView;
        if (isRightImg) {
            imgView = (ImageView) holder.getView(R.id.rightImageView);
        } else {
            imgView = (ImageView) holder.getView(R.id.leftImageView);
        }
        ImageLoadHelper.getSingleton().loadImageByPathCompat(mContext, imgView, msgConent.getFile());
        // Sizing runs after the load call, but it only changes layout params, so the loaded image
        // is fitted into the new bounds on the next layout pass.
        initImageWH(imgView.getLayoutParams(), msgConent.getImgWidth(), msgConent.getImgHeight());
        imgView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    rawX = event.getRawX();
                    rawY = event.getRawY();
                }
                return false;
            }
        });
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, ViewPhotoActivity.class);
                intent.putExtra("isPage", true);
                intent.putExtra("position", 0);
                // The photo viewer gets a one-item URL array and starts at index 0.
                intent.putExtra("urls", new String[]{msgConent.getFile()});
                mContext.startActivity(intent);
            }
        });
        imgView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The remote path is passed; showMessageMenu maps it to the cached local image
                // before deciding whether Share is shown.
                showMessageMenu(v, isRightImg ? RIGHT_IMAGE : LEFT_IMAGE, msgConent.getFile(), imMessage);
                return true;
            }
        });
    }

    /**
     * Sizes the voice bubble by clip length: mMinWidth + (mMaxWidth / 60) * seconds, with the
     * seconds parsed from the text after stripping quotes. With 432 and 216, 432 / 60 is 7 under
     * integer division, so a 10-second clip gets 216 + 70 = 286 px. Text that does not parse
     * leaves the width unchanged.
     */
    private void dealVoiceHolder(final BaseViewHolder holder, final JsonMessage ms, final int position, final boolean isRightVoice, final IMMessage imMessage) {
        try {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.getView(R.id.chatMessageView).getLayoutParams();
            params.width = mMinWidth + ((mMaxWidth / 60) * (Integer.parseInt(ms.getText().replace("\"", "").replace("'", ""))));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The duration label shows the raw text, quotes included.
        holder.setText(R.id.recoder_time, ms.getText());
        // Restores the playing or idle look for this position, since the holder may have been
        // recycled while a clip was playing.
        dealWithCycler(holder, position, isRightVoice);
        holder.getView(R.id.chatMessageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // playVoice must run first, because startPlay starts the drawable held in
                // animView. The source is then chosen in order: the stored file path if it exists
                // locally, then the saved local copy, then a download.
                playVoice(isRightVoice, holder, ms.getFile(), position);
                if (FileUtils.isExist(ms.getFile())) {
                    startPlay(ms.getFile(), isRightVoice, position);
                } else {
                    if (FileUtils.isExist(ms.getLocalFile())) {
                        startPlay(ms.getLocalFile(), isRightVoice, position);
                    } else {
                        // The download URL is Var.APP_DOMAIN followed by the stored relative path.
                        Call<ResponseBody> call = RestClient.getSingleton().getOtherService(Var.APP_DOMAIN).downloadFile(Var.APP_DOMAIN + ms.getFile());
                        call.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (response.isSuccessful()) {
                                    String url;
                                    try {
                                        // The saved path is written to the database and to this
                                        // JsonMessage before playback. Later taps on this bound
                                        // row take the local-file branch, and a rebind picks the
                                        // path up from storage.
                                        url = MediaUtils.saveVoiceFile(response.body().bytes(), ms.getFile());
                                        if (!TextUtils.isEmpty(url)) {
                                            MessageManager.getInstance().updateLocalFile(imMessage.getId(), url);
                                            ms.setLocalFile(url);
                                            startPlay(url, isRightVoice, position);
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        ToastUtils.showToast(R.string.network_error);
                                    }

                                } else {
                                    ToastUtils.showToast(R.string.network_error);
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                ToastUtils.showToast(R.string.network_error);
                            }
                        });
                    }
                }
            }
        });

        holder.getView(R.id.chatMessageView).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // LEFT_VOICE is passed for both sides, so voice messages only offer Delete.
                showMessageMenu(v, LEFT_VOICE, null, imMessage);
                return true;
            }
        });
    }

    /**
     * Fits the bubble to the image's aspect ratio, with the shorter side fixed at 90 dp. At
     * density 2 that is 180 px: a 400x200 image gives ratio 2, height 180 and width 360, while a
     * 200x400 image gives ratio 0.5, height 360 and width 180. A zero dimension leaves the params
     * untouched.
     */
    private void initImageWH(ViewGroup.LayoutParams params, int width, int height) {
        if (width == 0 | height == 0) {
            return;
        }
        float ratio = width * 1.0f / height;
        final int maxWidth = Utils.dip2px(mContext, 90);
        if (ratio > 1) {
            params.height = maxWidth;
            params.width = (int) (maxWidth * ratio);
        } else {
            params.height = (int) (maxWidth / ratio);
            params.width = maxWidth;
        }
    }

    /**
     * Inflates the Copy, Share, Delete and Forward menu, hides the actions that do not apply to
     * msgType, wires each one and shows the popup at the last recorded touch point. Text types
     * keep all four actions, and every action dismisses the popup first.
     */
    private void showMessageMenu(View anchorView, final int msgType, final String content, final IMMessage imMessage) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.msg_long_click, null);
        final View copy = contentView.findViewById(R.id.copy);
        final View share = contentView.findViewById(R.id.share);
        final View delete = contentView.findViewById(R.id.delete);
        final View forward = contentView.findViewById(R.id.forward);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // For videos and files, content is the local path, and Share stays only if that file
        // exists.
        if (msgType == RIGHT_VIDEO || msgType == LEFT_VIDEO || msgType == RIGHT_FILE || msgType == LEFT_FILE) {
            copy.setVisibility(View.GONE);
            if (TextUtils.isEmpty(content)) {
                share.setVisibility(View.GONE);
            } else {
                File file = new File(content);
                if (!file.exists()) {
                    share.setVisibility(View.GONE);
                }
            }
        } else if (msgType == RIGHT_IMAGE || msgType == LEFT_IMAGE) {
            copy.setVisibility(View.GONE);
            String localFile = FileUtils.getChatImageLocalPath(content);
            if (TextUtils.isEmpty(localFile)) {
                share.setVisibility(View.GONE);
            } else {
                File file = new File(localFile);
                if (!file.exists()) {
                    share.setVisibility(View.GONE);
                }
            }
        } else if (msgType == LEFT_CARD || msgType == LEFT_VOICE || msgType == LEFT_AD) {
            copy.setVisibility(View.GONE);
            share.setVisibility(View.GONE);
            forward.setVisibility(View.GONE);
        }

        // The clip label is the app name; for text messages the clip body is the message text.
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText(mContext.getString(R.string.app_name), content);
                cm.setPrimaryClip(mClipData);
                ToastUtils.showToast(mContext.getString(R.string.copy_succ));
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                final Intent share = new Intent(Intent.ACTION_SEND);
                switch (msgType) {
                    case RIGHT_TEXT:
                    case LEFT_TEXT:
                        share.setType("text/plain");
                        share.putExtra(Intent.EXTRA_TEXT, content);
                        break;
                    case RIGHT_IMAGE:
                    case LEFT_IMAGE:
                        // The cached image is inserted into the media store, and the returned URI
                        // string is shared as the stream.
                        String saveFile = "";
                        try {
                            saveFile = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), FileUtils.getChatImageLocalPath(content), "", "");
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        share.setType("image/jpeg");
                        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(saveFile));
                        break;
                    case RIGHT_VIDEO:
                    case LEFT_VIDEO:
                        // Videos and files are shared through the URI from FileUtils.getUri for
                        // the local path held in content.
                        share.putExtra(Intent.EXTRA_STREAM, FileUtils.getUri(mContext, share, new File(content)));
                        share.setType("video/*");
                        break;
                    case RIGHT_FILE:
                    case LEFT_FILE:
                        share.putExtra(Intent.EXTRA_STREAM, FileUtils.getUri(mContext, share, new File(content)));
                        share.setType("*/*");
                        break;
                }
                mContext.startActivity(Intent.createChooser(share, mContext.getString(R.string.share_to)));
            }
        });

        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Forwarding is left to the host; without a registered listener, Forward only
                // closes the menu.
                if (onForwardClickListener != null) {
                    onForwardClickListener.onClick(imMessage);
                }
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is removed from storage and from the adapter list. A full refresh
                // follows, because later rows' time dividers depend on the item before them.
                popupWindow.dismiss();
                MessageManager.getInstance().deleteMsg(imMessage);
                getData().remove(imMessage);
                notifyDataSetChanged();
            }
        });

        popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Left);
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(20);
        }
        popupWindow.setOutsideTouchable(true);
        //在最近一次按下的位置弹出菜单
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, (int) rawX, (int) rawY);
    }

    /**
     * Brings a rebound voice row to the right look. If position i is the clip now playing,
     * animView moves to this row's view and the animation restarts; otherwise the static last
     * frame is set. The Boolean tag records the side, so playVoice can reset this view later.
     */
    private void dealWithCycler(BaseViewHolder holder, int i, boolean isRight) {
        try {
            boolean isSelf = i == curPlayingPos && isPlaying;
            if (isSelf) {
                if (isRight) {
                    animView = holder.getView(R.id.rightVoiceView);
                    animView.setTag(true);
                    holder.getView(R.id.rightVoiceView).setBackgroundResource(R.drawable.voice_right_play_anim);
                    AnimationDrawable animationDrawable = (AnimationDrawable) holder.getView(R.id.rightVoiceView).getBackground();
                    animationDrawable.start();
                } else {
                    animView = holder.getView(R.id.leftVoiceView);
                    animView.setTag(false);
                    holder.getView(R.id.leftVoiceView).setBackgroundResource(R.drawable.voice_left_play_anim);
                    AnimationDrawable animationDrawable = (AnimationDrawable) holder.getView(R.id.leftVoiceView).getBackground();
                    animationDrawable.start();
                }
                Logger.v(" -->start<-- " + i);
            } else {
                if (isRight) {
                    holder.getView(R.id.rightVoiceView).setBackgroundResource(R.drawable.chatto_voice_playing_f3);
                } else {
                    holder.getView(R.id.leftVoiceView).setBackgroundResource(R.drawable.chatfrom_voice_playing_f3);
                }
                Logger.v(" -->stop<-- " + i);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.v(" -->Exception<-- " + i);
        }
    }

    /**
     * Playback state shared by all voice rows. curPlayingPos is an adapter position, and animView
     * is the view whose background is currently the animation.
     */
    private boolean isPlaying;
    private View animView;
    private OnAvartClickListener avartClickEvent;
    private int curPlayingPos;

    /**
     * Marks an incoming clip as heard and hides its unread dot. It resets the previously animated
     * view to its static frame based on its side tag, then gives this row's view the animation
     * drawable and tags its side. The animation is only started later, in startPlay.
     */
    private void playVoice(final boolean isRight, BaseViewHolder holder, String path, final int position) {
        if (!isRight) {
            PreferencesManager.getInstance(mContext).setPref("voice--" + path, true);
            holder.setGone(R.id.chatting_view_unread, false);
        }
        if (animView != null) {
            animView.setBackgroundResource((boolean) animView.getTag() ? R.drawable.chatto_voice_playing_f3 : R.drawable.chatfrom_voice_playing_f3);
        }
        animView = holder.getView(isRight ? R.id.rightVoiceView : R.id.leftVoiceView);
        animView.setBackgroundResource(isRight ? R.drawable.voice_right_play_anim : R.drawable.voice_left_play_anim);
        animView.setTag(isRight);
    }

    /**
     * Works as a toggle. Tapping the row that is already playing stops the player and shows the
     * static frame. Any other tap records the position, starts the animation and plays the file,
     * and the completion callback clears isPlaying and restores the static frame.
     */
    private void startPlay(String voicePath, final boolean isRight, final int position) {

        if (!(isPlaying && position == curPlayingPos)) {
            isPlaying = true;
            curPlayingPos = position;
            AnimationDrawable drawable = ((AnimationDrawable) animView.getBackground());
            drawable.start();

            MediaPlayerManager.playSound(voicePath, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    isPlaying = false;
                    if (isRight) {
                        animView.setBackgroundResource(R.drawable.chatto_voice_playing_f3);
                    } else {
                        animView.setBackgroundResource(R.drawable.chatfrom_voice_playing_f3);
                    }
                }
            });
        } else {
            isPlaying = false;
            MediaPlayerManager.stop();
            if (isRight) {
                animView.setBackgroundResource(R.drawable.chatto_voice_playing_f3);
            } else {
                animView.setBackgroundResource(R.drawable.chatfrom_voice_playing_f3);
            }
        }
    }

    /**
     * Shows the time label when at least 300 seconds separate this message from the one before it.
     * Times are in seconds, matching the seconds used in checkSentMessageTimeOut. The first item
     * compares against 0, so it gets a label. For example, messages at 1000 and 1250 hide the
     * label (250), while one at 1400 after 1000 shows it.
     */
    private void displayTime(int position, TextView timeView) {
        Long msgTime = getData().get(position).getTime();
        Long lastTime = 0l;
        if (position - 1 >= 0) {
            lastTime = getData().get(position - 1).getTime();
        }
        // A null getTime makes the unboxed subtraction throw; the catch only logs it, so the label
        // keeps its recycled state.
        try {//getTime为空时会抛出异常，不影响聊天进行
            if (msgTime - lastTime >= 300) {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(DateUtil.wechat_time("" + msgTime, mContext));
            } else {
                timeView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The last touch position in screen pixels, written by the row touch listeners and read by
     * showMessageMenu.
     */
    float rawX, rawY;

    /**
     * A pending message counts as timed out 10 or more seconds after its timestamp, measured
     * against the current Unix time in seconds.
     */
    private boolean checkSentMessageTimeOut(IMMessage msg) {
        if (System.currentTimeMillis() / 1000 - msg.getTime() >= 10) {
            return true;
        }
        return false;
    }

    /**
     * Meant for when the host screen goes away. notifyItemChanged only schedules a rebind, which
     * runs after isPlaying is cleared below, so the playing row redraws with its static frame. The
     * shared player is then released.
     */
    public void onActRelease() {
        if (isPlaying) {
            notifyItemChanged(curPlayingPos);
        }
        animView = null;
        isPlaying = false;
        MediaPlayerManager.release();
    }

    /**
     * Receives avatar taps with the side and the card id chosen in convert.
     */
    public interface OnAvartClickListener {
        void clickAvatar(boolean isRight, String cardId);
    }

    public void setOnAvartClickListener(OnAvartClickListener avartClickEvent) {
        this.avartClickEvent = avartClickEvent;
    }

    /**
     * Receives the message chosen through the menu's Forward action.
     */
    public interface onForwardClickListener {
        void onClick(IMMessage imMessage);
    }

    public void setOnForwardClickListener(onForwardClickListener onForwardClickListener) {
        this.onForwardClickListener = onForwardClickListener;
    }

    private onForwardClickListener onForwardClickListener;

    /**
     * Opens the photo viewer for a single image path, starting at index 0, in the same way as the
     * image tap handler in dealImgHolder.
     */
    private class ImageClickListenr implements View.OnClickListener {
        private String imgPath;

        private ImageClickListenr(String imgPath) {
            this.imgPath = imgPath;
        }

        @Override
        public void onClick(View v) {

            Intent intent = new Intent();
            intent.setClass(mContext, ViewPhotoActivity.class);
            intent.putExtra("isPage", true);
            intent.putExtra("position", 0);
            intent.putExtra("urls", new String[]{imgPath});
            mContext.startActivity(intent);
        }
    }
}
