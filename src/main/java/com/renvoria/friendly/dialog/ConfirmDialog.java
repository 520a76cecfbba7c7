/*
 * Single-button alert that is shown as soon as a subclass is created, calling clickConfirm when
 * its button is pressed. Unlike the confirm/cancel variant, it keeps the shown AlertDialog, so
 * callers can close it from code with dismiss.
 */
package com.renvoria.friendly.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.renvoria.friendly.R;

/**
 * ConfirmDialog.
 */
public abstract class ConfirmDialog {
    private final AlertDialog mDialog;

    /**
     * ConfirmDialog dialog.
     *
     * @param context    Context
     * @param message    Message
     * @param cancelable Cancelable
     */
    protected ConfirmDialog(Context context, String message, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.prompt_title);
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.prompt_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clickConfirm();
            }
        });
        builder.setCancelable(cancelable);
        // builder.show() both creates and displays the dialog and returns it; the kept reference
        // is what dismiss works on.
        mDialog = builder.show();
    }

    /**
     * onClick listener.
     */
    public abstract void clickConfirm();


    public void dismiss(){
        // The guard makes repeated or late calls harmless once the dialog is already closed.
        if(mDialog!=null&&mDialog.isShowing()){
            mDialog.dismiss();
        }
    }
}
