/*
 * Supplies the eleven margin-rate fragments to MarginTabFragment's pager. A FragmentPagerAdapter
 * keeps each fragment once it is made, so a page built before the rates arrive is still there
 * later. MarginRateListFragment.refresh rebinds those pages through their static recycler views.
 * Page order must follow the order in which the records are sorted into the lists.
 */
package com.mobile.tgc.Classes;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.fragments.MarginPrepaidFragment;
import app.ui.fragments.MarginPostpaidFragment;
import app.ui.fragments.MarginListFragment;
import app.ui.fragments.ElectricityMarginFragment;
import app.ui.fragments.MarginInsuranceFragment;
import app.ui.fragments.FastagMarginFragment;
import app.ui.fragments.MarginGasFragment;
import app.ui.fragments.MarginPanFragment;
import app.ui.fragments.MarginDmtFragment;
import app.ui.fragments.MarginDenomFragment;
import app.ui.fragments.MarginPayoutFragment;

/**
 * The margin-rate pages, one per service, in the order MarginTabFragment sorts the records into
 * its lists.
 */
public class ServicesTabAdapter extends FragmentPagerAdapter {
    /**
     * Eleven titles. The index of each one equals the getItem case that builds its fragment, for
     * example 8 "DMT" gives MarginDmtFragment.
     */
    private static final String[] TITLES = {"Prepaid", "Postpaid", "DTH", "Electricity", "Insurance", "FASTag",
            "GAS", "PAN Coupon", "DMT", "Denomination", "Payout"};

    public ServicesTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new MarginPrepaidFragment();
            case 1:
                return new MarginPostpaidFragment();
            case 2:
                return new MarginListFragment();
            case 3:
                return new ElectricityMarginFragment();
            case 4:
                return new MarginInsuranceFragment();
            case 5:
                return new FastagMarginFragment();
            case 6:
                return new MarginGasFragment();
            case 7:
                return new MarginPanFragment();
            case 8:
                return new MarginDmtFragment();
            case 9:
                return new MarginDenomFragment();
            // Position 10, Payout, is the only one that reaches this default.
            default:
                return new MarginPayoutFragment();
        }
    }

    @Override
    public int getCount() {
        // The count comes from the title array, so adding a page needs both a new title and a
        // matching case in getItem.
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
