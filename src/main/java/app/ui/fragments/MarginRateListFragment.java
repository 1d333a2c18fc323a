package app.ui.fragments;

import android.content.Context;

/**
 * Rebinds the margin pages already on screen once MarginTabFragment has filled its lists. The
 * pager builds its first pages before the rates arrive, and a page skips binding while its list
 * is empty; a page whose view is not made yet binds itself when it is.
 */
public class MarginRateListFragment {

    public static void refresh(Context context) {
        if (MarginPrepaidFragment.recyclerView != null) {
            MarginPrepaidFragment.loadAdapter(context);
        }
        if (MarginPostpaidFragment.recyclerView != null) {
            MarginPostpaidFragment.loadAdapter(context);
        }
        if (MarginListFragment.recyclerView != null) {
            MarginListFragment.setupAdapter(context);
        }
        if (ElectricityMarginFragment.recyclerView != null) {
            ElectricityMarginFragment.bindAdapter(context);
        }
        if (MarginInsuranceFragment.recyclerView != null) {
            MarginInsuranceFragment.populateInsurance(context);
        }
        if (FastagMarginFragment.recyclerView != null) {
            FastagMarginFragment.bindAdapter(context);
        }
        if (MarginGasFragment.recyclerView != null) {
            MarginGasFragment.populateAdapter(context);
        }
        if (MarginPanFragment.recyclerView != null) {
            MarginPanFragment.attachAdapter(context);
        }
        if (MarginDmtFragment.denomRecycler != null) {
            MarginDmtFragment.setupAdapter(context);
        }
        if (MarginDenomFragment.denomRecycler != null) {
            MarginDenomFragment.setupAdapter(context);
        }
        if (MarginPayoutFragment.recyclerView != null) {
            MarginPayoutFragment.attachAdapter(context);
        }
    }
}
