/*
 * Hosts a tabbed pager of VipPagerAdapter pages for one card. onCreate reads the "card_id" extra,
 * which getCardId returns to any code holding this activity. The pager is linked to the TabLayout,
 * so tabs and swipes stay in step.
 */
package com.renvoria.friendly.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.renvoria.friendly.R;
import com.renvoria.friendly.adapter.VipPagerAdapter;
import com.google.android.material.tabs.TabLayout;

public class PurchaseRecordsActivity extends BaseActivity {
    String mCardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_records);
        mCardId = getIntent().getStringExtra("card_id");
        ViewPager viewPager = findViewById(R.id.view_pager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);

        // The true flag is passed straight to VipPagerAdapter, and its effect lies in that
        // adapter.
        VipPagerAdapter vipPagerAdapter = new VipPagerAdapter(getSupportFragmentManager(), context, true);
        viewPager.setAdapter(vipPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    public String getCardId() {
        return mCardId;
    }

    @Override
    protected boolean questFinish() {
        return true;
    }
}
