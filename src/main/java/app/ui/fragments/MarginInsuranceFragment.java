/*
 * Lists insurance commission records from the static MarginTabFragment.insuranceRecords in a
 * RecyclerView. The RecyclerView is held in a static field so that populateInsurance can be called
 * from outside once records arrive. onCreateView fills the list only when records already exist,
 * and onDestroyView clears the static field only if it still points at this fragment's view.
 */
package app.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.tgc.R;

import app.adapter.CommissionAdapter;

public class MarginInsuranceFragment extends Fragment {
    View rootView;
    public static RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    /**
     * Needs recyclerView to be bound (after onCreateView and before onDestroyView); each call
     * builds a fresh adapter over the current records.
     */
    public static void populateInsurance(Context context) {
        CommissionAdapter adapter = new CommissionAdapter(context, MarginTabFragment.insuranceRecords);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.margininsurance, container, false);
        com.mobile.tgc.Classes.FontUtils.overrideFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        // Binding controls
        recyclerView = rootView.findViewById(R.id.rv);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // An empty list leaves the RecyclerView without an adapter until populateInsurance is
        // called later.
        if (MarginTabFragment.insuranceRecords.size() > 0) {
            populateInsurance(getContext());
        }

        com.mobile.tgc.Classes.FontUtils.applyFont((ViewGroup) rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Another instance may already have bound a newer view to the static field; comparing
        // first keeps that one from being cleared.
        if (rootView != null && recyclerView == rootView.findViewById(R.id.rv)) {
            recyclerView = null;
        }
        rootView = null;
        super.onDestroyView();
    }
}
