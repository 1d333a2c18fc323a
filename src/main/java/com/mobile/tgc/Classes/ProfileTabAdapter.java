/*
 * Supplies the profile pager with three fragments. Each fragment's position matches its title
 * index, and ProfileEditFragment depends on index 1 being KYC.
 */
package com.mobile.tgc.Classes;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.fragments.ProfileEditFragment;
import app.ui.fragments.KycFragment;
import app.ui.fragments.BankAccountFragment;

/**
 * The profile pages: profile at 0, KYC documents at 1 (ProfileEditFragment jumps there after an
 * upload), bank account at 2.
 */
public class ProfileTabAdapter extends FragmentPagerAdapter {
    /**
     * The order must match getItem's cases; moving "KYC" off index 1 would break
     * ProfileEditFragment's jump.
     */
    private static final String[] TITLES = {"Profile", "KYC", "Bank"};

    public ProfileTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ProfileEditFragment();
            case 1:
                return new KycFragment();
            // Position 2, Bank, is the only one that reaches this default.
            default:
                return new BankAccountFragment();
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
