/*
 * Shows the denomination margin records from the shared MarginTabFragment.denomRecords list. The
 * RecyclerView is kept in a static field so that setupAdapter can bind the list from outside once
 * the records arrive. If records already exist when the view is created, it binds them at once.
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

import app.adapter.MarginDenomAdapter;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.R;

public class MarginDenomFragment extends Fragment {
    View rootView;
    /**
     * Refers to the recycler of the most recently created view, and is null after that view is
     * destroyed.
     */
    public static RecyclerView denomRecycler;
    LinearLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.margindenom, container, false);

        FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        FontUtils.applyFonts((ViewGroup) rootView);
        denomRecycler = rootView.findViewById(R.id.rvv);
        layoutManager = new LinearLayoutManager(getContext());
        denomRecycler.setLayoutManager(layoutManager);

        // With no records yet, the list stays empty until setupAdapter is called again.
        if (MarginTabFragment.denomRecords.size() > 0) {
            setupAdapter(getContext());
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The identity check stops an older view that is destroyed late from clearing the recycler
        // of a newer instance.
        if (rootView != null && denomRecycler == rootView.findViewById(R.id.rvv)) {
            denomRecycler = null;
        }
        rootView = null;
        super.onDestroyView();
    }

    /**
     * Needs a live view, because denomRecycler must be non-null. Each call creates a new adapter
     * over the current denomRecords list.
     */
    public static void setupAdapter(Context context) {
        MarginDenomAdapter adapter = new MarginDenomAdapter(context, MarginTabFragment.denomRecords);
        denomRecycler.setAdapter(adapter);
    }
}
