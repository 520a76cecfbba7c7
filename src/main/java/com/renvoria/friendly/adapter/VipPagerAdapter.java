/*
 * Backs a one-tab pager on the VIP screen, with the tab titled by the coupon string. The flag
 * given to the constructor picks whether the page is a purchase-records fragment or a buy
 * fragment. Both are created with the argument 3.
 */
package com.renvoria.friendly.adapter;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renvoria.friendly.R;
import com.renvoria.friendly.fragment.PurchaseRecordsFragment;
import com.renvoria.friendly.fragment.VipBuyFragment;

/**
 * Assist with the ViewPager and configuration of tabs items
 */
public class VipPagerAdapter extends FragmentPagerAdapter {

    /**
     * The page count is the length of this array, so there is one page, and position 0 indexes it
     * for the title.
     */
    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.coupon};
    Context mContext;
    boolean isRecord;
    
    public VipPagerAdapter(FragmentManager fm, Context context, boolean isRecord) {
        super(fm);
        mContext = context;
        this.isRecord = isRecord;
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getString(TAB_TITLES[position]);
    }
    
    @Override
    public Fragment getItem(int position) {
        // Creates a new fragment on each call. FragmentPagerAdapter calls getItem only when its
        // fragment manager has no fragment for that position yet.
        return isRecord ? PurchaseRecordsFragment.newInstance(3)
                : VipBuyFragment.newInstance(3);
    }
    
    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }

}
