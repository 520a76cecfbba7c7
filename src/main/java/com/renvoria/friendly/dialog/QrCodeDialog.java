/*
 * Shows a full-screen popup holding a QR code, rendering the bitmap on a background task while a
 * loading view is visible. The constructor inflates the layout and builds the popup but does not
 * show it. A caller calls show with an anchor view, then setText or setCardId to start rendering.
 * When rendering gives no bitmap the popup dismisses itself, and a tap anywhere on the content
 * also closes it.
 */
package com.renvoria.friendly.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.renvoria.friendly.R;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.EncrptyModel;
import com.renvoria.friendly.utils.MyEncrypt;
import com.renvoria.friendly.utils.QRCodeUtils;
import com.renvoria.friendly.utils.ToastUtils;
import com.renvoria.friendly.utils.Utils;

public class QrCodeDialog {
    private Activity mActivity;
    private View mContentView;
    private PopupWindow mPopupWindow;
    /**
     * Kept hidden until a bitmap is ready, while loadingView shows in its place.
     */
    private ImageView iv_qr_code;
    private View loadingView;
    public PreferencesManager preferencesManager;

    private PopupWindow.OnDismissListener mDisEvent = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            //退出display改亮度
            int defaultBrightness = 255;
            try {
                defaultBrightness = Settings.System.getInt(mActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            Window localWindow = mActivity.getWindow();
            WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
            localLayoutParams.screenBrightness = defaultBrightness;
            localWindow.setAttributes(localLayoutParams);
        }
    };

    public QrCodeDialog(Activity activity) {
        this.mActivity = activity;
        calcluPosition(this.mActivity);
        mContentView = View.inflate(this.mActivity, R.layout.qr_pop_view, null);
        preferencesManager = PreferencesManager.getInstance(activity);
        initView(mContentView);
        // The popup must exist before show or dismiss can be called, so it is built here.
        prepareShow();

    }

    /**
     * 设置二维码card
     */
    public void setCardId(final String card_id) {
        // The encoded payload is the share URL followed by an encrypted model built from the
        // stored user UID and this card id.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                Bitmap bitmap = null;
                final EncrptyModel model = new EncrptyModel(preferencesManager.getUID(), card_id, "00", "1");
                try {
                    // The side length is four fifths of the display width in pixels, using integer
                    // math: a 1080 px wide display gives 1080*4/5 = 864 px. Any exception leaves
                    // the bitmap null.
                    bitmap = QRCodeUtils.createQRCode(Utils.getShareUrl() + MyEncrypt.encrypt(model.toCrpty()), (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 4/5), Color.WHITE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                // Runs on the main thread, so views may be touched here. It swaps the loading view
                // for the image, or closes the popup when rendering failed.
                if (bitmap != null) {
                    iv_qr_code.setImageBitmap(bitmap);
                    loadingView.setVisibility(View.GONE);
                    iv_qr_code.setVisibility(View.VISIBLE);
                } else {
                    dismiss();
                }
            }
        }.execute();
    }

    /**
     * 设置二维码内容
     */
    public void setText(final String text) {
        // Same rendering and failure handling as setCardId, but the given text is encoded as it
        // is.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                Bitmap bitmap = null;
                try {
                    bitmap = QRCodeUtils.createQRCode(text, (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 4/5), Color.WHITE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                if (bitmap != null) {
                    iv_qr_code.setImageBitmap(bitmap);
                    loadingView.setVisibility(View.GONE);
                    iv_qr_code.setVisibility(View.VISIBLE);
                } else {
                    dismiss();
                }
            }
        }.execute();
    }

    private void calcluPosition(Activity activity) {
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
    }

    private void prepareShow() {
        // Fills the screen so the content view covers everything, which lets its click listener
        // close the popup on any tap.
        mPopupWindow = new PopupWindow(mContentView,  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setAnimationStyle(R.style.sharePopupAnimation);
        mPopupWindow.setFocusable(true);

    }



    public void show(View view) {
        // With no anchor the popup is not shown and a toast reports the error. A render started
        // afterwards still ends in setImageBitmap or dismiss on the unshown popup.
        if (view != null) {
            mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        } else {
            ToastUtils.showToast(mActivity.getString(R.string.window_error));
        }

    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    private void initView(View contentView) {
        iv_qr_code = (ImageView)contentView.findViewById(R.id.pop_qr_iv);
        iv_qr_code.setVisibility(View.GONE);
        loadingView = contentView.findViewById(R.id.pop_loading);
        // Any tap on the content closes the popup, including a tap on the code itself.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }

}
