/*
 * Shows a bottom-sheet share menu for one card, with one button per share target, and turns each
 * tap into a share action, a contact-invite screen or nothing. The constructor inflates the
 * layout, wires every button to clickEvent, and then builds the PopupWindow. The caller sets the
 * card id with setCardId, shows the menu with show, and may register an OnPopDismissEvent to learn
 * which position was tapped last. Two checkboxes add state to a share: one is tied to the
 * auto-exchange preference, and the other switches to a share-model link fetched from the server
 * on demand.
 */
package com.renvoria.friendly.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.ContactInviteActivity;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.ShareIdModel;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.ShareUtils;
import com.renvoria.friendly.utils.ToastUtils;

public class SharePopShow {



    /**
     * Runs on every dismissal, whether from a button, a back press, an outside touch or dismiss().
     * It reports the last stored clickPosition, so an outside touch before any tap reports 0.
     */
    private final PopupWindow.OnDismissListener   dismissEvent = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            if (onPopDismissEvent != null){
                onPopDismissEvent.popDismiss(clickPosition);
            }
        }
    };

    /**
     * Shared by all buttons bound in initView. It records the tapped target, performs the share,
     * and then dismisses. Dismissing last means the listener sees the new clickPosition.
     */
    private final View.OnClickListener      clickEvent    = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            boolean isShare = true;
            // Resets clickPosition first. Cancel leaves it at POSITION_WX, so a cancel tap reaches
            // popDismiss as 0.
            clickPosition = SharePopShow.POSITION_WX;
            switch (view.getId()) {
                case   R.id.share_cancel :isShare = false;break;
                case   R.id.share_wx :clickPosition        = SharePopShow.POSITION_WX;break;
                case   R.id.share_wx_friend  :clickPosition=SharePopShow.POSITION_WX_FRIEND;break;
                case   R.id.share_whatsapp   :clickPosition=SharePopShow.POSITION_WHATSAPP;break;
                case   R.id.share_fb         :clickPosition=SharePopShow.POSITION_FACEBOOK;break;
                case   R.id.share_instagram  :clickPosition=SharePopShow.POSITION_INSTAGRAM;break;
                case   R.id.share_linkedin   :clickPosition=SharePopShow.POSITION_LINKEDIN;break;
                // Contact and QR do not share. Contact opens ContactInviteActivity below. QR only
                // dismisses, so the dismiss listener is the one place that can act on
                // POSITION_QRCODE.
                case   R.id.share_contact    :clickPosition=SharePopShow.POSITION_CONTACT;isShare = false;break;
                case   R.id.share_qr         :clickPosition=SharePopShow.POSITION_QRCODE;isShare = false;break;
                case   R.id.share_copy_link  :clickPosition=SharePopShow.POSITION_COPY_LINK;break;
                case   R.id.share_line       :clickPosition=SharePopShow.POSITION_LINE;break;
                case   R.id.share_twitter    :clickPosition=SharePopShow.POSITION_TWITTER;break;
                case   R.id.share_talk       :clickPosition=SharePopShow.POSITION_TALK;break;


            }

            if (isShare){
                // With the share-model box ticked, the share needs the fetched link. If the
                // request has not finished yet, or it failed, the user gets a toast and no share
                // starts.
                if (mCbShareModel.isChecked()) {
                    if (!TextUtils.isEmpty(mShareModelLink)) {
                        // The ShareUtils constructor does the work. The auto-exchange checkbox
                        // state goes with every share.
                        new ShareUtils(mActivity, card_id, clickPosition, mCheckBox.isChecked(), mShareModelLink);
                    } else {
                        ToastUtils.showToast(mActivity.getString(R.string.get_share_model_fail));
                    }
                } else {
                    new ShareUtils(mActivity, card_id, clickPosition, mCheckBox.isChecked(), null);
                }

            }else{
                // With isShare false, only the contact tap does anything here. Cancel and QR fall
                // through to the dismiss.
                if (clickPosition == POSITION_CONTACT){
                    Intent i = new Intent(mActivity, ContactInviteActivity.class);
                    i.putExtra("CARD_ID", card_id);
                    mActivity.startActivity(i);
                }

            }

            // The null check only matters if a click arrives before prepareShow runs.
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        }
    };


    public interface OnPopDismissEvent{
         void popDismiss(int clickPosition);
    }

    private OnPopDismissEvent         onPopDismissEvent;
    private PopupWindow               mPopupWindow;
    private Activity                  mActivity;
    private View                      mContentView;
    /**
     * Holds the last tapped position constant. It persists across show calls until the next tap.
     */
    private int        clickPosition;
    private CheckBox   mCheckBox;
    private CheckBox   mCbShareModel;
    /**
     * Sent with shares, the link request and the invite intent. It stays null until setCardId is
     * called.
     */
    private String card_id;
    /**
     * Stays null until the server returns a link. After that it is never reset, so later shares
     * reuse it even if card_id changes.
     */
    private String     mShareModelLink;

    public String getShareModelLink() {
        return mShareModelLink;
    }

    /**
     * Lets callers check the share-model mode after dismissal, alongside getShareModelLink.
     */
    public boolean isShareModel() {
        return mCbShareModel.isChecked();
    }


    /**
     * 微信 0
     */
    public static final int POSITION_WX = 0;

    /**
     * 微信朋友圈 1
     */
    public static final int POSITION_WX_FRIEND = 1;

    /**
     * whatsapp 2
     */
    public static final int POSITION_WHATSAPP = 2;

    /**
     * facebook 3
     */
    public static final int POSITION_FACEBOOK = 3;

    /**
     * Instagram 4
     */

    public static final int POSITION_INSTAGRAM = 4;

    /**
     * Linkedin 5;
     */
    public static final int POSITION_LINKEDIN = 5;

    /**
     * Line 6;
     */
    public static final int POSITION_LINE = 6;


    /**
     *  Contact = 7;
     */
    public static final int POSITION_CONTACT = 7;

    /**
     * Qrcode = 8;
     */
    public static final int POSITION_QRCODE = 8;

    /**
     *  copylink = 9;
     */
    public static final int POSITION_COPY_LINK = 9;

    /**
     *  Twitter = 10;
     */
    public static final int POSITION_TWITTER = 10;
    /**
     * POSITION_TALK is bound to share_talk and passed to ShareUtils like the other share targets.
     */
    public static final int POSITION_TALK = 11;


    /**
     * @param activity   activity
     */
    public SharePopShow(final Activity activity) {
        mActivity    = activity;
        calcluPosition(activity);
        mContentView = View.inflate(mActivity, R.layout.share_pop_view, null);
        mCheckBox = (CheckBox) mContentView.findViewById(R.id.checkbox);
        // Starts from the stored auto-exchange preference. Each toggle writes the preference back,
        // so the choice carries over to later popups.
        mCheckBox.setChecked(PreferencesManager.getInstance(activity).isAutoExchange());
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferencesManager.getInstance(activity).setAutoExchange(isChecked);
            }
        });

        mCbShareModel = (CheckBox) mContentView.findViewById(R.id.cb_share);
        mCbShareModel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The link is fetched only when the box is ticked and no link is cached yet, so
                // re-ticking does not send another request. card_id must already be set for the
                // request to target the right card.
                if (isChecked && mShareModelLink == null) {
                    RestClient.getSingleton().getShareService().getShareLink(card_id)
                            .enqueue(new BaseCallback<ShareIdModel>(mActivity) {
                        @Override
                        public void onSuccess(ShareIdModel data) {
                            // The callback arrives asynchronously. Share taps made before it lands
                            // take the toast branch in clickEvent.
                            mShareModelLink = data.getUrl();
                        }
                    });
                }
            }
        });

        // Binding the buttons before prepareShow is safe, because clickEvent checks mPopupWindow
        // for null at click time.
        initView(mContentView);
        prepareShow();

    }

    public void setCardId(String card_id) {
        this.card_id = card_id;
    }

    private void calcluPosition(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    private void prepareShow() {
        // The popup spans the full width and sizes its height to the layout.
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setAnimationStyle(R.style.sharePopupAnimation);
        mPopupWindow.setOnDismissListener(dismissEvent);
        // Focusable together with outside-touchable lets a back press or an outside tap close the
        // popup, which triggers dismissEvent.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

    }

    public void setOnDismissListener(OnPopDismissEvent onPopDismissEvent){
        this.onPopDismissEvent = onPopDismissEvent;
    }

    /**
     * The popup is anchored to the bottom of the parent's window. A null parent shows an error
     * toast instead of opening the popup.
     */
    public void show(View parent) {
        if (parent != null){
            mPopupWindow.showAtLocation(parent, Gravity.BOTTOM,0,0);
        }else{
            ToastUtils.showToast( mActivity.getString(R.string.window_error));
        }
    }

    public boolean isShowing(){
        return mPopupWindow.isShowing();
    }

    /**
     * Calling dismiss() still triggers dismissEvent with the stored clickPosition.
     */
    public void dismiss(){
        mPopupWindow.dismiss();
    }


    /**
     * Every id bound here must exist in share_pop_view, or findViewById returns null and the
     * constructor fails. Each id also needs a case in clickEvent, or a tap on it shares as
     * POSITION_WX.
     */
    private void initView(View view) {
        view.findViewById(R.id.share_cancel).setOnClickListener(clickEvent);
        view.findViewById(R.id.share_wx).setOnClickListener(clickEvent);
        view.findViewById(R.id.share_wx_friend).setOnClickListener(clickEvent);
        view.findViewById(R.id.share_whatsapp).setOnClickListener(clickEvent);
        view.findViewById(R.id.share_fb).setOnClickListener(clickEvent);
        view.findViewById(R.id.share_instagram).setOnClickListener(clickEvent);
        view.findViewById(R.id.share_linkedin).setOnClickListener(clickEvent);
        view.findViewById(R.id.share_contact).setOnClickListener(clickEvent);
        view.findViewById(R.id.share_qr).setOnClickListener(clickEvent);
        View copyLink=view.findViewById(R.id.share_copy_link);
        copyLink.setOnClickListener(clickEvent);
        view.findViewById(R.id.share_line).setOnClickListener(clickEvent);
        view.findViewById(R.id.share_twitter).setOnClickListener(clickEvent);

        view.findViewById(R.id.share_talk).setOnClickListener(clickEvent);
    }
}
