/*
 * Displays electricity margin records that MarginTabFragment keeps in a static list. The
 * RecyclerView is held in a static field so that the static bindAdapter can show the list once it
 * is filled; that call needs this view to exist. onCreateView binds at once only when records are
 * already present, and onDestroyView drops the static reference.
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

import app.adapter.MarginElectricityAdapter;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.R;

public class ElectricityMarginFragment extends Fragment {

    View rootView;
    public static RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    public static void bindAdapter(Context context) {
        // Wraps the shared static list directly, so the adapter shows whatever
        // MarginTabFragment.electricityRecords holds when it binds.
        MarginElectricityAdapter marginAdapter = new MarginElectricityAdapter(context, MarginTabFragment.electricityRecords);
        recyclerView.setAdapter(marginAdapter);

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.marginelectricity, container, false);
        FontUtils.applyFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");            {
            recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);

        }

        // Layout Managers:
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);




        if (MarginTabFragment.electricityRecords.size() > 0){
            bindAdapter(getContext());
        }


        FontUtils.applyFontToGroup((ViewGroup) rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clears the static field only if it still points at this instance's list, so the view of
        // a newer instance is not lost.
        if (rootView != null && recyclerView == rootView.findViewById(R.id.rv)) {
            recyclerView = null;
        }
        rootView = null;
        super.onDestroyView();
    }
}
