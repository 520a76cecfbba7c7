/*
 * Hosts a GroupListFragment, created with the isSendTo flag set to true, in R.id.container.
 * SendToActivity starts this screen for a result and expects the picked group id back.
 */
package com.renvoria.friendly.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.renvoria.friendly.R;
import com.renvoria.friendly.databinding.ActivitySendToGroupBinding;
import com.renvoria.friendly.fragment.GroupListFragment;

public class SendToGroupActivity extends BaseActivity {


    private ActivitySendToGroupBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this,R.layout.activity_send_to_group);
        FragmentManager fragmentManager = getSupportFragmentManager();
        GroupListFragment fragment = new GroupListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSendTo", true);
        fragment.setArguments(bundle);
        // replace rather than add, so the container holds only this fragment.
        fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();

    }

    @Override
    protected boolean questFinish() {
        return true;
    }
}
