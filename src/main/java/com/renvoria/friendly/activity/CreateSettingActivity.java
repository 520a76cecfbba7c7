/*
 * Shows the group settings layout through data binding and holds the binding; there is no other
 * logic of its own.
 */
package com.renvoria.friendly.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.renvoria.friendly.R;
import com.renvoria.friendly.databinding.ActivityGroupSettingBinding;

public class CreateSettingActivity extends BaseActivity {
    private ActivityGroupSettingBinding mBinding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_group_setting);
    }

    @Override
    protected boolean questFinish() {
        return true;
    }
}
