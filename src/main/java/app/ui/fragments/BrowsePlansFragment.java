/*
 * Shows the recharge plans of one type, taken from the static prepaid or DTH plan lists of the
 * host Browse_plan activity. The "from" argument chooses the list, and the "rtype" argument is
 * matched against each plan's short description. The matching plans are copied into a list owned
 * by this fragment and bound to the adapter for that kind, which also receives the activity.
 * Pressing back on this view finishes the whole activity.
 */
package app.ui.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DthPlanAdapter;
import app.adapter.PrepaidPlanAdapter;
import com.mobile.tgc.Acticity.Browse_plan;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Classes.SnackbarHelper;
import com.mobile.tgc.Dto.Response.get_dthplan_res_dto;
import com.mobile.tgc.Dto.Response.get_plan_res_dto;
import com.mobile.tgc.R;

import java.util.ArrayList;
import java.util.List;

public class BrowsePlansFragment extends Fragment {
    View rootView;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    String source;
    String rechargeType;
    Browse_plan browsePlanActivity;

    List<get_plan_res_dto.Result> prepaidPlans = new ArrayList<>();
    List<get_dthplan_res_dto.Result> dthPlans = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_browse_plans, container, false);
        // The cast requires the host activity to be Browse_plan. Its toolbar and scrollbar layouts
        // are then made visible for this list.
        browsePlanActivity = (Browse_plan) getActivity();
        FontUtils.setDefaultFont(getActivity(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        recyclerView = rootView.findViewById(R.id.rv);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        browsePlanActivity.toolbarLayout.setVisibility(View.VISIBLE);
        browsePlanActivity.scrollbarLayout.setVisibility(View.VISIBLE);
        // Both arguments must be set. A missing "from" leaves source null, and contentEquals on it
        // would then fail.
        rechargeType = getArguments().getString("rtype");
        source = getArguments().getString("from");

        // Only the exact value "prepaid" selects the prepaid list, and any other value selects the
        // DTH list.
        if (source.contentEquals("prepaid")) {
            filterPrepaidPlans(rechargeType);
        } else {
            filterDthPlans(rechargeType);

        }

        // The root view must be focusable in touch mode and hold focus, or its key listener
        // receives no key events.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        // Returning true consumes every key event that reaches this view, not only back. Back
        // finishes the activity instead of popping the fragment.
        rootView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                getActivity().finish();
            }
            return true;
        });

        FontUtils.applyFonts((ViewGroup) rootView);
        return rootView;
    }

    /**
     * Clears the fragment's own list, then copies each DTH plan whose short description exactly
     * equals rechargeType. For example, a source of five plans with two matches leaves two
     * entries, in their source order.
     */
    private void filterDthPlans(String rechargeType) {
        if (dthPlans != null)
            dthPlans.clear();

        for (int i = 0; i < Browse_plan.dthPlans.size(); i++) {
            if (Browse_plan.dthPlans.get(i).getRechargeShortDescription().contentEquals(rechargeType)) {
                dthPlans.add(Browse_plan.dthPlans.get(i));
            }
        }

        // The message appears only when plans exist but none match. An empty source list stays
        // silent, and the adapter is still set, so the list shows empty.
        if (dthPlans.size() == 0) {
            if (Browse_plan.dthPlans.size() != 0) {
                SnackbarHelper.showSnackbar(Browse_plan.rootLayout, "No Data Found", getActivity());
            }
        }

        DthPlanAdapter adapter = new DthPlanAdapter(getContext(), dthPlans,browsePlanActivity);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Filters the prepaid list in the same way: exact description match, order kept, and the local
     * list cleared first.
     */
    private void filterPrepaidPlans(String rechargeType) {
        if (prepaidPlans != null)
            prepaidPlans.clear();

        for (int i = 0; i < Browse_plan.prepaidPlans.size(); i++) {
            if (Browse_plan.prepaidPlans.get(i).getRechargeShortDescription().contentEquals(rechargeType)) {
                prepaidPlans.add(Browse_plan.prepaidPlans.get(i));
            }
        }

        if (prepaidPlans.size() == 0) {
            if (Browse_plan.prepaidPlans.size() != 0) {
                SnackbarHelper.showSnackbar(Browse_plan.rootLayout, "No Data Found", getActivity());
            }
        }

        // A new adapter is created on every call, over this fragment's filtered list.
        PrepaidPlanAdapter adapter = new PrepaidPlanAdapter(getContext(), prepaidPlans,browsePlanActivity);
        recyclerView.setAdapter(adapter);

    }
}
