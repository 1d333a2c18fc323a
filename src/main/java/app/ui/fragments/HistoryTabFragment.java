/*
 * Hosts a tabbed history screen: a ViewPager filled by RechargeTabAdapter is linked to a
 * TabLayout, and a back control opens the dashboard. The pager is held in a static field, which
 * onDestroyView clears for its own view.
 */
package app.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.RechargeTabAdapter;
import com.mobile.tgc.R;

public class HistoryTabFragment extends Fragment {


    View rootView;
    TabLayout tabLayout;
    /**
     * Static, so it holds the pager of the most recently created view.
     */
    static ViewPager viewPager;
    RelativeLayout backLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.history_tab, container, false);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab);
        backLayout = (RelativeLayout) rootView.findViewById(R.id.back);
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        // The child fragment manager ties the tab pages to this fragment's lifecycle.
        viewPager.setAdapter(new RechargeTabAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);


        // Tab switching is handled by setupWithViewPager; these handlers do nothing.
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
            public void onClick(View v) {
                // Starts the dashboard without finishing the current activity.
                Intent intent=new Intent(getContext(), Dashboard.class);
                startActivity(intent);
            }
        });


        FontUtils.applyFontToViews((ViewGroup) rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static pager only if it still belongs to this view, so a newer instance's
        // pager is not wiped.
        if (rootView != null && viewPager == rootView.findViewById(R.id.pager)) {
            viewPager = null;
        }
        rootView = null;
    }

}
