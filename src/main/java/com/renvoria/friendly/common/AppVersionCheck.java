/*
 * Asks the server for the latest app version asynchronously and compares it with the installed
 * version one dot-separated number at a time. If the server is ahead, it shows a dialog that
 * cannot be cancelled. Confirming opens the app store page. Cancelling or closing dismisses the
 * dialog, or finishes the activity when the server marks the update as forced. The Call is
 * returned so the caller can cancel the request.
 */
package com.renvoria.friendly.common;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.renvoria.friendly.R;
import com.renvoria.friendly.models.VersionInfo;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.Utils;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

import retrofit2.Call;

public class AppVersionCheck {

    Activity context;

    public AppVersionCheck(Activity context) {
        this.context = context;
    }

    public Call<VersionInfo> execute() {
        Call<VersionInfo> call = RestClient.getSingleton().getUserService().checkVersion();
        call.enqueue(new BaseCallback<VersionInfo>(context, false) {
            @Override
            public void onSuccess(VersionInfo response) {

                if (TextUtils.isEmpty(response.getVersion())) {
                    return;
                }

                // Only the exact string "1" marks the update as forced.
                final boolean isForceUpdate = "1".equals(response.getEnforce_update());

                String[] serverVersions = response.getVersion().split("\\.");
                String[] localVersions = Utils.getVersion(context).split("\\.");

                //新版本
                boolean needNewVersion = false;
                boolean isSmaller = false;
                int position = 0;
                // The loop stops at the first differing segment. "1.3.0" against a local "1.2.9"
                // flags an update at the second segment, while "2.0" against "3.1" stops at once
                // with no update. Server segments past the local length are skipped, so "1.2.1"
                // against "1.2" asks for nothing. A non-numeric segment makes parseInt throw.
                while (position < serverVersions.length) {
                    //服务器版本对应位上的值比客户端版本要大，则客户端需要更新版本
                    //服务器版本对应位上的值< 客户端版本,服务端版本号小不做处理
                    if (localVersions.length > position && Integer.parseInt(serverVersions[position]) > Integer.parseInt(localVersions[position])) {
                        isSmaller = true;
                        break;
                    }
                    if (localVersions.length > position && Integer.parseInt(serverVersions[position]) < Integer.parseInt(localVersions[position])) {
                        break;
                    }
                    position++;
                }

                if (isSmaller) {
                    needNewVersion = true;
                }

                if (needNewVersion) {

                    String tips = context.getString(R.string.version_prompt_check);

                    if (isForceUpdate) {
                        tips = context.getString(R.string.version_must_update);
                    }

                    final NiftyDialogBuilder builder = new NiftyDialogBuilder(context, context.getString(R.string.prompt_title), tips, null,
                            null, Effectstype.RotateBottom, context.getString(R.string.prompt_confirm), context.getString(R.string.prompt_cancel), false);

                    // The close icon behaves the same as the cancel button.
                    View closedImg = builder.findViewById(R.id.closedImg);
                    closedImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isForceUpdate) {
                                context.finish();
                            } else {
                                builder.dismiss();
                            }
                        }
                    });
                    // Not cancelable, so back or an outside tap cannot dismiss it; a forced update
                    // leaves only confirm or finishing the activity.
                    builder.isCancelable(false);
                    //确定更新
                    builder.setButton1Click(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //不是强制更新情况下，应该关闭掉dialog
                            if (!isForceUpdate) {
                                builder.dismiss();
                            }
                            // Opens the store detail page for this package through the Play Store
                            // package, also passing the URL from the server.
                            Utils.launchAppStoreDetail(context, context.getPackageName(), "com.android.vending", response.getUrl());
                        }
                    });

                    //取消更新
                    builder.setButton2Click(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (isForceUpdate) {
                                context.finish();
                            } else {
                                builder.dismiss();
                            }
                        }
                    });

                    // The response can arrive after the activity has started finishing, and
                    // showing a dialog then can throw.
                    if (!context.isFinishing()) {
                        builder.show();
                    }
                }


            }
        });
        return call;
    }
}
