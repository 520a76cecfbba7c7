package com.renvoria.friendly.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.renvoria.friendly.R;
import com.renvoria.friendly.databinding.ActivityWelcomeBinding;
import com.renvoria.friendly.dialog.DialogUtils;
import com.renvoria.friendly.models.events.AppLoadingFinish;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher. It shows the splash until App's start-up is done, asks once for the user
 * agreement and privacy policy (DialogUtils.showAcceptPolicyDialog, whose agree button calls
 * launch()), then opens MainActivity when logged in, else LoginActivity, and finishes.
 */
public class WelcomeActivity extends BaseActivity {

    private ActivityWelcomeBinding mBinding;
    // once per process: a later start (RestartAPPTool) gets only the last sticky event, maybe 2
    private static boolean isDelayOver;
    private boolean isSetupDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_welcome);
        if (!preferencesManager.isAcceptPolicy()) {
            DialogUtils.showAcceptPolicyDialog(this);
        }
        // The start-up events are sticky, so a later start (RestartAPPTool) gets them at once.
        EventBus.getDefault().register(this);
    }

    /**
     * App posts 1 when the splash delay is over and 2 when its background set-up (logger, the QR
     * scanner's display metrics) is done; 3 says both were done by the delay. 3 is not posted
     * when the set-up takes longer, so the splash waits for 1 and 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventBusReceiver(AppLoadingFinish event) {
        if (event.getType() == 1 || event.getType() == 3) {
            isDelayOver = true;
        }
        if (event.getType() == 2 || event.getType() == 3) {
            isSetupDone = true;
        }
        if (preferencesManager.isAcceptPolicy()) {
            launch();
        }
    }

    /**
     * Opens the first screen once the start-up is done; before that the start-up calls it again.
     */
    public void launch() {
        if (!isDelayOver || !isSetupDone || isFinishing()) {
            return;
        }
        if (preferencesManager.getLogin()) {
            startActivity(MainActivity.class);
        } else {
            startActivity(LoginActivity.class);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean questFinish() {
        return true;
    }
}
