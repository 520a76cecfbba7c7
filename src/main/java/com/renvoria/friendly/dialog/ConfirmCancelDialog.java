/*
 * Abstract base for a titled alert with confirm and cancel buttons. Subclasses supply clickConfirm
 * and may override clickCancel. Each constructor builds and shows the dialog itself, so creating
 * an instance, usually as an anonymous subclass, puts it on screen. The constructors differ only
 * in theme, title and cancelability. No reference to the dialog is kept, so only a button, or a
 * back press where allowed, can close it.
 */
package com.renvoria.friendly.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.renvoria.friendly.R;

/**
 * ConfirmCancelDialog.
 */
public abstract class ConfirmCancelDialog {

    /**
     * ConfirmCancelDialog Construct.
     *
     * @param context Context
     * @param message Message
     */
    protected ConfirmCancelDialog(Context context, String message) {
        // Only this constructor applies R.style.dialogStyle; the other two use the context's
        // default alert theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialogStyle);
        builder.setTitle(R.string.prompt_title);
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.prompt_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The button callbacks run on a later click, after the subclass constructor has
                // finished, so subclass fields are already set by then.
                clickConfirm();
            }
        });
        builder.setNegativeButton(context.getString(R.string.prompt_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clickCancel();
            }
        });
        // Showing happens inside the superclass constructor, before any subclass constructor body
        // or field initializer runs.
        builder.create().show();
    }

    /**
     * ConfirmCancelDialog dialog.
     *
     * @param context    Context
     * @param message    Message
     * @param cancelable Cancelable
     */
    protected ConfirmCancelDialog(Context context, String message, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.prompt_title);
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.prompt_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clickConfirm();
            }
        });
        builder.setNegativeButton(context.getString(R.string.prompt_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clickCancel();
            }
        });
        // With false, back presses and outside touches do not close the dialog, so the user has to
        // choose a button.
        builder.setCancelable(cancelable);
        builder.create().show();
    }


    /**
     * ConfirmCancelDialog dialog.
     *
     * @param context Context
     * @param title   Title
     * @param message Message
     */
    protected ConfirmCancelDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The caller's title replaces the default prompt_title used by the other two constructors.
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.prompt_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clickConfirm();
            }
        });
        builder.setNegativeButton(context.getString(R.string.prompt_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clickCancel();
            }
        });
        builder.create().show();
    }

    /**
     * onClick listener.
     */
    public abstract void clickConfirm();

    /**
     * onClick listener.
     */
    public void clickCancel() {}


}
