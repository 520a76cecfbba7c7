/*
 * Shows a titled list dialog of the given strings with a cancel button and reports the chosen
 * index to a subclass. Each constructor builds and shows the dialog at once, so creating an
 * instance is all a caller does. clickItem receives the position in the array, and clickCancel
 * runs only for the cancel button.
 */
package com.renvoria.friendly.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.renvoria.friendly.R;

public abstract class MenuArrayDialog {

    /**
     * This constructor uses the app's dialog style and a fixed title resource; the other one uses
     * the default theme and a title passed in by the caller.
     */
    protected MenuArrayDialog(Context context, String[] list) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialogStyle);
        builder.setTitle(R.string.prompt_title);
        builder.setItems(list, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index into list, so list[which] is the label that was tapped.
                clickItem(which);
            }
        });
        builder.setNegativeButton(context.getString(R.string.prompt_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clickCancel();
            }
        });
        AlertDialog mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    protected MenuArrayDialog(Context context, String title, String[] list) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setItems(list, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clickItem(which);
            }
        });
        builder.setNegativeButton(context.getString(R.string.prompt_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clickCancel();
            }
        });
        AlertDialog mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    /**
     * Empty by default; override it to react to the cancel button. Closing the dialog by back
     * press or an outside touch does not reach it.
     */
    public void clickCancel(){};
    public abstract void clickItem(int position);

}
