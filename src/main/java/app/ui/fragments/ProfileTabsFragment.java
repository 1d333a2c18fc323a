/*
 * Hosts a tabbed profile screen: a ViewPager fed by ProfileTabAdapter, linked to a TabLayout, plus
 * a back control that passes to the activity's back handling. The pager is exposed through a
 * static field so ProfileEditFragment can switch tabs after loading. onCreateView sets that field
 * and onDestroyView clears it.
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
import com.mobile.tgc.R;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.ProfileTabAdapter;

public class ProfileTabsFragment extends Fragment {

    TabLayout tabLayout;
 /**
  * Replaced on every onCreateView and cleared when that view is destroyed.
  */
 public static ViewPager pager;
    RelativeLayout backLayout;
    View rootView;

    public ProfileTabsFragment() {


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static field only if it still points at this instance's pager, so a newer
        // instance that has already replaced it keeps its reference.
        if (pager == rootView.findViewById(R.id.pager)) {
            pager = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.editprofille_tab, container, false);
        tabLayout = rootView.findViewById(R.id.tab);
        backLayout = rootView.findViewById(R.id.back);
        pager = (ViewPager) rootView.findViewById(R.id.pager);


        // The child fragment manager ties the tab fragments to this fragment's lifecycle.
        pager.setAdapter(new ProfileTabAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(pager);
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
                getActivity().onBackPressed();
            }
        });

        FontUtils.applyFont((ViewGroup) rootView);
        return rootView;
    }
}
