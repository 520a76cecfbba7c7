/*
 * Receives the launch intent that the WeChat SDK sends back to the app, lets the SDK route it to
 * onReq or onResp, and handles the result. A successful authorization response is kept in the
 * static resp field. Its code is then forwarded to LoginActivity. Every path through onResp ends
 * by finishing this activity.
 */
package com.renvoria.friendly.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.LoginActivity;
import com.renvoria.friendly.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录返回的Acitivty
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    public static String TAG = "WXEntryActivity";
    /**
     * Set only on ERR_OK; being static, it stays after this activity finishes.
     */
    public static BaseResp resp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wechat_entry);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        try {
            // handleIntent parses the intent and calls onReq or onResp on this handler; any
            // exception is only printed.
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        Log.e(TAG, "onReq:" + req.toString());
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e(TAG, "resp:" + resp.toString());
        // Every answer closes this activity.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                this.resp = resp;
                // Only auth responses are forwarded; other successful types just finish.
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    // The type check above makes this cast valid.
                    SendAuth.Resp respTmp = (SendAuth.Resp) resp;
                    intent.putExtra("wechat_code", respTmp.code);
                    startActivity(intent);
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_BAN:
                ToastUtils.showToast("wechat ban");
                finish();
                break;
            // Cancelled, denied and any other codes close without feedback.
            default:
                finish();
                break;
        }
    }
}
