/*
 * Lists gas margin records from MarginTabFragment.gasRecords in a vertical RecyclerView. The
 * RecyclerView is held statically so populateAdapter can rebind it from outside. onCreateView
 * binds it at once when records already exist, and onDestroyView drops the static reference when
 * it belongs to this view.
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

import app.adapter.MarginGasAdapter;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.R;

public class MarginGasFragment extends Fragment {
    View rootView;
    public static RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
	/**
	 * Needs recyclerView to be set, so a view must exist; each call builds a fresh adapter over
	 * the current gasRecords list.
	 */
	public static void populateAdapter(Context ctxt) {
        MarginGasAdapter adapter = new MarginGasAdapter(ctxt, MarginTabFragment.gasRecords);
        recyclerView.setAdapter(adapter);
    }
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.margingas, container, false);
        FontUtils.overrideFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        recyclerView = (RecyclerView)rootView.findViewById(R.id.rv);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        if (MarginTabFragment.gasRecords.size() > 0) {
            populateAdapter(getContext());
        }
        ViewGroup view = (ViewGroup) rootView;
        FontUtils.applyFonts(view);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (rootView != null && recyclerView == rootView.findViewById(R.id.rv)) {
            recyclerView = null;
        }
        rootView = null;
        super.onDestroyView();
    }
}
