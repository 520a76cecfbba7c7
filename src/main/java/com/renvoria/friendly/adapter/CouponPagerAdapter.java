/*
 * Supplies a two-tab pager whose titles come from TAB_TITLES and whose pages are CouponFragment
 * instances created with the tab index, so page 0 is the discounts tab and page 1 the received
 * tab.
 */
package com.renvoria.friendly.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renvoria.friendly.R;
import com.renvoria.friendly.fragment.CouponFragment;

public class CouponPagerAdapter extends FragmentPagerAdapter {

    /**
     * Order matters: index i gives both the tab title and the argument passed to
     * CouponFragment.newInstance.
     */
    private static final int[] TAB_TITLES = new int[]{R.string.discounts, R.string.received};

    Context mContext;

    public CouponPagerAdapter(FragmentManager fm, Context ctx) {
        super(fm);
        mContext = ctx;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getString(TAB_TITLES[position]);
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        return CouponFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // Show 2 total pages.
        return TAB_TITLES.length;
    }
}
