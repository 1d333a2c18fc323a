/*
 * Feeds the introduction pager three welcome fragments, titled by the array index that matches
 * each getItem case.
 */
package com.mobile.tgc.Classes;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.fragments.WelcomeFragment2;
import app.ui.fragments.WelcomeFragment;
import app.ui.fragments.WelcomeFragment3;

/**
 * The welcome pages of the first-run introduction.
 */
public class HomeTabAdapter extends FragmentPagerAdapter {
    /**
     * Length 3 sets the page count, and the order must follow the getItem cases.
     */
    private static final String[] TITLES = {"Welcome", "Services", "Get Started"};

    public HomeTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new WelcomeFragment2();
            case 1:
                return new WelcomeFragment();
            // Position 2, "Get Started", is the only one that reaches this default.
            default:
                return new WelcomeFragment3();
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
