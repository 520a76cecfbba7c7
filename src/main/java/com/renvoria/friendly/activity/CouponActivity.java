/*
 * Shows coupons as tabs over a ViewPager whose pages come from CouponPagerAdapter, plus a search
 * icon that opens SearchActivity for a result.
 */
package com.renvoria.friendly.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.renvoria.friendly.R;
import com.renvoria.friendly.adapter.CouponPagerAdapter;
import com.renvoria.friendly.databinding.ActivityCouponBinding;

public class CouponActivity extends BaseActivity {

    private ActivityCouponBinding mBinding;

    private static final int REQUEST_CODE_COLLECT = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        // The data-binding object gives access to the pager, the tab layout and the search icon
        // used below.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_coupon);
        mBinding.viewPager.setAdapter(new CouponPagerAdapter(getSupportFragmentManager(), context));
        // Linked after the adapter is set, so the tabs are built from the adapter's pages.
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);

        mBinding.ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchActivity.class);
                // Passes PAGE_TYPE 3 to the search screen; its result returns under
                // REQUEST_CODE_COLLECT to onActivityResult, which only calls the superclass.
                intent.putExtra("PAGE_TYPE", 3);
                startActivityForResult(intent, REQUEST_CODE_COLLECT);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean questFinish() {
        return true;
    }
}
