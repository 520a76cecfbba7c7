/*
 * Static helpers for the app's dialogs. They cover a bottom-anchored menu dialog, screen-size
 * queries, a one-button confirm alert, the blocking policy-acceptance dialog and an SSL-error
 * prompt. The policy dialog saves the user's consent before telling WelcomeActivity to go on. The
 * SSL prompt passes the user's choice to a WebView SslErrorHandler.
 */
package com.renvoria.friendly.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.WelcomeActivity;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.utils.LinkedUtils;
import com.renvoria.friendly.utils.Utils;

public class DialogUtils {
    private Activity mActivity;

    public DialogUtils(Activity activity) {
        this.mActivity = activity;
    }


    /**
     * Get Menu Dialog.
     *     @param context Activity
     * @param view    View
     * @return Dialog
     */
    public static Dialog getMenuDialog(Activity context, View view) {
        // The caller's view becomes the whole content, under the MenuDialogStyle theme.
        Dialog mDialog = new Dialog(context, R.style.MenuDialogStyle);
        mDialog.setContentView(view);
        Window mWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = mWindow
                .getAttributes();
        // The width is the display width in pixels, for example 1080 on a 1080x2340 screen.
        lp.width = getScreenWidth(context);
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setWindowAnimations(R.style.MenuDialogAnimation);
        return mDialog;
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Both size helpers fill a fresh DisplayMetrics from the activity's default display, so
        // they need an Activity, not just any Context.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static void showConfirmDialog(String message, final Context context, boolean cancelable, DialogInterface.OnClickListener listener) {
        // For an Activity, the alert is built only while Utils.isActivityRunning returns true,
        // because adding a window to a finished activity fails with BadTokenException; otherwise
        // the call silently does nothing.
        if(context instanceof Activity){
            Activity activity = (Activity) context;
            if (Utils.isActivityRunning(activity)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.prompt_title);
                builder.setMessage(message);
                builder.setPositiveButton(activity.getString(R.string.prompt_confirm),listener);
                builder.setCancelable(cancelable);
                builder.show();
            }
        }else{
            // Non-Activity contexts get no running check and are shown directly.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.prompt_title);
            builder.setMessage(message);
            builder.setPositiveButton(context.getString(R.string.prompt_confirm),listener);
            builder.setCancelable(cancelable);
            builder.show();
        }
    }

    public static void showAcceptPolicyDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.dialog_accept_policy);
        // Not cancelable, so the user must choose agree or refuse.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();

        // The views from the setView layout are looked up only after show(), once the dialog's
        // content has been installed.
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        // The description text becomes a span string whose two link labels map in order to the
        // user-agreement and privacy-policy URLs.
        tvContent.setText(LinkedUtils.getAliasUrlSpan(context, context.getResources().getColor(R.color.bluetext),
                context.getString(R.string.agreement_policy_desc),
                new String[]{Utils.getUserAgreementUrl(context), Utils.getPrivacyPolicyUrl(context)},
                new String[]{context.getString(R.string.agreement_file), context.getString(R.string.policy_file)}));
        // LinkMovementMethod is what lets the spans in the TextView respond to taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        // Refusing finishes the host activity without saving anything.
        dialog.findViewById(R.id.tv_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    ((Activity) context).finish();
            }
        });
        dialog.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acceptance is stored before launching, so it is recorded even if the launch is
                // skipped.
                PreferencesManager.getInstance(context).setAcceptPolicy(true);
                WelcomeActivity activity = (WelcomeActivity) context;
                // The dialog is closed and launch() called only while the activity is not
                // finishing.
                if (activity != null && !activity.isFinishing()) {
                    dialog.dismiss();
                    activity.launch();
                }
            }
        });
    }

    public static void showSslErrorDialog(Activity context, final SslErrorHandler handler) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so the handler is answered only through one of the two buttons.
        builder.setMessage(R.string.ssl_error);
        builder.setCancelable(false);
        builder.setTitle(R.string.tips);
        builder.setPositiveButton(R.string.continue_, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // proceed() lets the WebView continue loading despite the certificate error.
                handler.proceed();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancel() makes the WebView abandon the load.
                handler.cancel();
            }
        });
        builder.create().show();
    }
}
