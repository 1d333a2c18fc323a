/*
 * Supplies the pager with five profit-report fragments, one for each title. A new fragment is made
 * each time getItem is asked for a position.
 */
package com.mobile.tgc.Classes;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.fragments.ProfitPrepaidFragment;
import app.ui.fragments.ProfitReportFragment4;
import app.ui.fragments.ProfitReportFragment2;
import app.ui.fragments.ProfitReportFragment3;
import app.ui.fragments.ProfitReportFragment;

/**
 * The profit-report pages, one per service type.
 */
public class BillPaymentTabAdapter extends FragmentPagerAdapter {
    /**
     * Each index must match the case of the same number in getItem, and the array length sets the
     * page count.
     */
    private static final String[] TITLES = {"Prepaid", "Postpaid", "DTH", "Electricity", "DMT"};

    public BillPaymentTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ProfitPrepaidFragment();
            case 1:
                return new ProfitReportFragment4();
            case 2:
                return new ProfitReportFragment2();
            case 3:
                return new ProfitReportFragment3();
            // Position 4, the DMT title, is the only one that reaches this default.
            default:
                return new ProfitReportFragment();
        }
    }

    @Override
    public int getCount() {
        // Five pages, so positions 0 to 4 are the only ones getItem and getPageTitle receive.
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
