/*
 * Asks whether to save before leaving, with save and ignore buttons. Save dismisses the dialog and
 * calls the subclass's clickConfirm; ignore dismisses it and finishes the activity. The
 * constructor shows the dialog immediately.
 */
package com.renvoria.friendly.dialog;

import android.app.Activity;
import android.view.View;

import com.renvoria.friendly.R;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

/**
 * 底部保存取消两个Button
 */
public abstract class SaveRemindDialog {
    private NiftyDialogBuilder typeBuilder;

    /**
     * isCard works only as a presence flag: passing any value, true or false, sets the main
     * layout's weight sum to 6, and passing none leaves it unchanged.
     */
    protected SaveRemindDialog(final Activity activity, boolean... isCard) {
        typeBuilder = new NiftyDialogBuilder(activity, activity.getString(R.string.prompt_title), activity.getString(R.string.prompt_save_message), null, R.mipmap.ic_app_logo_blue,
                Effectstype.RotateBottom, activity.getString(R.string.save), activity.getString(R.string.ignore), true);
        //点击保存
        typeBuilder.setButton1Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeBuilder.dismiss();
                clickConfirm();
            }
        });
        //点击不保存
        typeBuilder.setButton2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeBuilder.dismiss();
                // Ignoring finishes the host activity directly, so subclasses are not told of this
                // choice.
                activity.finish();
            }
        });
        if (isCard != null && isCard.length > 0) {
            typeBuilder.getMainLayoutView().setWeightSum(6);
        }
        typeBuilder.show();
    }

    public abstract void clickConfirm();
}
