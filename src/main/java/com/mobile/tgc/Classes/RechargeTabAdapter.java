/*
 * Gives the history pager its only page, the recharge report.
 */
package com.mobile.tgc.Classes;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.fragments.RechargeHistoryFragment;

/**
 * The history pages: the recharge report.
 */
public class RechargeTabAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"Recharge"};

    public RechargeTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // The position is ignored, which is correct only while TITLES has a single entry.
        return new RechargeHistoryFragment();
    }

    @Override
    public int getCount() {
        // One title, so the pager has exactly one page.
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
