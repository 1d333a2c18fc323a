/*
 * Hosts a three-page form in a ViewPager, with tabs built from ReportTabAdapter, and keeps the
 * step indicator in the stepform activity in step with it. Each new view resets the static
 * completion flags of PersonalDetailsFragment, AddressFormFragment and ShopDetailsFragment. While
 * the pager scrolls, the step of the visible page is drawn as active. Each other step is drawn as
 * done or pending according to its flag. The static viewPager lets other code reach the pager, and
 * it is cleared when this view is destroyed.
 */
package app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mobile.tgc.Acticity.stepform;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.ReportTabAdapter;
import com.mobile.tgc.R;

public class TabbedFormFragment extends Fragment {
    View rootView;
    TabLayout tabLayout;
    /**
     * Static, so it always points at the pager from the most recently created view, until that
     * view is destroyed.
     */
    public static ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tab, container, false);
        FontUtils.applyFonts((ViewGroup) rootView);

        tabLayout = rootView.findViewById(R.id.tab);
        viewPager = rootView.findViewById(R.id.pager);

        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        ReportTabAdapter adapter = new ReportTabAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);

        // Builds one tab per adapter page and keeps the tab selection and the current page linked
        // both ways.
        tabLayout.setupWithViewPager(viewPager);

        // Resetting the flags makes a new form start with every step other than the visible one
        // drawn as pending.
        PersonalDetailsFragment.isValid = false;
        AddressFormFragment.pincodeValid = false;
        ShopDetailsFragment.submitRequested = false;

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });


        // Uses onPageScrolled, so the indicator updates during a drag and not only when a page
        // settles. The index is the leftmost visible page. Dragging from page 1 toward page 0
        // reports 0 at once, while dragging toward page 2 keeps reporting 1 until page 2 fills the
        // view.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // The active look is circular_bg with the step label hidden and the icon shown.
                // The pending look is circular_lightclr with the label shown and the icon hidden.
                // On page 0, step 1 is active, step 2 follows pincodeValid and step 3 follows
                // submitRequested.
                if (i == 0) {
                    stepform.headingText.setText("Personal Information");
                    // getContext is read on every callback, so the host activity must still be
                    // attached while the pager scrolls.
                    stepform.step1Layout.setBackground(TabbedFormFragment.this.getContext().getResources().getDrawable(R.drawable.circular_bg));
                    stepform.step1Label.setVisibility(View.GONE);
                    stepform.step1Icon.setVisibility(View.VISIBLE);
                    if (AddressFormFragment.pincodeValid) {
                        stepform.step2Layout.setBackground(TabbedFormFragment.this.getContext().getResources().getDrawable(R.drawable.circular_bg));
                        stepform.step2Label.setVisibility(View.GONE);
                        stepform.step2Icon.setVisibility(View.VISIBLE);
                    } else {
                        stepform.step2Layout.setBackground(TabbedFormFragment.this.getContext().getResources().getDrawable(R.drawable.circular_lightclr));
                        stepform.step2Label.setVisibility(View.VISIBLE);
                        stepform.step2Icon.setVisibility(View.GONE);
                    }
                    if (ShopDetailsFragment.submitRequested) {
                        stepform.step3Layout.setBackground(TabbedFormFragment.this.getContext().getResources().getDrawable(R.drawable.circular_bg));
                        stepform.step3Label.setVisibility(View.GONE);
                        stepform.step3Icon.setVisibility(View.VISIBLE);
                    } else {
                        stepform.step3Layout.setBackground(TabbedFormFragment.this.getContext().getResources().getDrawable(R.drawable.circular_lightclr));
                        stepform.step3Label.setVisibility(View.VISIBLE);
                        stepform.step3Icon.setVisibility(View.GONE);
                    }
                }
                // On page 1, step 2 is active, step 1 follows PersonalDetailsFragment.isValid and
                // step 3 follows submitRequested.
                if (i == 1) {
                    stepform.headingText.setText("Address");
                    stepform.step2Layout.setBackground(TabbedFormFragment.this.getContext().getResources().getDrawable(R.drawable.circular_bg));
                    stepform.step2Label.setVisibility(View.GONE);
                    stepform.step2Icon.setVisibility(View.VISIBLE);
                    if (PersonalDetailsFragment.isValid) {
                        stepform.step1Layout.setBackground(TabbedFormFragment.this.getContext().getResources().getDrawable(R.drawable.circular_bg));
                        stepform.step1Label.setVisibility(View.GONE);
                        stepform.step1Icon.setVisibility(View.VISIBLE);
                    } else {
                        stepform.step1Layout.setBackground(TabbedFormFragment.this.getContext().getResources().getDrawable(R.drawable.circular_lightclr));
                        stepform.step1Label.setVisibility(View.VISIBLE);
                        stepform.step1Icon.setVisibility(View.GONE);
                    }
                    if (ShopDetailsFragment.submitRequested) {
                        stepform.step3Layout.setBackground(TabbedFormFragment.this.getContext().getResources().getDrawable(R.drawable.circular_bg));
                        stepform.step3Label.setVisibility(View.GONE);
                        stepform.step3Icon.setVisibility(View.VISIBLE);
                    } else {
                        stepform.step3Layout.setBackground(TabbedFormFragment.this.getContext().getResources().getDrawable(R.drawable.circular_lightclr));
                        stepform.step3Label.setVisibility(View.VISIBLE);
                        stepform.step3Icon.setVisibility(View.GONE);
                    }
                }
                // On page 2, step 3 is active, and steps 1 and 2 follow isValid and pincodeValid.
                if (i == 2) {
                    stepform.headingText.setText("KYC Details");
                    stepform.step3Layout.setBackground(TabbedFormFragment.this.getContext().getResources().getDrawable(R.drawable.circular_bg));
                    stepform.step3Label.setVisibility(View.GONE);
                    stepform.step3Icon.setVisibility(View.VISIBLE);
                    if (PersonalDetailsFragment.isValid) {
                        stepform.step1Layout.setBackground(TabbedFormFragment.this.getContext().getResources().getDrawable(R.drawable.circular_bg));
                        stepform.step1Label.setVisibility(View.GONE);
                        stepform.step1Icon.setVisibility(View.VISIBLE);
                    } else {
                        stepform.step1Layout.setBackground(TabbedFormFragment.this.getContext().getResources().getDrawable(R.drawable.circular_lightclr));
                        stepform.step1Label.setVisibility(View.VISIBLE);
                        stepform.step1Icon.setVisibility(View.GONE);
                    }
                    if (AddressFormFragment.pincodeValid) {
                        stepform.step2Layout.setBackground(TabbedFormFragment.this.getContext().getResources().getDrawable(R.drawable.circular_bg));
                        stepform.step2Label.setVisibility(View.GONE);
                        stepform.step2Icon.setVisibility(View.VISIBLE);
                    } else {
                        stepform.step2Layout.setBackground(TabbedFormFragment.this.getContext().getResources().getDrawable(R.drawable.circular_lightclr));
                        stepform.step2Label.setVisibility(View.VISIBLE);
                        stepform.step2Icon.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The identity check clears the static pager only when it came from this view, so a newer
        // instance keeps its pager.
        super.onDestroyView();
        if (rootView != null && viewPager == rootView.findViewById(R.id.pager)) {
            viewPager = null;
        }
    }
}
