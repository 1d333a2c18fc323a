package com.mobile.tgc.Classes;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.fragments.PersonalDetailsFragment;
import app.ui.fragments.AddressFormFragment;
import app.ui.fragments.ShopDetailsFragment;

/**
 * The three steps of stepform's form: 0 Personal Information, 1 Address, 2 KYC Details. A
 * FragmentPagerAdapter keeps each step's fragment once made, as the last step reads the other
 * two steps' static views.
 */
public class ReportTabAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"Personal Information", "Address", "KYC Details"};

    public ReportTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new PersonalDetailsFragment();
            case 1:
                return new AddressFormFragment();
            default:
                return new ShopDetailsFragment();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
