/*
 * Opens the share popup for a card. When that popup closes with the QR-code action, a QrCodeDialog
 * appears for either the share template link or the card itself.
 */
package com.renvoria.friendly.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.renvoria.friendly.R;
import com.renvoria.friendly.utils.ToastUtils;

public class ShareLimitDialog {

    private String card_id;
    private Activity context;

    public ShareLimitDialog(Activity context, String card_id) {
        this.context = context;
        this.card_id = card_id;
    }


    /**
     * 显示分享弹窗，始终返回true
     */
    public boolean checkProfileFull() {
        // The popup is shown only when card_id is non-empty; the method returns true in every
        // case.
        if (!TextUtils.isEmpty(card_id)) {
            final SharePopShow popShow = new SharePopShow(context);
            popShow.setCardId(card_id);
            popShow.setOnDismissListener(new SharePopShow.OnPopDismissEvent() {
                @Override
                public void popDismiss(int action) {
                    // Only action 8, which the code marks as the QR code, leads anywhere; other
                    // dismiss actions are ignored.
                    if (action == 8) {//二维码
                        if (popShow.isShareModel()) {
                            //是模板二维码
                            if (!TextUtils.isEmpty(popShow.getShareModelLink())) {
                                QrCodeDialog codeDialog = new QrCodeDialog(context);
                                // show comes before setText, so the popup is on screen with its
                                // loading view while the bitmap renders.
                                codeDialog.show(getCurrentView(context));
                                codeDialog.setText(popShow.getShareModelLink());
                            } else {
                                ToastUtils.showToast(context.getString(R.string.get_share_model_fail));
                            }
                        } else {
                            //不是模板 是公开名片
                            QrCodeDialog codeDialog = new QrCodeDialog(context);
                            codeDialog.show(getCurrentView(context));
                            codeDialog.setCardId(card_id);
                        }
                    }
                }
            });
            popShow.show(getCurrentView(context));
        }
        return true;
    }

    private View getCurrentView(Activity activity) {
        // The anchor is the focused view first, then the window's decor view. It is null only when
        // the activity has no window, and QrCodeDialog.show then shows a toast instead.
        View currentView = activity.getCurrentFocus();
        if(currentView != null){
            return  currentView;
        }
        Window win = activity.getWindow();
        if(win != null){
            return win.getDecorView();
        }
        return null;
    }



}
