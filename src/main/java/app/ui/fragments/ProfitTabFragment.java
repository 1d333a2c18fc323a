/*
 * Hosts a tab bar linked to a ViewPager whose pages come from a BillPaymentTabAdapter. The adapter
 * runs on the child fragment manager, so the page fragments follow this fragment's lifecycle. The
 * pager is kept in a static field while the view exists. onDestroyView clears it only if it still
 * points at this view's pager, and the back area hands control to the activity's back handling.
 */
package app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mobile.tgc.Classes.BillPaymentTabAdapter;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.R;

public class ProfitTabFragment extends Fragment {

    View rootView;
    TabLayout tabLayout;
    /**
     * Static, so it refers to the pager of the most recently created view until that view is
     * destroyed.
     */
    static ViewPager viewPager;
    RelativeLayout backLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The views are compared by reference, so a pager set by a newer instance is left alone
        // and only this instance's own pager is released.
        if (rootView != null && viewPager == rootView.findViewById(R.id.pager)) {
            viewPager = null;
        }
        super.onDestroyView();
    }

    public ProfitTabFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.profit_tab, container, false);


        tabLayout = rootView.findViewById(R.id.tab);
        backLayout = rootView.findViewById(R.id.back);

        viewPager = rootView.findViewById(R.id.pager);

        // Attach the tab adapter to the pager and link the tabs to it
        BillPaymentTabAdapter tabL = new BillPaymentTabAdapter(getChildFragmentManager());
        // The adapter must be set before setupWithViewPager, which creates one tab per adapter
        // page using the adapter's page titles.
        viewPager.setAdapter(tabL);
        tabLayout.setupWithViewPager(viewPager);

        // Each callback is empty, so this listener has no effect beyond the tab and page syncing
        // that setupWithViewPager already does.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the activity's own back handling, so it acts the same as pressing the
                // system Back button.
                getActivity().onBackPressed();
            }
        });

        FontUtils.applyFont((ViewGroup) rootView);

        return rootView;
    }
}
