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

/**
 * Hosts the three-page form and keeps the step indicators on stepform in step with the shown page
 * and each step's static flag.
 */
public class TabbedFormFragment extends Fragment {
    View rootView;
    TabLayout tabLayout;
    /**
     * Static, so it always points at the pager from the most recently created view.
     */
    public static ViewPager viewPager;

    @Override
    public void a0(Bundle savedInstanceState) {
        super.a0(savedInstanceState);
        FontUtils.applyFonts((ViewGroup) N());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tab, container, false);

        tabLayout = rootView.findViewById(R.id.tab);
        viewPager = rootView.findViewById(R.id.pager);

        ReportTabAdapter adapter = new ReportTabAdapter(r());
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);

        // Resets the step flags on every view creation, so a new form shows the other steps as
        // pending until their fragments set the flags again.
        PersonalDetailsFragment.isValid = false;
        AddressFormFragment.pincodeValid = false;
        ShopDetailsFragment.submitRequested = false;

        // The listener does nothing; tab switching works through setupWithViewPager above.
        tabLayout.b(new TabLayout.c_2() {
            @Override
            public void c(TabLayout.f_2 tab) {
            }

            @Override
            public void a(TabLayout.f_2 tab) {
            }

            @Override
            public void b(TabLayout.f_2 tab) {
            }
        });


        // Pages map to steps: 0 Personal Information, 1 Address, 2 KYC Details. Other page indices
        // change nothing.
        viewPager.c(new ViewPager.j_2() {
            @Override
            public void a(int i, float v, int i1) {
                // The shown page's step is always marked done. Step two follows
                // AddressFormFragment.pincodeValid and step three follows
                // ShopDetailsFragment.submitRequested. Circle, pending and done views are set
                // together so a step never shows both icons.
                if (i == 0) {
                    stepform.stepTitle.setText("Personal Information");
                    stepform.stepOneCircle.setBackground(TabbedFormFragment.this.s().getResources().getDrawable(R.drawable.circular_bg));
                    stepform.stepOnePending.setVisibility(View.GONE);
                    stepform.stepOneDone.setVisibility(View.VISIBLE);
                    if (AddressFormFragment.pincodeValid) {
                        stepform.stepTwoCircle.setBackground(TabbedFormFragment.this.s().getResources().getDrawable(R.drawable.circular_bg));
                        stepform.stepTwoPending.setVisibility(View.GONE);
                        stepform.stepTwoDone.setVisibility(View.VISIBLE);
                    } else {
                        stepform.stepTwoCircle.setBackground(TabbedFormFragment.this.s().getResources().getDrawable(R.drawable.circular_lightclr));
                        stepform.stepTwoPending.setVisibility(View.VISIBLE);
                        stepform.stepTwoDone.setVisibility(View.GONE);
                    }
                    if (ShopDetailsFragment.submitRequested) {
                        stepform.stepThreeCircle.setBackground(TabbedFormFragment.this.s().getResources().getDrawable(R.drawable.circular_bg));
                        stepform.stepThreePending.setVisibility(View.GONE);
                        stepform.stepThreeDone.setVisibility(View.VISIBLE);
                    } else {
                        stepform.stepThreeCircle.setBackground(TabbedFormFragment.this.s().getResources().getDrawable(R.drawable.circular_lightclr));
                        stepform.stepThreePending.setVisibility(View.VISIBLE);
                        stepform.stepThreeDone.setVisibility(View.GONE);
                    }
                }
                // Here step one follows PersonalDetailsFragment.isValid, and step three follows
                // submitRequested.
                if (i == 1) {
                    stepform.stepTitle.setText("Address");
                    stepform.stepTwoCircle.setBackground(TabbedFormFragment.this.s().getResources().getDrawable(R.drawable.circular_bg));
                    stepform.stepTwoPending.setVisibility(View.GONE);
                    stepform.stepTwoDone.setVisibility(View.VISIBLE);
                    if (PersonalDetailsFragment.isValid) {
                        stepform.stepOneCircle.setBackground(TabbedFormFragment.this.s().getResources().getDrawable(R.drawable.circular_bg));
                        stepform.stepOnePending.setVisibility(View.GONE);
                        stepform.stepOneDone.setVisibility(View.VISIBLE);
                    } else {
                        stepform.stepOneCircle.setBackground(TabbedFormFragment.this.s().getResources().getDrawable(R.drawable.circular_lightclr));
                        stepform.stepOnePending.setVisibility(View.VISIBLE);
                        stepform.stepOneDone.setVisibility(View.GONE);
                    }
                    if (ShopDetailsFragment.submitRequested) {
                        stepform.stepThreeCircle.setBackground(TabbedFormFragment.this.s().getResources().getDrawable(R.drawable.circular_bg));
                        stepform.stepThreePending.setVisibility(View.GONE);
                        stepform.stepThreeDone.setVisibility(View.VISIBLE);
                    } else {
                        stepform.stepThreeCircle.setBackground(TabbedFormFragment.this.s().getResources().getDrawable(R.drawable.circular_lightclr));
                        stepform.stepThreePending.setVisibility(View.VISIBLE);
                        stepform.stepThreeDone.setVisibility(View.GONE);
                    }
                }
                // Here steps one and two follow isValid and pincodeValid.
                if (i == 2) {
                    stepform.stepTitle.setText("KYC Details");
                    stepform.stepThreeCircle.setBackground(TabbedFormFragment.this.s().getResources().getDrawable(R.drawable.circular_bg));
                    stepform.stepThreePending.setVisibility(View.GONE);
                    stepform.stepThreeDone.setVisibility(View.VISIBLE);
                    if (PersonalDetailsFragment.isValid) {
                        stepform.stepOneCircle.setBackground(TabbedFormFragment.this.s().getResources().getDrawable(R.drawable.circular_bg));
                        stepform.stepOnePending.setVisibility(View.GONE);
                        stepform.stepOneDone.setVisibility(View.VISIBLE);
                    } else {
                        stepform.stepOneCircle.setBackground(TabbedFormFragment.this.s().getResources().getDrawable(R.drawable.circular_lightclr));
                        stepform.stepOnePending.setVisibility(View.VISIBLE);
                        stepform.stepOneDone.setVisibility(View.GONE);
                    }
                    if (AddressFormFragment.pincodeValid) {
                        stepform.stepTwoCircle.setBackground(TabbedFormFragment.this.s().getResources().getDrawable(R.drawable.circular_bg));
                        stepform.stepTwoPending.setVisibility(View.GONE);
                        stepform.stepTwoDone.setVisibility(View.VISIBLE);
                    } else {
                        stepform.stepTwoCircle.setBackground(TabbedFormFragment.this.s().getResources().getDrawable(R.drawable.circular_lightclr));
                        stepform.stepTwoPending.setVisibility(View.VISIBLE);
                        stepform.stepTwoDone.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void b(int i) {

            }

            @Override
            public void c(int i) {

            }
        });

        return rootView;
    }
}
