/*
 * Base Retrofit callback that can show a blocking progress dialog while a request runs and sorts
 * each outcome for subclasses. onResponse and onFailure first close the dialog. A 401 then toasts
 * and logs out after 1000 ms, and a 200 whose error code is 0 reaches onSuccess. A 200 with any
 * other code reaches onFailed and then onFailAll, while other statuses and transport errors toast
 * a network error before onFailAll. Callbacks built with a Context keep isLoading false, so they
 * show no dialog and none of their toasts fire.
 */
package com.renvoria.friendly.rest;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.App;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.utils.Utils;
import com.orhanobut.logger.Logger;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback<T extends BaseModel> implements Callback<T> {

    private PreferencesManager mPreferencesManager;
    private Activity activity;
    private ProgressDialog dialog;
    private Context mContext;
    /**
     * True when a dialog is wanted; closeDialog and the Context-mode toasts are gated on it, and
     * only the constructors set it.
     */
    private boolean isLoading = true;

    public BaseCallback(Activity activity) {
        this.activity = activity;
        mPreferencesManager = PreferencesManager.getInstance(activity);
        initDialog(activity.getString(R.string.loading), isLoading, false);
    }

    public BaseCallback(Activity activity, String s) {
        this.activity = activity;
        mPreferencesManager = PreferencesManager.getInstance(activity);
        initDialog(s, isLoading, false);
    }

    /**
     * With swith false no dialog is made and isLoading stays false, so closeDialog never touches a
     * dialog either.
     */
    public BaseCallback(Activity activity, boolean swith) {
        this.activity = activity;
        isLoading = swith;
        mPreferencesManager = PreferencesManager.getInstance(activity);
        if (swith)
            initDialog(activity.getString(R.string.loading), isLoading, false);
    }

    /**
     * A non-null mContext is what the response handlers test to pick Context mode instead of the
     * activity.
     */
    public BaseCallback(Context context) {
        mContext = context;
        isLoading = false;
        mPreferencesManager = PreferencesManager.getInstance(context);
    }

    private void initDialog(String msg, boolean isShow, boolean isCance) {
        // The null check stops a second dialog for the same callback, and a finishing activity
        // gets none.
        if (isShow && dialog == null && !activity.isFinishing()) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage(msg);
            dialog.setCancelable(isCance);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back on its first press (no repeat) closes the dialog before finishing the
                    // activity, because closeDialog does nothing once the activity is finishing;
                    // returning false leaves the event to the dialog.
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                        closeDialog();
                        activity.finish();
                    }
                    return false;
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onResponse(Call<T> call, final Response<T> response) {
        // Closed first so the dialog is gone on every path below, including the 401 early return.
        closeDialog();
        if (response == null) return;
        if (response.code() == 401) {
            if (mContext == null) {
                Utils.toast(activity, activity.getString(R.string.toast_relogin));
                // A Handler made without a Looper binds to the calling thread's looper, so the
                // logout runs on that thread 1000 ms after the toast.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPreferencesManager.exitLogin401(activity);
                    }
                }, 1000);
            } else {
                if (isLoading) {
                    Utils.toast(mContext, mContext.getString(R.string.toast_relogin));
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPreferencesManager.exitLogin401(mContext);
                    }
                }, 1000);
            }
            return;
        }
        if (response.code() == 200) {
            BaseModel baseModel = response.body();
            Logger.json(App.getJson().toJson(response.body()));
            // An error code of 0 from getResponse() marks success; any other value is a
            // server-side failure that carries a message.
            if (baseModel.getResponse().getError() == 0) {
                onSuccess((T) baseModel);
            } else {
                onFailed((T) baseModel);
                onFailAll();
            }
        } else {
            if (mContext == null) {
                Utils.toast(activity, activity.getString(R.string.network_error));
            } else {
                if (isLoading) {
                    Utils.toast(mContext, mContext.getString(R.string.network_error));
                }
            }
            try {
                // The error body can only be read once
                String errorBody = response.errorBody().string();
                Logger.json(errorBody);
                Utils.log(errorBody);
            } catch (IOException e) {
                e.printStackTrace();
            }
            onFailAll();
        }
    }

    public abstract void onSuccess(T t);

    /**
     * Shows the server's error message, if any.
     */
    public void onFailed(T t) {
        // TextUtils.isEmpty treats null and empty alike, so a missing message shows no toast.
        String message = t.getResponse().getMessage();
        if (mContext == null) {
            if (!TextUtils.isEmpty(message))
                Utils.toast(activity, message);
        } else {
            if (isLoading) {
                if (!TextUtils.isEmpty(message))
                    Utils.toast(mContext, message);
            }
        }
    }

    private void closeDialog() {
        // Only callbacks that showed a dialog and whose activity is still alive dismiss it;
        // otherwise the dialog reference is left as it is.
        if (activity != null && !activity.isFinishing() && isLoading) {
            if (dialog != null && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                } finally {
                    dialog = null;
                }
            }
        }
    }

    public void onToastFailure() {
        if (activity != null && !activity.isFinishing())
            Utils.toast(activity, activity.getString(R.string.network_error));
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        closeDialog();
        // A dialog still set after closeDialog means the activity was finishing, so references are
        // dropped and no toast or onFailAll follows; a callback with no dialog falls through even
        // then.
        if (activity != null && dialog != null && activity.isFinishing()) {
            activity = null;
            dialog = null;
            return;
        }
        Utils.log("onFailure ==== " + t.getMessage());
        onToastFailure();
        onFailAll();
    }

    /**
     * Called after any failed request.
     */
    public void onFailAll() {
    }
}
