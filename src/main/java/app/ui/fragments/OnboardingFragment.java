/*
 * Shows a ViewPager of pages from HomeTabAdapter linked to a TabLayout, with a row of dot
 * indicators that highlights the dot for the page being shown. The dots are built once from the
 * adapter's page count, and the pager's scroll listener recolors them on every scroll step.
 */
package app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.HomeTabAdapter;
import com.mobile.tgc.Classes.PageTransformer;
import com.mobile.tgc.R;

public class OnboardingFragment extends Fragment {

    View rootView;
    /**
     * Static, so it holds the pager of the most recently created instance until its view is destroyed.
     */
    static ViewPager viewPager;
    Integer pageCount;

    TabLayout tabLayout;
    LinearLayout dotsContainer;
    TextView[] dots;

    private void setupDots() {
        // Builds one "." TextView per page in the hint color; if an exception occurs, building
        // stops and the exception is ignored.
        dots = new TextView[pageCount];

        try {
            for (int i = 0; i < pageCount; i++) {
                dots[i] = new TextView(getContext());
                dots[i].setText(".");
                dots[i].setTextSize(45);
                dots[i].setTextColor(getResources().getColor(R.color.colorhint));
                dotsContainer.addView(dots[i]);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static pager only if it still belongs to this instance, so a newer instance's
        // pager is kept.
        if (rootView != null && viewPager == rootView.findViewById(R.id.pager)) {
            viewPager = null;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FontUtils.applyFontToViews((ViewGroup) getView());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tab, container, false);

        tabLayout = rootView.findViewById(R.id.tab);
        dotsContainer = rootView.findViewById(R.id.image_count);
        viewPager = rootView.findViewById(R.id.pager);
        HomeTabAdapter homeTabAdapter = new HomeTabAdapter(getChildFragmentManager());
        viewPager.setAdapter(homeTabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Read after the adapter is attached; the dots array and the scroll listener both depend
        // on this count.
        pageCount = viewPager.getAdapter().getCount();
        setupDots();
        viewPager.setPageTransformer(true, new PageTransformer());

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

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager passes the first visible page as position, so while the user drags
                // from page 0 to page 1, dot 0 stays lit until page 1 settles and is reported.
                for (int i = 0; i < pageCount; i++) {
                    dots[i].setTextColor(getResources().getColor(R.color.colorhint));
                }

                dots[position].setTextColor(getResources().getColor(R.color.colorApp));
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        return rootView;
    }

}
