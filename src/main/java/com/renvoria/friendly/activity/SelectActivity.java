/*
 * Shows the selection layout and opens ExchangeActivity when the exchange section's index layout
 * is tapped, using the inherited startActivity overload that takes a class.
 */
package com.renvoria.friendly.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.renvoria.friendly.R;
import com.renvoria.friendly.databinding.ActivitySelectBinding;

public class SelectActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySelectBinding mBinding = DataBindingUtil.setContentView(this, R.layout.activity_select);
        mBinding.exchangeLayout.indexLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectActivity.this.startActivity(ExchangeActivity.class);
            }
        });


    }

    @Override
    protected boolean questFinish() {
        return true;
    }

}
